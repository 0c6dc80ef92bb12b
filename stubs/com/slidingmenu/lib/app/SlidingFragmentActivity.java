package com.slidingmenu.lib.app;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's fragment activity: an ActionBarSherlock fragment activity
 * whose behind view is a {@link SlidingMenu} put in its window.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		}
		return slidingMenu;
	}

	public void setBehindContentView(final int layoutResId) {
		getSlidingMenu().setMenu(layoutResId);
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
