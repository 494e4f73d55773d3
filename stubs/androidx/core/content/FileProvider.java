// Stand-in for androidx.core's FileProvider (served only as an AAR): shares the files under the roots named in the
// provider's FILE_PROVIDER_PATHS xml (external-path, external-files-path, external-cache-path) as
// content://<authority>/<root name>/<relative path>, and opens such a URI for reading.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        String[] best = null;
        for (String[] root : roots(context, authority)) {
            if (path.startsWith(root[1] + "/") && (best == null || root[1].length() > best[1].length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return Uri.parse("content://" + authority + "/" + Uri.encode(best[0]) + "/"
                + Uri.encode(path.substring(best[1].length() + 1), "/"));
    }

    /** {root name, canonical root path} for each path tag of the provider's paths xml. */
    private static List<String[]> roots(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"));
        List<String[]> roots = new ArrayList<>();
        try {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                String tag = type == XmlPullParser.START_TAG ? xml.getName() : "";
                // Only the three external tags are read; FileProvider also maps root-path,
                // files-path and cache-path, so files there throw here.
                File base = tag.equals("external-path") ? Environment.getExternalStorageDirectory()
                        : tag.equals("external-files-path") ? context.getExternalFilesDir(null)
                        : tag.equals("external-cache-path") ? context.getExternalCacheDir() : null;
                if (base != null) {
                    roots.add(new String[] {xml.getAttributeValue(null, "name"),
                            canonical(new File(base, xml.getAttributeValue(null, "path")))});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        for (String[] root : roots(getContext(), uri.getAuthority())) {
            if (root[0].equals(segments.get(0))) {
                File file = new File(root[1], TextUtils.join("/", segments.subList(1, segments.size())));
                // The mode is ignored and the file always opens read-only; FileProvider honours
                // write modes.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // FileProvider answers with a cursor of display name and size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // FileProvider gives a MIME type from the file extension.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // FileProvider deletes the file; here nothing is removed.
        return 0;
    }
}
