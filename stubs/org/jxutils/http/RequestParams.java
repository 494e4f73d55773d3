// Stand-in for org.jxutils (renamed xUtils 3, served by no registry): a POST to a URL with query-string parameters
// and, when multipart, file parts sent as multipart/form-data.
package org.jxutils.http;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private String uri;
    private boolean multipart;
    /** {name, file path, content type} of each file part. */
    private final List<String[]> files = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        uri += (uri.contains("?") ? "&" : "?") + Uri.encode(name) + "=" + Uri.encode(value);
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void addBodyParameter(String name, File value, String contentType) {
        files.add(new String[] {name, value.getPath(), contentType});
    }

    /** Opens the connection and writes the request; the caller reads the answer. */
    public HttpURLConnection send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setDoOutput(true);
        String boundary = "----jxutils" + System.currentTimeMillis();
        if (multipart) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        try (OutputStream out = connection.getOutputStream()) {
            if (multipart) {
                for (String[] part : files) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                            + "\"; filename=\"" + new File(part[1]).getName() + "\"\r\nContent-Type: " + part[2]
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    Files.copy(new File(part[1]).toPath(), out);
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }
}
