/*
 * Listener given to the exit ad's loader: it stores a loaded ad in the controller's loadedAd for
 * later use, and it only logs a failed load, leaving loadedAd as it was.
 */
package lib.cleaner.app.business.ad.exit;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;
import lib.framework.base.tools.log.PushLog;

/**
 * Keeps the loaded exit ad in its controller.
 */
public class ExitAdCallback implements AdBridgeLoader.AdListener {
    public final ExitAdController controller;

    public ExitAdCallback(ExitAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(AdResult result) {
        controller.loadedAd = result;
    }

    @Override
    public void onAdFailed(int code, String message) {
        PushLog.debug("general_ad", "exit ad failed: " + code + " " + message);
    }
}
