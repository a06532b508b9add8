package lib.cleaner.app.module.result;

import android.content.Intent;

import com.galneto.cleaner.business.result.CleanResultActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * The result page's title bar: back leaves the page as the back key does; the right button (the
 * cooling page's settings icon) opens the reminder settings.
 */
public class NaviBarListener implements NaviBar.OnNaviClickListener {
    public final CleanResultActivity page;

    public NaviBarListener(CleanResultActivity page) {
        this.page = page;
    }

    @Override
    public void onLeftClick() {
        // Back goes through onBackPressed, so it takes the same leaving path as the back key.
        page.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The class is named by string, so renaming it fails only when the button is tapped.
        page.startActivity(new Intent().setClassName(page,
                "com.galneto.cleaner.business.settings.activity.ResidentNotificationSettingActivity"));
    }
}
