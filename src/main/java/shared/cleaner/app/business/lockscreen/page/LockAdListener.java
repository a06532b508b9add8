package shared.cleaner.app.business.lockscreen.page;

import android.view.View;

import com.galneto.cleaner.business.lockscreen.page.BaseLockActivity;
import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * The first banner's show listener: its label shows with the ad, and both go when it is closed.
 */
public class LockAdListener implements AdBridgeLoader.AdListener {
    public final BaseLockActivity activity;

    public LockAdListener(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        // Only the label is shown here; the container's visibility is left as it was.
        activity.adAppNameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClose() {
        activity.adAppNameText.setVisibility(View.GONE);
        // GONE takes the whole first container out of the layout, not just the ad, so the space it
        // held closes up.
        activity.adContainer1.setVisibility(View.GONE);
    }
}
