package com.galneto.cleaner.business.lockscreen.page;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.lockscreen.consecutivescroller.ConsecutiveScrollerLayout;
import com.galneto.cleaner.business.lockscreen.web.CustomWebView;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.List;

import shared.cleaner.app.business.lockscreen.page.DismissReceiver;
import shared.sdk.clean.process.ProcessCleaner;

/**
 * The lock page itself (AppConstants.chargePopTarget): the time, the date, the battery, the memory
 * use with its speed-up, the banner ads and the web content of the lock configuration.
 */
public class BaseLockActivity extends LockPageParent implements MemoryClearLayout.MemoryClearListener {
    public DismissReceiver dismissReceiver;
    public TextView timeText;
    public TextView dateText;
    public ViewGroup adContainer1;
    public ViewGroup adContainer2;
    public BatteryProcessView batteryView;
    public ConsecutiveScrollerLayout scrollerLayout;
    public CustomWebView webView;
    public MemoryClearLayout memoryClearLayout;
    public TextView adAppNameText;
    public TextView powerText;
    public boolean useProcessClear;
    public ProcessCleaner processCleaner;
    /** The memory use shown when the page opened, in percent. */
    public int memoryRatio;

    /** The second banner's show listener: a closed ad takes its container away. */
    public AdBridgeLoader.AdListener bannerListener = new AdBridgeLoader.AdListener() {
        @Override
        public void onAdClose() {
            // Only the second banner's container is hidden; the first banner stays.
            adContainer2.setVisibility(View.GONE);
        }
    };

    /** Message 10001 ends the speed-up: the memory use now, what it gained and the button back. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only 10001 is handled; the process clearing's finish callback sends it.
            if (msg.what != 10001) {
                return;
            }
            // Stops a running speed-up animation so it cannot overwrite the final value. There is
            // no animator when none has run.
            if (memoryClearLayout.animator != null) {
                memoryClearLayout.animator.cancel();
            }
            int now = readMemoryRatio();
            memoryClearLayout.setMemoryRatio(now);
            // The gain is the drop since the last reading: 72 before and 58 now shows 14. It is 0
            // or negative when memory use rose.
            memoryClearLayout.setOptimizedMemoryRatio(memoryRatio - now);
            // The new reading becomes the base for the next speed-up.
            memoryRatio = now;
            memoryClearLayout.speedUpText.setText(R.string.memory_speed_up);
            memoryClearLayout.speedUpText.setEnabled(true);
        }
    };

    /**
     * Shows the battery level from the last battery broadcast and the memory use from the system,
     * and prepares the process clearing when the lock configuration asks for it.
     */
    public void initData() {
        // A null receiver only returns the sticky battery broadcast, or null if none has been sent
        // yet; nothing is registered.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = 0;
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is scaled to percent: level 3 of scale 4 gives 75. A scale of 0 or less
            // gives 0.
            level = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        }
        batteryView.setCurrentProcess(level);
        powerText.setText(getString(R.string.lock_power, level));
        memoryRatio = readMemoryRatio();
        memoryClearLayout.setMemoryRatio(memoryRatio);
        // processCleaner exists only when the lock configuration asks for process clearing;
        // otherwise it stays null.
        useProcessClear = lockPage.processClear;
        if (useProcessClear) {
            processCleaner = new ProcessCleaner(this, new ProcessClearHelper.Callback() {
                @Override
                public void onFinished(List<String> packages, long freedBytes) {
                    handler.sendEmptyMessage(10001);
                }
            });
        }
    }

    public int readMemoryRatio() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // A zero total would divide by zero, so it reads as 0%.
        if (info.totalMem <= 0) {
            return 0;
        }
        // Percent in use, rounded down: 6 GB total with 1.5 GB available gives 75. Multiplying in
        // long before dividing keeps the fraction.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /**
     * Loads the lock configuration's web page into the content view (again when reload is true);
     * without a URL the content view goes.
     */
    public void loadContent(boolean reload) {
        if (TextUtils.isEmpty(lockPage.contentUrl)) {
            webView.setVisibility(View.GONE);
            return;
        }
        // A reload reuses the page only if one has loaded; before that, the URL is loaded.
        if (reload && webView.innerWebView.getUrl() != null) {
            webView.innerWebView.reload();
        } else {
            webView.innerWebView.loadUrl(lockPage.contentUrl);
        }
    }

    /** No view of the page takes its taps here; the speed-up button has its own listener. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending 10001, so the handler never touches the views of a destroyed page.
        handler.removeCallbacksAndMessages(null);
        if (dismissReceiver != null) {
            unregisterReceiver(dismissReceiver);
            // Cleared so the receiver is unregistered only once.
            dismissReceiver = null;
        }
        if (webView != null) {
            webView.innerWebView.destroy();
        }
    }
}
