/*
 * Sends one form-encoded POST per call on a new thread and delivers the parsed JSON reply through
 * Answer on the main looper. post owns the threading and folds every failure into one outcome.
 * request does the blocking work: it encodes the form, writes it, reads the whole body and parses
 * it. Any exception, including a reply without a numeric code, becomes a null answer plus a log
 * line.
 */
package com.garrorix.haibao.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the pool server off the UI thread and hands its JSON answer to the main thread:
 * null when the server can't be reached or answers no JSON object with a numeric "code".
 */
class PoolHttp {
    interface Answer {
        void onAnswer(JSONObject answer);
    }

    static void post(final String url, final Map<String, String> form, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    json = request(url, form);
                    // Only a check: getInt throws when code is absent or not a number, which sends
                    // the reply down the null path.
                    json.getInt("code");
                } catch (Exception e) {
                    PoolSdkLog.logError("pool server " + url + ": " + e);
                    json = null;
                }
                // Copied into a final local so the main-thread runnable can capture it.
                final JSONObject result = json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result);
                    }
                });
            }
        }).start();
    }

    private static JSONObject request(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // A null value is sent as an empty field, key=, rather than reaching URLEncoder.encode
            // as null.
            String value = field.getValue() == null ? "" : field.getValue();
            // Joins fields with & only after the first, e.g. {a=1, b=x y} gives a=1&b=x+y.
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks; an HTTP error status already made
            // getInputStream throw, so that case ends as a null answer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        // Parses the whole body as one JSON object; a malformed or non-object body throws
        // JSONException, which post turns into null.
        return new JSONObject(read.toString("UTF-8"));
    }
}
