package lib.framework.ad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import lib.framework.base.image.loader.ImageRequest;
import lib.framework.base.thread.MainHandler;

/**
 * UI helpers that take colour resources; the status bar height, taking a view off its parent, and
 * image listeners answered on the main thread.
 */
public class UiUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The colour resource is resolved against the activity first, so the helper is handed a
        // colour value, not a resource id.
        kit.framework.ui.helper.UiUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name. When it is absent the id is 0 and the
        // height is reported as 0, never as an error.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A listener that hands the given one its answer on the main thread.
     */
    public static ImageRequest.Listener wrapListener(final ImageRequest.Listener listener) {
        return new ImageRequest.Listener() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                // Both answers are posted, so the wrapped listener always hears on the main
                // thread, even when the load answers on the main thread itself.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(final Exception error) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(error);
                    }
                });
            }
        };
    }
}
