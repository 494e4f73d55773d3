// Stand-in for org.jxutils, a renamed copy of xUtils 3 that no registry serves: keeps the application and posts
// requests through HttpManager.
package org.jxutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    public static Application app() {
        return app;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {

        public static void init(Application application) {
            app = application;
        }
    }
}
