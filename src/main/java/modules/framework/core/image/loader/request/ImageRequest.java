/*
 * Loads one url into an ImageView: the caller fills url, placeholderRes and errorRes, then calls
 * into. Download and decoding run on a shared two-thread pool with a shared OkHttpClient, and the
 * result is posted back to the main thread. The view's tag holds the url of its latest request, so
 * a late result for a reused view is dropped.
 */
package modules.framework.core.image.loader.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.log.PushLog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the image of a url into an ImageView: the placeholder while it loads, the error image when
 * there is no url or it can't be read. A view given to a newer request keeps that one's image.
 */
public class ImageRequest {
    static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * At most two images download at once; further requests wait in the pool's queue.
     */
    static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public final Context context;
    public String url;
    public int placeholderRes;
    public int errorRes;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public void into(final ImageView view) {
        // The url is captured now, so changing url after into does not affect this load.
        final String requested = url;
        // Tagging even an empty url marks the view as taken, so an older pending load for it won't
        // overwrite the error image.
        view.setTag(requested);
        if (TextUtils.isEmpty(requested)) {
            view.setImageResource(errorRes);
            return;
        }
        view.setImageResource(placeholderRes);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = CLIENT.newCall(new Request.Builder().url(requested).build()).execute()) {
                    if (response.isSuccessful()) {
                        // A failed HTTP status or an undecodable body leaves bitmap null, which
                        // leads to the error image.
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (Exception e) {
                    PushLog.warn("image", requested + ": " + e);
                }
                final Bitmap loaded = bitmap;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the view was given another url meanwhile, as happens
                        // with a recycled list row.
                        if (!requested.equals(view.getTag())) {
                            return;
                        }
                        if (loaded != null) {
                            view.setImageBitmap(loaded);
                        } else {
                            view.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }
}
