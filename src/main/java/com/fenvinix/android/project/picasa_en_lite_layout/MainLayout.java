/*
 * Builds the main screen in code. A 350-unit left panel holds a large preview image, a count badge
 * over an icon, a divider line, a menu trigger tab and an ad. A 130-unit right column holds a list
 * whose ImageAdapter reads the shared PhotoShower.imagelist and shows the chosen photo in that
 * preview image. The getters expose these views so the Activity can wire their behaviour. The
 * context must be an Activity because it is cast for the adapter and the inflater.
 */
package com.fenvinix.android.project.picasa_en_lite_layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_adapter.ImageAdapter;
import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

public class MainLayout extends RelativeLayout {
	/**
	 * A field initializer, so it points at this view by the time the constructor body runs after
	 * super.
	 */
	private RelativeLayout baseLayout = this;
	private RelativeLayout layout;
	private TextView uploadCount;
	private ImageView bigPic;
	private ListView listView;
	private ImageView menuTrigger;
	private ImageView line;
	/**
	 * Reused as a scratch slot. Each block assigns a new object before addView, because the
	 * previous one stays attached to its child.
	 */
	private RelativeLayout.LayoutParams params;
	private ImageAdapter imageAdapter;
	private com.admob.android.ads.AdView adView;

	public RelativeLayout getBaseLayout() {
		return baseLayout;
	}

	/**
	 * @return layout
	 */
	public RelativeLayout getLayout() {
		return layout;
	}

	/**
	 * @return upload count
	 */
	public TextView getUploadCount() {
		return uploadCount;
	}

	/**
	 * @return big picture
	 */
	public ImageView getBigPic() {
		return bigPic;
	}

	/**
	 * @return listView
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * @return image Adapter
	 */
	public ImageAdapter getImageAdapter() {
		return imageAdapter;
	}

	/**
	 * @return menu trigger
	 */
	public ImageView getMenuTrigger() {
		return menuTrigger;
	}

	/**
	 * @return line
	 */
	public ImageView getLine() {
		return line;
	}

	public MainLayout(Context context) {
		super(context);
		baseLayout.setBackgroundResource(R.drawable.mainpage_bg);
		baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		// create a small layout on left
		layout = new RelativeLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);
		// Widths go through ScaleWidth and heights through DIPtoPX. This panel and the list column
		// use 350 and 130 width units, 480 together, and share a height of 320 dip.
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 350),
				UnitTransferUtil.DIPtoPX(context, 320));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		baseLayout.addView(layout, params);

		// create the big pic on small layout
		bigPic = new ImageView(context);
		bigPic.setImageResource(R.drawable.start_notice);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 315),
				UnitTransferUtil.DIPtoPX(context, 202));
		// 18 units of margin plus 315 of width ends at 333, inside the 350-unit panel.
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 18),
				UnitTransferUtil.DIPtoPX(context, 20), 0, 0);
		layout.addView(bigPic, params);

		// create the icon
		ImageView showPic = new ImageView(context);
		showPic.setImageResource(R.drawable.show_pics);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 37),
				UnitTransferUtil.DIPtoPX(context, 37));
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 5),
				UnitTransferUtil.DIPtoPX(context, 5), 0, 0);
		layout.addView(showPic, params);

		// create ic_show rl
		RelativeLayout countLay = new RelativeLayout(context);
		countLay.setBackgroundColor(Color.TRANSPARENT);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 30), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 13),
				UnitTransferUtil.DIPtoPX(context, 5), 0, 0);

		// Added after the icon at nearly the same corner (13 versus 5 units left), so the centred
		// count draws over the icon.
		layout.addView(countLay, params);

		// create upload count text view
		uploadCount = new TextView(context);
		uploadCount.setTextColor(Color.WHITE);
		uploadCount.setTextSize(14);
		// Starts at "0"; callers change it through getUploadCount.
		uploadCount.setText("0");
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		countLay.addView(uploadCount, params);

		// create line
		line = new ImageView(context);
		line.setImageResource(R.drawable.menu_line);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 350),
				UnitTransferUtil.DIPtoPX(context, 15));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(0, 0, 0, UnitTransferUtil.DIPtoPX(context, -7));
		layout.addView(line, params);

		// menu trigger
		menuTrigger = new ImageView(context);
		menuTrigger.setImageResource(R.drawable.menu_tag_up);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 87),
				UnitTransferUtil.DIPtoPX(context, 23));
		// The non-zero values 4 and 5 act as true for these boolean rules.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,4);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,5);
		params.setMargins(0, 0, 0,
				UnitTransferUtil.DIPtoPX(context, 3));
		layout.addView(menuTrigger, params);

		// show list layout
		RelativeLayout listlayout = new RelativeLayout(context);
		listlayout.setBackgroundResource(R.drawable.black);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 130),
				UnitTransferUtil.DIPtoPX(context, 320));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		baseLayout.addView(listlayout, params);

		// set background to listlayout
		RelativeLayout bglay = new RelativeLayout(context);
		bglay.setBackgroundResource(R.drawable.photolist_bg_246x640_2);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listlayout.addView(bglay, params);

		// show list
		listView = new ListView(context);
		listView.setId(android.R.id.list);
		// The adapter works on the same static list that the camera preview appends new pictures
		// to, and on bigPic, which displays a selected photo.
		imageAdapter = new ImageAdapter((Activity) context,
				PhotoShower.imagelist, listView, bigPic);
		listView.setAdapter(imageAdapter);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listlayout.addView(listView, params);

		// create admob
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		// Inflating with a null root drops any layout params from the XML root; the params set
		// below are the ones used.
		View v = inflate.inflate(R.layout.admob, null);

		adView = (com.admob.android.ads.AdView) v.findViewById(R.id.ad);
		adView.requestFreshAd();
		// set margin
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the ad 205 dip below the top of the 320-dip left panel, centred across its width.
		params.setMargins(0, UnitTransferUtil.DIPtoPX(context, 205), 0, 0);
		layout.addView(v, params);
	}
}
