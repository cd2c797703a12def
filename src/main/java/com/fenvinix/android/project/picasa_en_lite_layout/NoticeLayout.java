/*
 * Full-size overlay with no background drawable holding five instruction images. Each image is
 * placed only by a parent-edge rule and margins: one is pinned to the right edge, the rest to the
 * left. getNoticeLayout returns the view itself, which callers can lay over another screen.
 */
package com.fenvinix.android.project.picasa_en_lite_layout;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

public class NoticeLayout extends RelativeLayout {
	/**
	 * A field initializer, so it refers to this view throughout the constructor body.
	 */
	private RelativeLayout noticelayout = this;
	private RelativeLayout.LayoutParams params;

	public RelativeLayout getNoticeLayout() {
		return noticelayout;
	}

	public NoticeLayout(Context context) {
		super(context);
		// Resource 0 leaves no background drawable, so whatever lies beneath shows between the
		// images.
		noticelayout.setBackgroundResource(0);
		noticelayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		// create instruction images
		ImageView instrucimg = new ImageView(context);
		instrucimg.setImageResource(R.drawable.number);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 110),
				UnitTransferUtil.DIPtoPX(context, 47));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The first image sits in the top-left area, 40 width units in and 10 dip down.
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 40),
				UnitTransferUtil.DIPtoPX(context, 10), 0, 0);
		noticelayout.addView(instrucimg, params);

		ImageView instrucimg1 = new ImageView(context);
		instrucimg1.setImageResource(R.drawable.photos);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 210),
				UnitTransferUtil.DIPtoPX(context, 118));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Measured from the right edge, 100 width units in, at the same 10-dip top as the first
		// image.
		params.setMargins(0, UnitTransferUtil.DIPtoPX(context, 10),
				UnitTransferUtil.ScaleWidth(context, 100), 0);
		noticelayout.addView(instrucimg1, params);

		ImageView instrucimg2 = new ImageView(context);
		instrucimg2.setImageResource(R.drawable.inport);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 170),
				UnitTransferUtil.DIPtoPX(context, 98));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The only negative horizontal offset among the images.
		params.setMargins(UnitTransferUtil.ScaleWidth(context, -20),
				UnitTransferUtil.DIPtoPX(context, 145), 0, 0);
		noticelayout.addView(instrucimg2, params);

		ImageView instrucimg3 = new ImageView(context);
		instrucimg3.setImageResource(R.drawable.upload);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 170),
				UnitTransferUtil.DIPtoPX(context, 98));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Left offsets are 100 here and 220 on the next image, with widths of 170, so neighbouring
		// images overlap and later ones draw on top.
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 100),
				UnitTransferUtil.DIPtoPX(context, 125), 0, 0);
		noticelayout.addView(instrucimg3, params);

		ImageView instrucimg4 = new ImageView(context);
		instrucimg4.setImageResource(R.drawable.delete);
		params = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 170),
				UnitTransferUtil.DIPtoPX(context, 98));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Shares the 145-dip top margin of the image at -20, one row below the image at 125.
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 220),
				UnitTransferUtil.DIPtoPX(context, 145), 0, 0);
		noticelayout.addView(instrucimg4, params);
	}
}
