/*
 * Fetches an image with the shared HttpClient client without blocking, decodes it, and posts the
 * bitmap to the main thread to set on the ImageView. A bad address, a failed request, an error
 * status or an undecodable body each leave the view as it was, and only transport failures are
 * logged.
 */
package gamesdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import gamesdk.core.common.HttpClient;
import gamesdk.core.log.LogHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a picture from its address off the main thread and shows it in an ImageView.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, final ImageView imageView) {
        // HttpUrl.parse gives null for text that is not an http or https address, so a null or
        // malformed url ends here with no request.
        HttpUrl address = url == null ? null : HttpUrl.parse(url);
        if (address == null) {
            return;
        }
        HttpClient.client.newCall(new Request.Builder().url(address).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogHolder.SdkLogger.e("ImageLoader", "load " + call.request().url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // decodeStream reads the body on this worker thread and gives null when the
                    // bytes are not an image.
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    if (bitmap != null) {
                        // Views may only be changed on the main thread, so the bitmap is handed
                        // over through a main-looper Handler.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } finally {
                    // Closing in finally frees the connection even if decoding throws.
                    response.close();
                }
            }
        });
    }
}
