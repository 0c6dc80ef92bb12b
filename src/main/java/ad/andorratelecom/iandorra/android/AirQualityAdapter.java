/*
 * Binds each WsAirQuality to a list row inflated from the layout given at construction. getView
 * fills four TextViews: site name, band, index, and the measurement date formatted by
 * Util.timestampAsText.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.ws.wrappers.WsAirQuality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the air-quality list: site name, band, index and the date of the measurement.
 */
public class AirQualityAdapter extends ArrayAdapter<WsAirQuality> {

	/**
	 * Kept because the ArrayAdapter superclass does not hand its row resource back, and getView
	 * inflates fresh rows from it.
	 */
	private final int rowResId;

	public AirQualityAdapter(final Context context, final int rowResId, final List<WsAirQuality> items) {
		super(context, rowResId, items);
		this.rowResId = rowResId;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A row the ListView hands back for reuse already holds the four views, so only a missing
		// row is inflated; false leaves attaching it to the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(rowResId, parent, false);
		}
		final WsAirQuality airQuality = getItem(position);
		((TextView) convertView.findViewById(R.id.siteName)).setText(airQuality.getSiteName());
		((TextView) convertView.findViewById(R.id.band)).setText(airQuality.getBand());
		((TextView) convertView.findViewById(R.id.index)).setText(String.valueOf(airQuality.getIndex()));
		((TextView) convertView.findViewById(R.id.date)).setText(Util.timestampAsText(airQuality.getMeasurementDate()));
		return convertView;
	}
}
