/*
 * Shows the settings screen built from the preferences XML resource, with an action bar whose up
 * button leads back to the main menu. The activity listens to the default shared preferences from
 * onCreate until onDestroy. When "idioma" changes to a non-empty language that differs from the
 * current locale's, it returns RESULT_LANGUAGE to its caller and finishes. Every options-menu tap
 * first vibrates for 30 ms unless "vibrate" is false.
 */
package ad.andorratelecom.iandorra.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class Preferences extends SherlockPreferenceActivity 
	implements OnSharedPreferenceChangeListener
{
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.preferences);
	        
	        final ActionBar myActionBar = getSupportActionBar();
			myActionBar.setDisplayShowTitleEnabled(false);
			myActionBar.setDisplayHomeAsUpEnabled(true);
			
        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onDestroy, so change callbacks stop once this
        // activity is destroyed.
        SP.registerOnSharedPreferenceChangeListener(this); 

		
	}
	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		//vibrate
		final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as true, so vibration stays on until the user turns it off.
		final Boolean isVibrateEnabled = SP.getBoolean("vibrate", true);
		if (isVibrateEnabled){
			Util.vibratePhone(this,30);
		}
		boolean val = true;
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	    		final Intent iHome = new Intent(this, MainMenu.class);
				// With CLEAR_TOP, any activities above an existing MainMenu in the task are
				// removed instead of a second MainMenu being stacked on top.
				iHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iHome);
			break;
	        default:
	            // Other items go to the superclass, and its return value is passed through
	            // unchanged.
	            val = super.onOptionsItemSelected(item);
	            break;
	    }
		return val;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		      
		if (key.equals("idioma")){	            
            final Configuration config = getBaseContext().getResources().getConfiguration();
            final String chosenLanguage = sharedPreferences.getString(key, "");
            final String currentLanguage = config.locale.getLanguage();
        	// An empty value (key absent) or the same language does nothing; e.g. current "en" and
        	// chosen "fr" makes the screen finish.
        	if (!("".equals(chosenLanguage)) &&  (!currentLanguage.equals(chosenLanguage))  ) {            	            	
            	final Intent iHome = new Intent(this, MainMenu.class);
				// The caller receives RESULT_LANGUAGE, and the screen finishes right after.
				this.setResult(MainMenu.RESULT_LANGUAGE, iHome);
				this.finish();
			}
		}
			
	}
	
}
