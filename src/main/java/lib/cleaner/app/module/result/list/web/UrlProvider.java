package lib.cleaner.app.module.result.list.web;

import org.json.JSONObject;

import lib.cleaner.app.config.remote.ConfigManager;

/**
 * The web content shown under a result page's list: the remote switches' result_web_urls, by
 * page type; none (empty) when the page type is not listed.
 */
public class UrlProvider {

    public static String urlFor(int pageType) {
        JSONObject urls = ConfigManager.config().optJSONObject("result_web_urls");
        // Page types are keys as decimal strings; a missing object or key gives the empty string.
        return urls == null ? "" : urls.optString(String.valueOf(pageType), "");
    }
}
