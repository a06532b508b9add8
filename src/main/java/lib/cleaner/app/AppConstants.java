package lib.cleaner.app;

/**
 * Names the app's parts share.
 */
public class AppConstants {
    /**
     * The page the charge-pop broadcast opens: the lock page.
     */
    public static String chargePopTarget = "com.galneto.cleaner.business.lockscreen.page.BaseLockActivity";
}
