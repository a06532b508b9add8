package lib.cleaner.app.business.ad.exit;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;

/**
 * The exit ad of the main page: its loader and, once loaded, the ad back shows.
 */
public class ExitAdController {
    public AdBridgeLoader loader;
    /**
     * Stays null until the first ad has loaded.
     */
    public AdResult loadedAd;
}
