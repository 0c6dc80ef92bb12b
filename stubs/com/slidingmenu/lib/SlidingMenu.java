package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves. The menu (the behind view) lies
 * over the window, hidden until toggle shows it: the menu, then its shadow, then the behind offset
 * through which the content stays in sight; a tap there hides the menu again. There is no drag
 * gesture and no fade.
 */
public class SlidingMenu extends LinearLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private final FrameLayout menuHolder;
	private final View shadow;
	private final View offset;

	public SlidingMenu(final Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setVisibility(GONE);
		menuHolder = new FrameLayout(context);
		shadow = new View(context);
		offset = new View(context);
		offset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				toggle();
			}
		});
		addView(menuHolder, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(offset, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	public void setMode(final int mode) {
		// The menu always enters from the left.
	}

	public void setTouchModeAbove(final int mode) {
		// No drag gesture: the menu opens through toggle only.
	}

	public void setShadowWidthRes(final int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(final int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setBehindOffsetRes(final int resId) {
		offset.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(final float degree) {
		// No fade: the menu shows at once.
	}

	public void setFadeEnabled(final boolean enabled) {
		// No fade: the menu shows at once.
	}

	public void setMenu(final int layoutResId) {
		menuHolder.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuHolder, true);
	}

	public void attachToActivity(final Activity activity, final int slideStyle) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}
}
