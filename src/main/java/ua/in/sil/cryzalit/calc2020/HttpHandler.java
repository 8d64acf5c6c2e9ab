/*
 * Downloads a URL's body with a plain GET and returns it as UTF-8 text, or null when an
 * IOException occurs. Connecting and each wait for data may take up to 10 seconds, and an opened
 * connection is always disconnected.
 */
package ua.in.sil.cryzalit.calc2020;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches a page over HTTP. */
public class HttpHandler {

    /** GETs url and returns the body as UTF-8 text, or null if the request fails. */
    public String makeServiceCall(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // HttpURLConnection throws here for a status of 400 or more, so an error page comes
            // back as null rather than as text.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The bytes are decoded only once the whole body is in hand, so a multi-byte
                // character split across two 4096-byte reads stays intact.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            Log.e("HttpHandler", "GET " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
