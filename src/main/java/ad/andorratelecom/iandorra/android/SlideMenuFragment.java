/*
 * Builds the sliding side menu from the menu_frame layout and routes taps on its entries to the
 * app's screens. onViewCreated makes this fragment the click listener of each entry. onClick first
 * vibrates if enabled, then switches on the tapped view's id. Most entries show a "you are here"
 * toast when the hosting activity already is the target screen; otherwise they log an analytics
 * event and start the target with CLEAR_TOP. Home skips both the check and the event, and Exit
 * only sends the task to the background.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

public class SlideMenuFragment extends SherlockFragment implements
		OnClickListener {

	/**
	 * Logs category "Slidingmenu", action "Click", the given label and value 0. It uses the
	 * hosting activity, so it must only run while the fragment is attached.
	 */
	private void fireTrackerEvent(final String label) {
		AnalyticsUtils.getInstance(getSherlockActivity()).trackEvent(
				"Slidingmenu", "Click", label, 0);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the view is not attached here, and the root element's layout_
		// attributes are not resolved against the container.
		return inflater.inflate(R.layout.menu_frame, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		
		// Each cast assumes the layout holds a TextView under that id; a missing id gives null and
		// fails at setOnClickListener below.
		final TextView viewTransit = (TextView) view
				.findViewById(R.id.textTrans);
		final TextView viewWeather = (TextView) view
				.findViewById(R.id.textWeather);
		final TextView viewPharmacy = (TextView) view
				.findViewById(R.id.textPharmacy);
		final TextView viewParking = (TextView) view
				.findViewById(R.id.textParking);
		final TextView viewEvents = (TextView) view
				.findViewById(R.id.textEvents);
		final TextView viewAir = (TextView) view.findViewById(R.id.textAir);
		final TextView viewCongress = (TextView) view.findViewById(R.id.textCongress);
		final TextView viewHome = (TextView) view.findViewById(R.id.home);
		final TextView viewExit = (TextView) view.findViewById(R.id.textExit);

		viewTransit.setOnClickListener(this);
		viewWeather.setOnClickListener(this);
		viewParking.setOnClickListener(this);
		viewPharmacy.setOnClickListener(this);
		viewEvents.setOnClickListener(this);
		viewAir.setOnClickListener(this);
		viewHome.setOnClickListener(this);
		viewExit.setOnClickListener(this);
		
		// The congress entry is only clickable until its fixed end date
		Time now = new Time();
		now.setToNow();
		// The check is inclusive and runs only when the view is created. After the cutoff the
		// entry gets no listener, so tapping it does nothing until the view is recreated.
		if(now.toMillis(false) <= 1391986800000L){
			viewCongress.setOnClickListener(this);
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Reads the same default preferences file and "vibrate" key that the settings screen
		// edits.
		final SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(getSherlockActivity()
						.getApplicationContext());
		final Boolean isVibrateEnabled = SP.getBoolean("vibrate", true);
		if (isVibrateEnabled) {
			vibrate(30);
		}
		switch (v.getId()) {

		case R.id.textTrans:
			// Compares exact classes, so a subclass of the target activity would not count as
			// being on that screen.
			if (getSherlockActivity().getClass().equals(TransitMap.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Trafic");
				final Intent iTransit = new Intent(getSherlockActivity(),
						TransitMap.class);
				iTransit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iTransit);
			}
			break;

		case R.id.textParking:
			if (getSherlockActivity().getClass().equals(MainParking.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Parking");
				Intent iParking = new Intent(getSherlockActivity(),
						MainParking.class);
				iParking.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iParking);
			}
			break;

		case R.id.textEvents:
			if (getSherlockActivity().getClass().equals(
					ListEsdeveniments.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Events");
				final Intent iEventos = new Intent(getSherlockActivity(),
						ListEsdeveniments.class);
				iEventos.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iEventos);
			}
			break;
		case R.id.textAir:
			if (getSherlockActivity().getClass()
					.equals(ListAirQuality.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Air Quality");
				Intent iAirQuality = new Intent(getSherlockActivity(),
						ListAirQuality.class);
				iAirQuality.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iAirQuality);
			}
			break;
		// Unlike the other entries, there is no same-screen check and no analytics event, so
		// tapping Home on MainMenu still restarts it with CLEAR_TOP.
		case R.id.home:
			final Intent iHome = new Intent(getSherlockActivity(),
					MainMenu.class);
			iHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(iHome);
			break;
		case R.id.textWeather:
			if (getSherlockActivity().getClass().equals(Weather.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Temps");
				final Intent iTemps = new Intent(getSherlockActivity(),
						Weather.class);
				iTemps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iTemps);
			}
			break;
		case R.id.textPharmacy:
			if (getSherlockActivity().getClass()
					.equals(FarmaciaGuardia.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Farmacia_Guardia");
				final Intent iFarmacia = new Intent(getSherlockActivity(),
						FarmaciaGuardia.class);
				iFarmacia.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Only the pharmacy screen receives an extra, "location" set to 1.
				iFarmacia.putExtra("location", 1);
				this.startActivity(iFarmacia);
			}
			break;
		// This case is reachable only if the listener was attached before the cutoff in
		// onViewCreated.
		case R.id.textCongress:
			if (getSherlockActivity().getClass()
					.equals(WinterCongress.class)) {
				Toast.makeText(getSherlockActivity(), "you are here",
						Toast.LENGTH_SHORT).show();
			} else {
				fireTrackerEvent("Congress Invernal");
				final Intent iCongress = new Intent(getSherlockActivity(),
						WinterCongress.class);
				iCongress.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(iCongress);
			}
			break;
		case R.id.textExit:
			// Passing true moves the whole task back even when this activity is not the task's
			// root. Nothing is finished.
			getSherlockActivity().moveTaskToBack(true);
			break;
		}

	}

	/**
	 * Called from onClick with 30 ms.
	 */
	private void vibrate(final long millis) {
		Util.vibratePhone(getSherlockActivity(), millis);
	}
}
