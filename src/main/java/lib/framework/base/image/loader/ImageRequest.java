/*
 * Loads one picture over HTTP on an executor, decodes it into a bitmap, posts it into the target
 * view on the main thread and reports the result to the listener. submit() queues load() on the
 * request's executor. The listener is called on that executor thread, not on the main thread, so
 * callers that touch views wrap it first. A failed call, a non-success status, an empty body and
 * undecodable bytes all end in onFailed.
 */
package lib.framework.base.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import lib.cleaner.app.task.BackgroundExecutor;
import lib.framework.base.thread.MainHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one picture (type 1: a still image) from its URL off the main thread and puts it in the
 * target view, fitted to the centre when fitCenter is set; the listener hears the answer on the
 * loading thread.
 */
public class ImageRequest {
    /**
     * One client is shared by every request, so connections and threads are pooled.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The answer of a load.
     */
    public interface Listener {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception error);
    }

    public static class Builder {
        public final Context context;
        public int type;
        public String url;
        public Listener listener;
        public boolean fitCenter;
        public ImageView target;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Builder builder;
    public final Executor executor;

    /**
     * @param executor where the load runs (null: the app's background thread)
     */
    public ImageRequest(Builder builder, Executor executor) {
        this.builder = builder;
        this.executor = executor == null ? BackgroundExecutor.executor : executor;
    }

    public static void submit(final ImageRequest request) {
        request.executor.execute(new Runnable() {
            @Override
            public void run() {
                request.load();
            }
        });
    }

    /**
     * Runs on the executor thread and blocks on the network call.
     */
    void load() {
        final Bitmap bitmap;
        // The outer try-with-resources closes the response and the inner one closes the stream, on
        // every path including exceptions.
        try (Response response = CLIENT.newCall(new Request.Builder().url(builder.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + builder.url);
            }
            try (InputStream in = response.body().byteStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // the null is turned into an exception here to share the failure path.
            if (bitmap == null) {
                throw new IOException("not an image: " + builder.url);
            }
        } catch (Exception e) {
            if (builder.listener != null) {
                builder.listener.onFailed(e);
            }
            return;
        }
        if (builder.target != null) {
            // Views may only be touched on the main thread, so setting the bitmap is posted. The
            // listener below may therefore run before the image is shown.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // fitCenter shows the whole picture inside the view; otherwise CENTER_CROP
                    // fills the view and cuts off what overflows.
                    builder.target.setScaleType(builder.fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    builder.target.setImageBitmap(bitmap);
                }
            });
        }
        if (builder.listener != null) {
            builder.listener.onLoaded(bitmap);
        }
    }
}
