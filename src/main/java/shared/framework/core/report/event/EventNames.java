package shared.framework.core.report.event;

/**
 * The stats category of an ad page key ("lock_screen_key" -> "lockscreen_ad").
 */
public class EventNames {

    public static String forKey(String key) {
        if ("lock_screen_key".equals(key)) {
            return "lockscreen_ad";
        }
        if ("home_key".equals(key)) {
            return "home_ad";
        }
        // Any other key, null included, is used as its own category.
        return key;
    }
}
