/*
 * Shows a titled single-choice list in a plain dialog and reports the chosen row through
 * TJCallBack. The ListView's checked-item state is the only selection state: the adapter displays
 * the strings, CHOICE_MODE_SINGLE keeps at most one row checked, and the confirm handler reads
 * that position back.
 */
package com.solbetia.jiyu.views.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.view.interfaces.TJCallBack;

import java.util.List;

/**
 * 列表选择框：单选列表（默认选中第一项），确定时把选中的下标作为 int extra "callBack" 交给 TJCallBack；
 * 列表为空时确定只关闭
 */
public class WhellViewDialog extends Dialog {

    public WhellViewDialog(Context context, String title, List<String> items, TJCallBack callBack) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ListView lvItems = findViewById(R.id.lv_dialog_items);
        lvItems.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        lvItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Guarded so that an empty list starts with nothing checked. With items A and B, row 0
        // starts checked, so confirming without a tap reports 0.
        if (!items.isEmpty()) lvItems.setItemChecked(0, true);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> {
            // Dismiss runs first, so the dialog closes even when no position is reported.
            dismiss();
            int position = lvItems.getCheckedItemPosition();
            if (position == ListView.INVALID_POSITION) return;
            Intent intent = new Intent();
            // The index is relative to the items list passed in; for example, picking the third
            // entry sends 2.
            intent.putExtra("callBack", position);
            callBack.callBack(intent);
        });
    }
}
