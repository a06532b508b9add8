package app.base.ad.util;

/**
 * Names of the ad platforms, as statistics use them.
 */
public class AdUtils {

    public static String typeName(int id) {
        switch (id) {
            case 1:
                return "csj";
            case 2:
                return "gdt";
            // Any other id is named by its number, e.g. 7 gives "7".
            default:
                return String.valueOf(id);
        }
    }
}
