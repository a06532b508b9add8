/*
 * Posts request bodies asynchronously through one shared OkHttp client and reports each outcome to
 * a Callback, with any non-2xx status treated as a failure. buildHeaders computes a Content-MD5
 * header for a body, which a caller passes to post together with that same body. ImageLoader also
 * reuses the client, with its 10-second connect and read timeouts, for its own calls.
 */
package gamesdk.core.common;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game SDK's HTTP client: posts JSON off the main thread and tells a callback the answer.
 */
public class HttpClient {
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared so every call reuses its connection pool and dispatcher threads.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Told the body of a successful answer, or why there was none (an HTTP error status too).
     */
    public interface Callback {
        void onSuccess(String response);

        void onFailed(Throwable th);
    }

    /**
     * Headers of a request with that body: its Content-MD5.
     */
    public static Headers buildHeaders(String params) {
        try {
            // The digest covers the UTF-8 bytes of the body text and is Base64-encoded without
            // line breaks, so it fits in one header value.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(params.getBytes(StandardCharsets.UTF_8));
            return Headers.of("Content-MD5", Base64.encodeToString(md5, Base64.NO_WRAP));
        } catch (Exception e) {
            // If hashing throws, the request goes out with no headers and the caller sees no
            // error.
            return Headers.of();
        }
    }

    public static void post(String url, Headers headers, RequestBody body, final Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        // enqueue returns at once; both methods below run on an OkHttp worker thread, so Callback
        // implementations must switch threads before touching views.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    if (!response.isSuccessful()) {
                        // An error status goes through the same catch as a read error, e.g. a 404
                        // reaches onFailed as IOException "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    text = response.body().string();
                } catch (IOException e) {
                    callback.onFailed(e);
                    return;
                } finally {
                    // Closing in finally releases the connection on every path, the error status
                    // included.
                    response.close();
                }
                // onSuccess runs after the close and outside the try, so an exception thrown
                // inside it is not reported through onFailed.
                callback.onSuccess(text);
            }
        });
    }
}
