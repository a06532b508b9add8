package com.talrobex.framework.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments: the host activity and context, set on attach.
 */
public class BaseFragment extends Fragment {
    public Activity activity;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both null until the fragment is attached.
        this.activity = getActivity();
    }
}
