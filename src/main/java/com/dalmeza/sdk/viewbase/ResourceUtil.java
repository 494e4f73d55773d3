/*
 * Looks up resource ids by name through Resources.getIdentifier, in the app's own package.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package, 0 when absent.
 */
public class ResourceUtil {

    public static int getIdFromLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    /**
     * type is the resource folder name, such as "layout" or "drawable", with no package prefix.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
