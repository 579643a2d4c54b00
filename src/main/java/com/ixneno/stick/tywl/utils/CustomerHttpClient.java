/*
 * Sends a JSON string by HTTP POST to the URL in the app's IXNENO_SERVER_URL meta-data, and passes
 * the item and the reply to JniHelper.onHttpRequestCompletedCallback. The reply is the UTF-8 body
 * of a 2xx response. Any exception, and any other status, gives an empty result instead. The call
 * blocks until the reply has been read.
 */
package com.ixneno.stick.tywl.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixneno.stick.tywl.jni.JniHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class CustomerHttpClient {
    private static final String SERVER_URL_KEY = "IXNENO_SERVER_URL";

    /**
     * POSTs the JSON to the manifest's IXNENO_SERVER_URL and hands the reply's body to the engine;
     * on failure the engine gets "" so that it is not left waiting.
     */
    public static void sendJson(Context context, int item, String json) {
        // Starting from "" means a missing URL, a refused connection or a non-2xx status still
        // reaches the callback, with an empty body.
        String result = "";
        try {
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(SERVER_URL_KEY);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the output stream before getResponseCode sends the complete request
                // body.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // For other statuses getInputStream would throw, so the body is not read and
                // result stays "".
                if (status >= 200 && status < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Reading into a 4096-byte buffer until read returns -1 takes in a reply
                        // of any length.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        result = body.toString("UTF-8");
                    }
                }
            } finally {
                // Disconnecting in finally releases the connection even when writing or reading
                // throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("http_cly", "post failed", e);
        }
        // The item goes to the engine as a string, so item 7 gives "7".
        JniHelper.onHttpRequestCompletedCallback(String.valueOf(item), result);
    }
}
