/*
 * Shows an about page whose version label reads "v" plus this app's installed version name, which
 * is looked up through the package manager when the page is created.
 */
package com.galneto.cleaner.business.settings.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.clean.app.R;
import com.talrobex.framework.base.BaseFrameActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFrameActivity {

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        destroyed = false;
        context = this;
        setContentView(R.layout.activity_about_us);

        // 版本名称
        TextView tvAppVersion = findViewById(R.id.tv_about_us_app_version);
        // If the package manager cannot find this app's own package, the trace is printed and the
        // label keeps its layout text.
        try {
            tvAppVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
