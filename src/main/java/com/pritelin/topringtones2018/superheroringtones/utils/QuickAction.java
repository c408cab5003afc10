/*
 * Keeps a LinearLayout, horizontal by default, inside a wrap-content PopupWindow. addActionItem
 * appends one button per action id, and every button reports its id to the single listener set by
 * setOnActionItemClickListener. show drops the window below an anchor view and dismiss closes it;
 * each also updates isOn.
 */
package com.pritelin.topringtones2018.superheroringtones.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A small popup bar of action buttons, shown anchored to a view.
 */
public class QuickAction {
    // 1 while the bar shows, 0 once dismissed.
    public int isOn;
    PopupWindow window;
    LinearLayout track;
    OnActionItemClickListener listener;

    public interface OnActionItemClickListener {
        void onItemClick(int actionId);
    }

    public QuickAction(Context context) {
        track = new LinearLayout(context);
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addActionItem(final int actionId, int title) {
        Button button = new Button(track.getContext());
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set after the items
                // are added, but it must be set before any click.
                listener.onItemClick(actionId);
            }
        });
        track.addView(button);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
        isOn = 1;
    }

    public void dismiss() {
        window.dismiss();
        isOn = 0;
    }
}
