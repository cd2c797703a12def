/*
 * One settings row: a 20-size label on the left and a checkbox on the right. Clicking the box
 * makes PhotoShower.setAdapter refresh its views. setHiddenCheck ticks the box from code, and
 * getHiddenCheck hands the box to callers so they can read its state.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

public class SettingItemView extends RelativeLayout {
	private String itemName;
	private TextView item;
	private CheckBox check;
	private RelativeLayout.LayoutParams params;

	public SettingItemView(Context context, String itemname) {
		super(context);
		itemName = itemname; // get item name
		iniView(context);
	}

	private void iniView(Context con) {
		// set item text view
		item = new TextView(con);
		item.setText(itemName);
		item.setTextSize(20);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// For parent-alignment rules any non-zero value counts as true, so 1 here and 2 below both
		// mean TRUE.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
		// The horizontal margin goes through ScaleWidth and the vertical one through DIPtoPX, the
		// same split the other layouts use.
		params.setMargins(UnitTransferUtil.ScaleWidth(con, 10),
				UnitTransferUtil.DIPtoPX(con, 10), 0, 0);
		this.addView(item, params);
		// set item check box
		check = new CheckBox(con);
		// These LinearLayout params are replaced by the RelativeLayout params passed to addView
		// below.
		check.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// A fresh params object is needed because the first one is still attached to the label;
		// changing it would move the label too.
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 2);
		params.setMargins(0, 0, UnitTransferUtil.ScaleWidth(con, 20), 0);
		check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// PhotoShower.setAdapter is static and must be assigned before any click, or this
				// throws NullPointerException.
				PhotoShower.setAdapter.notifyDataSetChanged();
			}
		});
		this.addView(check, params);
	}

	/**
	 * set check
	 */
	public void setHiddenCheck() {
		// setChecked does not fire the click listener, so the adapter is not told to refresh by
		// this call.
		check.setChecked(true);
	}

	/**
	 * @return check
	 */
	public CheckBox getHiddenCheck() {
		return check;
	}
}
