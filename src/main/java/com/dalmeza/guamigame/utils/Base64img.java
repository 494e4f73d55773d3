/*
 * Turns bitmaps into Base64 text by compressing them to PNG in memory, starting either from a
 * given Bitmap or from an image decoded out of the app's assets.
 */
package com.dalmeza.guamigame.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64img {

	
	public String encodeImage(Bitmap mbitmap )  
	  {  
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	   // PNG is lossless, so the quality value 40 has no effect, and Base64.DEFAULT inserts line
	   // breaks into the output.
	   mbitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);  
	   byte[] bitmapBytes = baos.toByteArray();
	   return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
	  }  

	public static String encodeImageFromassets(Context context,String path,String qualtiy){

		Bitmap bitmap = null;
		  AssetManager am = context.getAssets();
		  InputStream is;
		try {
			is = am.open(path);
		
		  bitmap = BitmapFactory.decodeStream(is);
		  is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An asset that cannot be opened or decoded yields an empty string; qualtiy must parse as
		// an int or parseInt throws.
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, Integer.parseInt(qualtiy), baos); 
		byte[] bitmapBytes = baos.toByteArray();
		return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
	}

	
}
