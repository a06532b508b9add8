package lib.cleaner.app;

import com.galneto.cleaner.business.lockscreen.page.BaseLockActivity;

/**
 * App-wide names.
 */
public class AppConstants {
    /** The class name of the page the charge-pop broadcast opens: the lock page. */
    public static final String chargePopTarget = BaseLockActivity.class.getName();
}
