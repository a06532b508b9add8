/*
 * Opens the resident-notification settings page, taps each of its five row switches in turn, and
 * checks that the stored settings and the switch images change together. It also checks that the
 * quick-action and battery-monitor notifications are posted while their settings are on, and that
 * a newly opened page shows the stored state. images and settings each build a five-digit string
 * in the same row order, so both can be compared against one expected value.
 */
package com.galneto.cleaner.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.app.R;
import com.galneto.cleaner.business.settings.activity.ResidentNotificationSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.push.local.BatteryPush;
import app.push.local.MemoryPush;
import app.push.local.TrashPush;
import base.app.AppContext;
import core.cleaner.app.business.home.settings.QuickActionSetting;
import core.cleaner.app.business.settings.helper.ResidentNotifyHelper;
import lib.framework.function.stats.StatsTracker;

/**
 * A 1000dp-tall screen lets the list lay out all five rows at once, so switcher can find every
 * row's view holder without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ResidentNotificationTest {

    /**
     * setup runs the activity through create, start and resume. Idling the main looper then runs
     * posted work, such as binding the list, before the test reads any views.
     */
    static ResidentNotificationSettingActivity open() {
        ResidentNotificationSettingActivity page = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Returns the switch button of an adapter row that is already laid out.
     * findViewHolderForAdapterPosition gives null for a row that is not bound, and the dereference
     * then throws.
     */
    static ImageButton switcher(ResidentNotificationSettingActivity page, int row) {
        RecyclerView list = page.findViewById(R.id.setting_resident_list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ib_switcher);
    }

    /** The image of each row: 1 on, 0 off. */
    static String images(ResidentNotificationSettingActivity page) {
        // A row counts as on only when its drawable was created from R.drawable.on. Any other
        // image reads as 0.
        StringBuilder images = new StringBuilder();
        for (int row = 0; row < 5; row++) {
            images.append(shadowOf(switcher(page, row).getDrawable()).getCreatedFromResId() == R.drawable.on ? 1 : 0);
        }
        return images.toString();
    }

    /**
     * Digit order is trash, memory, battery push, quick action, battery monitor. This matches the
     * rows, so "11100" means the three push switches are on and the last two are off.
     */
    static String settings() {
        return "" + (TrashPush.isSwitchOn() ? 1 : 0) + (MemoryPush.isSwitchOn() ? 1 : 0) + (BatteryPush.isSwitchOn() ? 1 : 0)
                + (QuickActionSetting.isEnabled() ? 1 : 0) + (ResidentNotifyHelper.isBatteryMonitorOn() ? 1 : 0);
    }

    /**
     * The shadow returns null when no notification with this id is present, which the final
     * assertions rely on.
     */
    static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void eachSwitchFlipsItsOwnSettingAndItsNotificationFollows() {
        ResidentNotificationSettingActivity page = open();
        // Opening the page records the "nm_bar/set" stat event.
        assertTrue(StatsTracker.getInstance().events.contains("nm_bar/set"));
        assertEquals("11100", images(page));
        // Each entry is the expected state after tapping rows 0 through row. Tapping row 0 turns
        // 11100 into 01100, and tapping row 3 turns 00000 into 00010, so each tap flips only its
        // own digit.
        String[] after = {"01100", "00100", "00000", "00010", "00011"};
        for (int row = 0; row < 5; row++) {
            switcher(page, row).performClick();
            // Idling lets work posted by the click finish before settings and images are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(after[row], settings());
            assertEquals(after[row], images(page));
        }
        // With quick action and battery monitor now on, both notifications are posted. The
        // quick-action one carries three actions and is marked ongoing.
        Notification quick = posted(ResidentNotifyHelper.QUICK_ACTION_ID);
        assertEquals(3, quick.actions.length);
        assertTrue((quick.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(posted(ResidentNotifyHelper.BATTERY_MONITOR_ID).extras.getString(Notification.EXTRA_TITLE).startsWith("Battery"));

        // kept: a new page shows the same; flipping back removes the notifications
        ResidentNotificationSettingActivity again = open();
        assertEquals("00011", images(again));
        // Tapping all five rows again turns 00011 back into 11100. Switching the last two rows off
        // cancels both notifications.
        for (int row = 0; row < 5; row++) {
            switcher(again, row).performClick();
        }
        assertEquals("11100", settings());
        assertNull(posted(ResidentNotifyHelper.QUICK_ACTION_ID));
        assertNull(posted(ResidentNotifyHelper.BATTERY_MONITOR_ID));
    }
}
