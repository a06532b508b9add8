package com.galneto.cleaner.business.clean;

import android.content.Intent;

import com.galneto.cleaner.business.result.CleanResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import lib.cleaner.app.module.common.util.StatsKeys;

/**
 * What the clean screens share: opening the result page, the title bar's back button.
 */
final class CleanScreens {

    /**
     * Records the use of the screen's function, opens its result page with what it did (a long
     * size or an int count) and closes the screen.
     */
    static void openResult(BaseFrameActivity screen, int pageType, String extra, long value) {
        // Counts one use of the function for the given page type.
        StatsKeys.recordUse(pageType);
        Intent intent = new Intent(screen, CleanResultActivity.class).putExtra("extra_page_type", pageType);
        // The count goes as an int extra, every other key as a long; the result page must read
        // each with the matching getter.
        if ("extra_clean_count".equals(extra)) {
            intent.putExtra(extra, (int) value);
        } else {
            intent.putExtra(extra, value);
        }
        screen.startActivity(intent);
        // The screen closes so that going back from the result page skips it.
        screen.finish();
    }

    /** The title bar's back button closes the screen. */
    static class BackListener implements NaviBar.OnNaviClickListener {
        final BaseFrameActivity screen;

        BackListener(BaseFrameActivity screen) {
            this.screen = screen;
        }

        @Override
        public void onLeftClick() {
            screen.finish();
        }

        @Override
        public void onRightClick() {
        }
    }
}
