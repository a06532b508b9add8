package lib.cleaner.app.home;

import androidx.viewpager.widget.ViewPager;

import com.galneto.cleaner.home.MainActivity;

/**
 * Keeps the main page's bottom menu on the page the pager shows.
 */
public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.selectTab(activity, position);
    }
}
