/*
 * Common set-up for the sliding section screens. A subclass calls setupSlidingScreen once in
 * onCreate with a layout that contains fragment_container. That call sets the content and
 * background, puts SlideMenuFragment behind it, styles the menu, and replaces the action-bar title
 * with a custom view in an asset font. The home button then opens and closes the menu.
 */
package ad.andorratelecom.iandorra.android;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Set-up shared by the sliding screens that came after MainParking and LocationView: the
 * background, the sliding menu with its SlideMenuFragment, the custom action-bar title, and the
 * home button that toggles the menu.
 */
abstract class SlidingScreen extends SlidingFragmentActivity {

	protected void setupSlidingScreen(final int layoutResId) {
		setContentView(layoutResId);
		// The background is decoded through MainParking's sampling helper, with 100 by 100 as the
		// requested size.
		findViewById(R.id.fragment_container).setBackgroundDrawable(new BitmapDrawable(
				MainParking.decodeSampledBitmapFromResource(getResources(), R.drawable.fondo, 100, 100)));

		// The behind view must exist before SlideMenuFragment is placed into its menu_frame.
		setBehindContentView(R.layout.menu_frame);
		final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.menu_frame, new SlideMenuFragment());
		t.commit();

		final SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setFadeEnabled(true);
		// With the margin touch mode, the menu is dragged open only from the screen edge, so
		// swipes inside lists or maps stay with the content.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		final View customView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_title, null);
		final TextView titleTV = (TextView) customView.findViewById(R.id.action_custom_title);
		// The title is read at this point, so a title set after this call does not show in the
		// custom view.
		titleTV.setText(getTitle());
		titleTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/pirenaica_bold.otf"));
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vibrate", true)) {
			Util.vibratePhone(this, 30);
		}
		if (item.getItemId() == android.R.id.home) {
			// toggle opens the menu when it is closed and closes it when it is open.
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
