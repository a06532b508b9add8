/*
 * Robolectric tests of the local push notifications for battery temperature, memory use and junk
 * size. Helpers set the local hour, the sticky battery broadcast, memory info and usage access,
 * and read posted notifications by id. setUp sets the clock to noon, a fresh PushConfig, the
 * privacy flag in the "app" prefs, usage access allowed and memory half used. The tests check the
 * order in which unlocks raise the three notifications, the edge of each threshold, and how
 * content falls back when a template does not fit.
 */
package app.push.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.TrashCleanActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.TimeZone;

import app.push.PushConfig;
import base.app.AppContext;
import cleaner.core.trash.ScanResult;
import lib.common.notification.push.PushItem;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.notice.NoticeManager;
import lib.framework.function.stats.StatsTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    TimeZone zone = TimeZone.getDefault();
    int handedOn;
    /**
     * A PushItem proxy used as the next item in the chain. It only counts sendPush calls in
     * handedOn, so a test can tell when an item passed the push on instead of showing its own.
     */
    PushItem next = (PushItem) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{PushItem.class}, (proxy, method, args) -> {
                handedOn += method.getName().equals("sendPush") ? 1 : 0;
                return null;
            });

    /** Moves the local clock (by time zone) to the given hour of the day. */
    static void hour(int hour) {
        // Works from the current UTC hour. For a target of 12 with UTC at 20, offset = ((12 - 20)
        // % 24 + 24) % 24 = 16, which is above 12, so the zone becomes GMT-8.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(offset <= 12 ? "GMT+" + offset : "GMT-" + (24 - offset)));
    }

    static void battery(int tenths) {
        // The temperature extra is in tenths of a degree, as the tests read it: 400 shows as 40°C
        // in the title.
        AppContext.context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    static void memory(long avail, long total) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = avail;
        info.totalMem = total;
        shadowOf((ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static void usageAccess(int mode) {
        shadowOf((AppOpsManager) AppContext.context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppContext.context.getPackageName(), mode);
    }

    static Notification shown(int id) {
        return shadowOf((NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    @Before
    public void setUp() {
        hour(12);
        PushConfig.config = new PushConfig();
        Prefs.putInt("sp_accept_lds_privacy_code", 1, "app");
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // 1 GiB available of 2 GiB total, so half the memory is in use.
        memory(1L << 30, 2L << 30);
        StatsTracker.getInstance().events.clear();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void unlockRunsBatteryThenMemoryThenTrash() throws Exception {
        // Starts the manager so that the USER_PRESENT broadcasts below reach the push chain.
        NoticeManager.Holder.INSTANCE.start();
        // At 40°C the first unlock raises the cooling notification 4369, and nothing is posted
        // under id 4370.
        battery(400);
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Notification cool = shown(4369);
        assertEquals("Battery temperature: 40°C", text(cool, Notification.EXTRA_TITLE));
        assertEquals("The battery is hot, cool the phone down", text(cool, Notification.EXTRA_TEXT));
        // The content intent holds two activities: the home screen first, then CoolingDownActivity
        // carrying from_Local_push.
        Intent[] intents = shadowOf(cool.contentIntent).getSavedIntents();
        assertEquals("com.galneto.cleaner.home.MainActivity", intents[0].getComponent().getClassName());
        assertTrue(intents[1].getBooleanExtra("from_Local_push", false) && intents[1].getComponent().getClassName().equals(CoolingDownActivity.class.getName()));
        assertNull(shown(4370));

        // 30°C no longer triggers cooling, and 1 part available of 10 gives 90% in use.
        battery(300);
        memory(1L << 29, 10L << 29);
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Memory in use: 90%", text(shown(4370), Notification.EXTRA_TEXT));

        // A file of 3 × 2^29 bytes (1.5 GiB) in Download is reported as "1.5GB" of junk. That
        // result comes later than the broadcast, hence the polling loop.
        File junk = new File(Environment.getExternalStorageDirectory(), "Download/big.apk");
        junk.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(junk, "rw")) {
            out.setLength(3L << 29);
        }
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 200 && shown(4371) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1.5GB of junk can be cleaned", text(shown(4371), Notification.EXTRA_TEXT));
        assertEquals(TrashCleanActivity.class.getName(),
                shadowOf(shown(4371).contentIntent).getSavedIntents()[1].getComponent().getClassName());
        // Each notification recorded one show event, in the order battery, memory, trash.
        assertEquals("[push/cooling_show, push/speed_show, push/clean_show]", StatsTracker.getInstance().events.toString());
    }

    @Test
    public void gatesUseTheDefaultThresholdsAndTheirEdges() {
        BatteryPush battery = new BatteryPush();
        battery.sender = next;
        // 349 tenths is below the threshold, so the push is passed to the next item. 350 is the
        // first value that shows the notification.
        battery(349);
        battery.sendPush();
        assertEquals(1, handedOn);
        battery(350);
        battery.sendPush();
        assertTrue(shown(4369) != null);
        long now = System.currentTimeMillis();
        // The cooling interval is six hours: one second short of it is not over, while exactly six
        // hours is.
        Prefs.putLong("last_cool_push_time", now - 6 * 3600_000L + 1000, null);
        assertFalse(battery.isOverInterval());
        Prefs.putLong("last_cool_push_time", now - 6 * 3600_000L, null);
        assertTrue(battery.isOverInterval());

        MemoryPush memory = new MemoryPush();
        memory.sender = next;
        // 15% available (85% used) is passed on, while 14% available (86% used) shows the memory
        // notification.
        memory(15L << 20, 100L << 20);
        memory.sendPush();
        assertEquals(2, handedOn);
        memory(14L << 20, 100L << 20);
        memory.sendPush();
        assertTrue(shown(4370) != null);

        TrashPush trash = new TrashPush();
        ScanResult result = new ScanResult();
        // 1023 MiB of junk is too little. Exactly 1024 MiB shows the notification and reads
        // "1.0GB".
        result.sizes[0] = 1023L << 20;
        trash.listener.onScanFinished(false, result);
        assertNull(shown(4371));
        result.sizes[0] = 1024L << 20;
        trash.listener.onScanFinished(false, result);
        assertEquals("1.0GB of junk can be cleaned", text(shown(4371), Notification.EXTRA_TEXT));
    }

    @Test
    public void contentFallsBackAndUsageIsAPercentOrUnknown() {
        battery(368);
        BatteryPush battery = new BatteryPush();
        // A template with one %d takes the degrees. One needing more arguments falls back to the
        // default text.
        assertEquals("Hot: 36°C", battery.buildFormattedContent("Hot: %d°C").toString());
        assertEquals("Battery temperature: 36°C", battery.buildFormattedContent("Hot: %d %s").toString());

        MemoryPush memory = new MemoryPush();
        memory(3L << 29, 6L << 30);
        // 3 × 2^29 available is 1.5 GiB of 6 GiB total, so 75% is in use.
        assertEquals(75, memory.getUsagePercent());
        assertEquals("Used 75%", memory.buildContent("Used %s%%").toString());
        assertEquals("Memory in use: 75%", memory.buildContent("Used %s %s").toString());
        // Zero total memory gives 0. Without usage access the percent is also 0, and the content
        // falls back to the "high" wording.
        memory(0, 0);
        assertEquals(0, memory.getUsagePercent());
        usageAccess(AppOpsManager.MODE_IGNORED);
        memory(3L << 29, 6L << 30);
        assertEquals(0, memory.getUsagePercent());
        assertEquals("Memory use is high", memory.buildContent("Used %s").toString());

        TrashPush trash = new TrashPush();
        // 3 × 2^29 bytes formats as 1.5GB.
        trash.totalSize = 3L << 29;
        assertEquals("1.5GB junk", trash.buildContent("%s junk").toString());
    }
}
