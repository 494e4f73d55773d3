/*
 * Shared test scaffolding. open stores consent in preferences, runs SplashActivity, then builds
 * the WebViewActivity the splash started. web and js reach into the system WebView inside
 * X5WebView, and idle and await drive the Robolectric main looper. install registers a launchable
 * package, and Server is a local HTTP endpoint whose latch can pause a response halfway through.
 * Tests call open before reading WebViewActivity statics such as mlaomigameapi, because those are
 * set as the page is created.
 */
package com.dalmeza.guamigame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalmeza.utils.Sputils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test support: the page as a user reaches it, the JavaScript it receives, and a server on 127.0.0.1. */
public final class Pages {
    private Pages() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app with consent already given: SplashActivity initialises the SDKs and opens WebViewActivity. */
    public static WebViewActivity open() {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false); // Robolectric keeps it from test to test
        // The flag must be written before the splash is built, since setup runs the splash's
        // creation code, which reads it.
        Sputils.putSPstring("isagreehuawei", "yes", app());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This consumes the intent the splash started; building the page from that same intent
        // keeps any extras the splash put on it.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    }

    /** An installed app with a launcher activity. */
    public static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The package gets both an activity and a MAIN/LAUNCHER filter, so a lookup for the
        // package's launch intent resolves.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The system web view inside the page's X5WebView. */
    public static android.webkit.WebView web(WebViewActivity page) {
        // The inner view is taken as the first child of the X5WebView.
        return (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(com.meltevia.yuguwangpai.R.id.web_view)).getChildAt(0);
    }

    /** The last script the page was given, after the main thread has run what was posted to it. */
    public static String js(WebViewActivity page) {
        idle();
        return shadowOf(web(page)).getLastEvaluatedJavascript();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (background threads post to it), for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time. The condition is checked after every idle, so a
        // result that was just posted is seen; a last check runs before the failure is thrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The short sleep gives background threads time to post their results.
            Thread.sleep(10);
        }
    }

    /** A server on 127.0.0.1 answering every request with the status and body, keeping the last request's body. */
    public static final class Server implements HttpHandler {
        public final HttpServer http;
        /**
         * These fields are volatile because handle runs on the server's threads while the test
         * reads them from its own thread.
         */
        public volatile String lastRequest, lastQuery;
        /** When set, a response sends half its body, then waits (at most 10 s) for this latch before the rest. */
        public volatile CountDownLatch hold;
        private final int status;
        private final byte[] body;

        public Server(int status, byte[] body) throws IOException {
            this.status = status;
            this.body = body;
            // Port 0 lets the system choose a free port, which url reads back; a backlog of 0
            // means the system default.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", this);
            http.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole request body is read before replying; ISO-8859-1 maps each byte to one
                // char, so binary bodies keep their bytes.
                in.transferTo(request);
            }
            lastQuery = exchange.getRequestURI().getQuery();
            lastRequest = request.toString("ISO-8859-1");
            // The declared length is always the full body, even when the response pauses, so a
            // client can report progress. With 20000 bytes it pauses at 10000, which is 50%.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // hold is read once into a local, so a change during the response cannot split the
                // body differently.
                CountDownLatch h = hold;
                int half = h == null ? 0 : body.length / 2;
                out.write(body, 0, half);
                if (h != null) {
                    out.flush();
                    try {
                        h.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // After an interrupt the flag is restored, and the rest of the body is
                        // still sent.
                        Thread.currentThread().interrupt();
                    }
                }
                out.write(body, half, body.length - half);
            }
        }
    }
}
