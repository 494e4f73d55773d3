/*
 * Shrinks an image file and writes the result as a JPEG next to the original. compressImage
 * decodes the file and scales it through resizeBitmap when its decoded size exceeds 1 MB. It then
 * names the output with getCompressedFilePath and writes it with saveBitmapToFile. When decoding
 * or saving fails it returns the input path instead, so callers always get a usable path.
 */
package com.dalmeza.guamigame.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    // 压缩图片，返回压缩后的图片文件路径，保存失败时返回原路径
    public static String compressImage(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            Log.e(TAG, "Failed to decode bitmap from file: " + filePath);
            return filePath;
        }

        // 以 MB 计的图片大小，超过 1MB 时按比例缩小
        double sizeInMb = bitmap.getByteCount() / 1048576.0;
        // Example: a 4000x3000 bitmap at 4 bytes per pixel holds 48,000,000 bytes, about 45.8 MB.
        // Scale 1/sqrt(45.8) ≈ 0.148 gives 591x443, about 1.0 MB, because shrinking both sides by
        // that factor divides the area by the size.
        if (sizeInMb > 1.0) {
            // 调整图片大小
            bitmap = resizeBitmap(bitmap, 1.0 / Math.sqrt(sizeInMb));
        }

        // 压缩质量
        int quality = 80;

        // 生成新的文件名
        String newFilePath = getCompressedFilePath(filePath);

        // 保存压缩后的图片文件
        boolean saved = saveBitmapToFile(bitmap, newFilePath, quality);

        // 释放 Bitmap
        bitmap.recycle();
        // The original file is never modified or deleted here.
        return saved ? newFilePath : filePath;
    }

    // 按比例缩放图片
    private static Bitmap resizeBitmap(Bitmap bitmap, double scale) {
        int newWidth = (int) (bitmap.getWidth() * scale);
        int newHeight = (int) (bitmap.getHeight() * scale);
        // The int casts truncate, so both sides round down.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    // 获取新的文件路径
    private static String getCompressedFilePath(String originalFilePath) {
        File originalFile = new File(originalFilePath);
        String directory = originalFile.getParent();
        // "/sdcard/a.png" becomes "/sdcard/compressed_a.png"; the extension is kept even though
        // the content is written as JPEG.
        String compressedFileName = "compressed_" + originalFile.getName();
        return directory + File.separator + compressedFileName;
    }

    // 保存 Bitmap 到文件
    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath, int quality) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            // compress reports an encoding failure through its return value, which flows out as
            // saved == false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        } catch (IOException e) {
            Log.e(TAG, "Failed to save bitmap to file: " + filePath, e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close output stream", e);
                }
            }
        }
    }
}
