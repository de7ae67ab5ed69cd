/*
 * Each request is built with newRequest and given a URL, an optional Converter and an optional
 * callback, then executed with a body object. The object becomes JSON at once, is posted on a pool
 * thread, and the answer text is converted. Success or failure is then delivered on the main
 * looper. post is the shared blocking step and can also be called directly from any background
 * thread.
 */
package app.dao;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a request object as JSON, converts the answer off the main thread and calls back on it.
 * The system property app.base.url, when set, replaces the scheme and host of every URL.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    /**
     * The cached pool starts a thread per concurrent request and reuses idle ones; its threads are
     * daemon threads named http.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "http");
        thread.setDaemon(true);
        return thread;
    });

    public interface Converter<T, F> {
        T decode(F value);
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public Request newRequest() {
        return new Request();
    }

    public static String applyBaseUrl(String url) {
        String base = System.getProperty("app.base.url");
        // The regex matches the scheme, :// and everything up to the first slash, so path and
        // query stay. An unset or empty property leaves url unchanged.
        return base == null || base.isEmpty() ? url : url.replaceFirst("^\\w+://[^/]+", base);
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static String post(String url, String body, String contentType, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(applyBaseUrl(url)).openConnection();
        try {
            // Allows ten seconds to connect and fifteen to read; running out throws
            // SocketTimeoutException, an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, other 2xx codes included, fails with the code in the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream; the whole body is held in memory
                // and decoded as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs even when a step throws, releasing the connection.
            conn.disconnect();
        }
    }

    /**
     * An inner class, so each Request belongs to its HttpManager. Raw types let one converter and
     * callback take any types, with no compile-time check that they agree.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public class Request {
        private String url;
        private Converter converter;
        private HttpResponseHandler.HttpCallback callback;

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Request callback(HttpResponseHandler.HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public void execute(Object reqObject) {
            // Serialising here, on the caller's thread, fixes the body now; later changes to
            // reqObject are not sent.
            String body = JsonUtil.toJson(reqObject);
            runInBackground(() -> {
                Object result = null;
                HttpException error = null;
                try {
                    String response = post(url, body, "application/json; charset=utf-8", null);
                    // Without a converter the callback gets the raw String. A converter returning
                    // null is reported as a refused answer, not a success with null.
                    result = converter == null ? response : converter.decode(response);
                    if (result == null) {
                        error = new HttpException("response refused: " + url, null);
                    }
                } catch (Exception e) {
                    // Every failure, whether from the network or the converter, arrives as one
                    // HttpException whose message is the original exception's text.
                    error = new HttpException(e.toString(), e);
                }
                Object finalResult = result;
                HttpException finalError = error;
                // Without a callback the result is dropped.
                if (callback != null) {
                    runOnMain(() -> {
                        if (finalError != null) {
                            callback.onError(finalError);
                        } else {
                            callback.onSuccess(finalResult);
                        }
                    });
                }
            });
        }
    }
}
