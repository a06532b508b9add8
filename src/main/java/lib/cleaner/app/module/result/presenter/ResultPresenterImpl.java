/*
 * Builds the result header once, in the constructor: it inflates the header layout, reads the
 * figure from the extras and either shows the nothing-to-do text or starts an 800 ms timer whose
 * 40 ms ticks redraw the title with a growing share of the figure. showValue picks the wording by
 * page type, and the destroyed flag keeps the timer from writing to the view.
 */
package lib.cleaner.app.module.result.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;

import lib.device.info.SystemInfo;

/**
 * The result page's head, from the clean screen's extras: extra_clean_size (bytes freed; pages
 * 1, 2, 3, 5, 7, 11, 14, 15) or extra_clean_count (4 notifications cleared, 6 and
 * 16 apps stopped). The figure counts up from zero for a moment; with nothing done the head says
 * the phone is in good shape.
 */
public class ResultPresenterImpl extends ResultPresenter {
    /**
     * Length of the count-up; the tick formula divides by it, so it must stay above zero.
     */
    public static final long COUNT_UP_MILLIS = 800;

    public final Activity activity;
    public final int pageType;
    public final TextView titleText;
    public final long value;
    public CountDownTimer countDownTimer;
    public boolean destroyed;

    public ResultPresenterImpl(Activity activity, RecyclerView listView, int pageType, Bundle extras) {
        this.activity = activity;
        this.pageType = pageType;
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_result_header, listView, false);
        titleText = headerView.findViewById(R.id.tv_result_title);
        // Count pages read an int extra and the other pages a long one, each defaulting to 0, so a
        // missing extra lands in the nothing-done branch below.
        value = usesCount() ? extras.getInt("extra_clean_count", 0) : extras.getLong("extra_clean_size", 0L);
        if (value <= 0) {
            titleText.setText(R.string.result_nothing_to_do);
            return;
        }
        showValue(0);
        countDownTimer = new CountDownTimer(COUNT_UP_MILLIS, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!destroyed) {
                    // Multiplying before dividing keeps integer precision: with value 1000 and 600
                    // ms left, 1000 * 200 / 800 = 250, whereas 200 / 800 first would give 0.
                    showValue(value * (COUNT_UP_MILLIS - millisUntilFinished) / COUNT_UP_MILLIS);
                }
            }

            @Override
            public void onFinish() {
                if (!destroyed) {
                    // The last tick can fall short of the end, so the exact figure is written
                    // here.
                    showValue(value);
                }
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    boolean usesCount() {
        return pageType == 4 || pageType == 6 || pageType == 16;
    }

    void showValue(long shown) {
        String size = SystemInfo.formatSize(shown, true);
        switch (pageType) {
            case 4:
                titleText.setText(activity.getString(R.string.result_notifications_cleared, shown));
                break;
            case 6:
            case 16:
                titleText.setText(activity.getString(R.string.result_apps_stopped, shown));
                break;
            case 5:
                titleText.setText(activity.getString(R.string.result_memory_freed, size));
                break;
            default:
                titleText.setText(activity.getString(R.string.result_cleaned, size));
                break;
        }
    }
}
