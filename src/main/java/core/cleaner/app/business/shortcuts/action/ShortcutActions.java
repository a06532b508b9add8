package core.cleaner.app.business.shortcuts.action;

import android.content.Context;
import android.content.Intent;

import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.MemoryBoostActivity;

import base.app.AppContext;

/**
 * What the one-key shortcut page's button starts: the boost screen or the cooling screen.
 */
public class ShortcutActions {

    /** Opens the boost screen; fromLocalPush marks the start as a local push's. */
    public static void startBoost(boolean fromLocalPush) {
        // The extra's key is from_Local_push, with a capital L; readers must spell it the same
        // way.
        Intent intent = MemoryBoostActivity.createIntent();
        if (fromLocalPush) {
            intent.putExtra("from_Local_push", true);
        }
        AppContext.context.startActivity(intent);
    }

    /** Opens the cooling screen from the given context (null: the application's). */
    public static void startCooling(Context from) {
        (from != null ? from : AppContext.context).startActivity(CoolingDownActivity.createIntent());
    }
}
