/*
 * Unlike AdMob's view, it loads no ads.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which can't be had here: an empty view that the admob
 * layout inflates, and whose ad request does nothing.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for no ad. */
	public void requestFreshAd() {
	}
}
