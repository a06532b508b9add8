package lib.cleaner.app.home.floatad;

import android.graphics.Bitmap;
import android.view.View;

import com.galneto.cleaner.home.fragment.FloatAdView;

import lib.framework.base.image.loader.ImageRequest;
import lib.framework.base.tools.log.PushLog;

/**
 * The float ad's image has come: the ad is ready and shows if it may.
 */
public class FloatImageCallback implements ImageRequest.Listener {
    public final FloatAdView view;

    public FloatImageCallback(FloatAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.loaded = true;
        if (view.showAllowed) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(Exception error) {
        PushLog.warn("float_ad", "image failed: " + error);
    }
}
