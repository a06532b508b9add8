package app.base.ad.data;

import android.view.View;
import android.view.ViewGroup;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * An ad that loaded: the slot it came from (name, group, price), its platform id (1 Pangle,
 * 2 GDT) and the ad's view.
 */
public class AdResult {
    public String name;
    public int group;
    public int price;
    public int platform;
    public View view;
    public AdBridgeLoader.AdListener closeListener;

    /**
     * The user closed the ad: its view goes and the close listener is told.
     */
    public void close() {
        // The view goes first, then the listener is told; the loader's cache keeps the ad.
        removeView();
        if (closeListener != null) {
            closeListener.onAdClose();
        }
    }

    public void destroy() {
        removeView();
        // Unlike close(), this drops the ad from the loader's cache and clears its references; the
        // listener is not told.
        AdBridgeLoader.removeCached(this);
        view = null;
        closeListener = null;
    }

    private void removeView() {
        // A detached view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public String toString() {
        return "AdResult{name=" + name + ", group=" + group + ", price=" + price + ", platform=" + platform + "}";
    }
}
