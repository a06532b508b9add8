package com.galneto.cleaner.business.m.adapter;

import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.List;

import kit.app.main.feature.money.task.MoneyTask;

/**
 * The rows of the make-money page: each task with its coins and a button saying what a tap does,
 * grey once the task is used up for today.
 */
public class MakeMoneyListAdapter extends BaseQuickAdapter<MoneyTask> {

    public MakeMoneyListAdapter(List<MoneyTask> data) {
        super(R.layout.item_make_money_task, data);
    }

    @Override
    protected void convert(ViewHolder holder, MoneyTask task) {
        holder.setText(R.id.tv_task_title, task.title);
        holder.setText(R.id.tv_task_desc, task.desc);
        // Tasks with no coins show an empty text instead of "+0".
        holder.setText(R.id.tv_task_coin, task.coin > 0 ? "+" + task.coin : "");
        TextView button = holder.getView(R.id.tv_task_button);
        if ("sign_in".equals(task.type)) {
            button.setText(task.done ? R.string.mm_signed_in : R.string.mm_sign_in);
        } else if ("video".equals(task.type)) {
            button.setText(task.done ? R.string.trial_task_claimed : R.string.mm_watch_video);
        } else {
            // Other task types always show the go label, done or not; only the background marks
            // them done.
            button.setText(R.string.mm_go);
        }
        // Any done task is grey, whatever its type.
        button.setBackgroundResource(task.done ? R.drawable.make_money_item_button_bg_gray : R.drawable.make_money_item_button_bg_red);
    }
}
