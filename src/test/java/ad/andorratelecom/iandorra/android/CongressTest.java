/*
 * Follows one congress place from the WinterCongress list into LocationView, then checks its name,
 * description, picture, route intent and back menu.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CongressTest {

	@Test
	public void pickedPlaceShowsItsNamePictureDescriptionRouteAndBack() {
		final WinterCongress congress = Robolectric.buildActivity(WinterCongress.class).setup().get();
		final ListView places = (ListView) congress.findViewById(android.R.id.list);
		assertEquals(13, places.getAdapter().getCount());
		// The index is looked up by name, so the test keeps working if PLACES is reordered.
		final int caldea = java.util.Arrays.asList(WinterCongress.PLACES).indexOf("Caldea");
		places.performItemClick(null, caldea, caldea);
		final Intent opened = shadowOf(congress).getNextStartedActivity();

		// The intent that WinterCongress started is replayed into a new LocationView, carrying the
		// code and latlng extras.
		final LocationView place = Robolectric.buildActivity(LocationView.class, opened).setup().get();
		assertEquals("Caldea", ((TextView) place.findViewById(R.id.text)).getText().toString());
		assertEquals(place.getString(R.string.caldea), ((TextView) place.findViewById(R.id.textDesc)).getText().toString());
		assertEquals(R.drawable.caldea,
				shadowOf(((ImageView) place.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

		// The route entry hands off to a maps address through an ACTION_VIEW intent.
		shadowOf(place).clickMenuItem(R.id.action_bar_direction);
		final Intent route = shadowOf(place).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The destination comes from Caldea's POSITIONS entry (42.5110, 1.5387), printed without
		// the trailing zero.
		assertEquals("http://maps.google.com/maps?f=d&daddr=42.511,1.5387", route.getData().toString());

		shadowOf(place).clickMenuItem(R.id.backmenu);
		assertTrue(place.isFinishing());
	}
}
