package com.galneto.cleaner.home.adapter;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.List;

import base.app.AppContext;
import k.h.a.m.f.ToolboxItem;

/**
 * The toolbox rows (title and description). vipTitle and vipExtraTitle are the titles of the rows
 * a VIP does not get (the coin-earning ones), switchTitle that of the row the ad switch takes away.
 */
public class ToolboxListAdapter extends BaseQuickAdapter<ToolboxItem> {
    /**
     * Read from resources once, when the adapter is built, so they follow the locale of that
     * moment.
     */
    public final String vipTitle = AppContext.context.getString(R.string.toolbox_trial_task);
    public final String vipExtraTitle = AppContext.context.getString(R.string.toolbox_invite_friends);
    public final String switchTitle = AppContext.context.getString(R.string.toolbox_lock_screen);

    public ToolboxListAdapter(int layoutResId, List<ToolboxItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ToolboxItem item) {
        // Each row binds only its title and description; setText returns the holder, so the calls
        // chain.
        holder.setText(R.id.tv_toolbox_title, item.title).setText(R.id.tv_toolbox_desc, item.desc);
    }
}
