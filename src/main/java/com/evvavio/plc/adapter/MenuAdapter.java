/*
 * List adapter that shows one of six string-array menus, picked by an integer menu type. Each row
 * is inflated from a shared item layout whose text color changes when pressed or focused.
 */
package com.evvavio.plc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvavio.plc.R;

public final class MenuAdapter extends BaseAdapter {
    private String[] items;
    private ColorStateList textColors;
    private Context context;

    public MenuAdapter(Context context, int menuType) {
        this.context = context;
        // Types 0 to 5 select the settings, monitor, control, impressum and two model-detail
        // menus; any other value leaves items null, so getCount throws NullPointerException.
        if (menuType == 0) {
            this.items = context.getResources().getStringArray(R.array.array_settingmenu_items);
        } else if (menuType == 1) {
            this.items = context.getResources().getStringArray(R.array.array_monitormenu_items);
        } else if (menuType == 2) {
            this.items = context.getResources().getStringArray(R.array.array_control_items);
        } else if (menuType == 3) {
            this.items = context.getResources().getStringArray(R.array.array_impressummenu_items);
        } else if (menuType == 4) {
            this.items = context.getResources().getStringArray(R.array.array_model_selection_detail_items);
        } else if (menuType == 5) {
            this.items = context.getResources().getStringArray(R.array.array_model_selection_detail_items_4);
        }
        // The first matching state set wins, so pressed and focused rows get white text, and the
        // empty set placed last covers every other state.
        this.textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{Color.WHITE, Color.WHITE, -15787741});
    }

    public final int getCount() {
        return this.items.length;
    }

    public final Object getItem(int position) {
        return this.items[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled row when one is passed and inflates only otherwise; text and colors
        // are set each time because a recycled row may hold another item's text.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_item_setting, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.textview_itemcontent);
        textView.setTextColor(this.textColors);
        textView.setText(this.items[position]);
        return view;
    }
}
