/*
 * Shows a detail screen for one map location inside a sliding-menu activity: a heading, an image
 * and a description, chosen by the title string passed in the launching intent. setupViews, called
 * once from onCreate, sets the layout and a downsampled background, and attaches SlideMenuFragment
 * as the behind view. It then styles the action bar with a custom-font title, reads the "code" and
 * "latlng" extras and picks the image and text. The options menu can toggle the sliding menu,
 * close the screen, or open a directions request for the stored LatLng. onDestroy walks the view
 * tree to detach drawable callbacks, and finish plays a slide-out transition.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.model.LatLng;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class LocationView extends SlidingFragmentActivity{
	
	/**
	 * Read from the "code" extra; it selects the image and description and is shown as the heading
	 * text.
	 */
	private String titleString;
	/**
	 * Read from the "latlng" extra and used only when the route menu item is chosen.
	 */
	private LatLng markerPos;
	private ImageView image;
	private TextView desc;
	protected Fragment mFrag;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		AnalyticsUtils.getInstance(this).trackPageView("/LocationCongressView");
		setupViews();
	}
	
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the drawables are detached while the views still exist.
		unbindDrawables(findViewById(R.id.home_container));
		image = null;
		// Only a request to the runtime; collection is not guaranteed.
		System.gc();
		super.onDestroy();
	}

	//Animación
	@Override
	public void finish() {
		super.finish();
	    // Called after super.finish so the slide-right animation replaces the default exit
	    // transition.
	    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	//Liberar instancias
	private void unbindDrawables(View view) {
        // Clearing the callback breaks the link from the background drawable back to its view.
        if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Recurses into the children first, so the whole tree is handled depth-first before
            // each group is emptied.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView subclasses throw UnsupportedOperationException from removeAllViews;
            // catching it lets the traversal carry on.
            try{
	            ((ViewGroup) view).removeAllViews();
            }catch (UnsupportedOperationException e){
            }
        }
    }
	
	@Override
    public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menulocation, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Vibration happens before the switch, so it also fires for items passed on to super.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vibrate", true)) {
    		Util.vibratePhone(this, 30);
    	}
		switch (item.getItemId()) {	
		case android.R.id.home: // Sliding Menu
        	 toggle();
        	 break;
		case R.id.backmenu: //Cerramos la actividad
        	 // The result is set before finish so that the caller receives RESULT_OK.
        	 setResult(RESULT_OK);
             finish(); 
			break; 
		case R.id.action_bar_direction: //Ruta
			AnalyticsUtils.getInstance(this).trackEvent("Location", "Click", "Ruta", 0);
			// Builds a maps directions URI whose destination is "latitude,longitude", latitude
			// first.
			Uri uri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + markerPos.latitude + "," + markerPos.longitude);
		    Intent it = new Intent(Intent.ACTION_VIEW,uri);
		    startActivity(it);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		
		// Handled items return true; unknown ones already returned the superclass result.
		return true;
	}
	
	//Incializamos los componentes pertinentes:
	private void setupViews(){		
		setContentView(R.layout.location_dialog);	
		
        FrameLayout root = (FrameLayout) findViewById(R.id.home_container);
		// Requests roughly 100x100 from the background resource; see calculateInSampleSize for how
		// the sample factor is picked.
		root.setBackgroundDrawable(new BitmapDrawable(decodeSampledBitmapFromResource(getResources(), R.drawable.fondo, 100, 100)));
		
		//Sliding
        setBehindContentView(R.layout.menu_frame);
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		mFrag = new SlideMenuFragment();
		t.replace(R.id.menu_frame, mFrag);
		// The commit is scheduled rather than run at once, so the menu fragment is attached later
		// on the main thread.
		t.commit();
		//SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setFadeEnabled(true);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			
		Bundle results = getIntent().getExtras();
		ActionBar ab = getSupportActionBar();
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		
		//Cambiar fuente titulo ActionBar
		View customView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_title, null);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/pirenaica_bold.otf");
		TextView titleTV = (TextView) customView.findViewById(R.id.action_custom_title);
		// The action bar title comes from the activity's own title, not from the extras.
		titleTV.setText(this.getTitle());
		titleTV.setTypeface(tf);
		ab.setCustomView(customView);
		ab.setDisplayShowCustomEnabled(true);

		// Without extras, titleString and markerPos stay at their initial values.
		if (results != null) {
			titleString = results.getString("code");	
			markerPos = results.getParcelable("latlng");
		}
		
		image = (ImageView) findViewById(R.id.image);
		desc = (TextView) findViewById(R.id.textDesc);
		
		//Imagen por defecto
		image.setImageResource(R.drawable.mapaandorra);
				
		//Título y la foto:
		if (titleString.equals("Naturlàndia")) {
			image.setImageResource(R.drawable.naturlandia);
			desc.setText(getText(R.string.naturlandia));
		}
		if (titleString.equals("Caldea")) {
			image.setImageResource(R.drawable.caldea);
			desc.setText(getText(R.string.caldea));
		}
		if (titleString.equals("Grandvalira")) {		
			image.setImageResource(R.drawable.grandvalira);
			desc.setText(getText(R.string.grandvalira));
		}
		if (titleString.equals("Túnel d’Envalira")) {
			image.setImageResource(R.drawable.valira);
			desc.setText(getText(R.string.tenvalira));
		}
		if (titleString.equals("Funicamp")) {		
			image.setImageResource(R.drawable.funicamp);
			desc.setText(getText(R.string.funicamp));
		}
		if (titleString.equals("Túnel de Les Dos Valires")) {		
			image.setImageResource(R.drawable.dosvalires);
			desc.setText(getText(R.string.dosvalires));
		}
		if (titleString.equals("Centre Nacional del Trànsit")) {	
			image.setImageResource(R.drawable.transit);
			desc.setText(getText(R.string.transit));
		}
		if (titleString.equals("Túnel de Pont Pla")) {
			image.setImageResource(R.drawable.pontpla);
			desc.setText(getText(R.string.pontpla));
		}
		if (titleString.equals("Túnels del Dic d'Arinsal")) {
			image.setImageResource(R.drawable.dicarinsal);
			desc.setText(getText(R.string.arinsal));
		}
		if (titleString.equals("Centre de Congressos d'Andorra la Vella")) {
			image.setImageResource(R.drawable.congressosandorra);
			desc.setText(getText(R.string.centre));
		}
		if (titleString.equals("Recinte firal")) {
			image.setImageResource(R.drawable.recinte);
			desc.setText(getText(R.string.recinte));
		}
		if (titleString.equals("Circuit de Grandvalira")) {		
			image.setImageResource(R.drawable.circuit);
			desc.setText(getText(R.string.circuit));
		}
		if (titleString.equals("Sala de la plaça Lídia Armengol")) {		
			image.setImageResource(R.drawable.armengol);
			desc.setText(getText(R.string.armengol));
		}
		
		// The heading shows titleString as passed, in the same font as the action bar title.
		TextView text = (TextView) findViewById(R.id.text);
		text.setTypeface(tf);
		text.setText(titleString);
	}
	
	//Modificamos la escala de la imagen
	public static Bitmap decodeSampledBitmapFromResource(Resources res, final int resId,
	        final int reqWidth, final int reqHeight) {
	    // primero decodificamos con inJustDecodeBounds=true para comprobar las dimensiones para asimismo optimizar el tamaño de la imagen.
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
	    // allocates no pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);
	    // decodificamos con inSampleSize calculado
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    // Reset so that the second decode actually produces a bitmap, shrunk by inSampleSize.
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	//Calculamos el tamaño apropiado de la imagen
	public static int calculateInSampleSize(final BitmapFactory.Options options,
	        final int reqWidth, final int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    // Stays 1 when both sides are already within the request; for example, a 90x80 image
	    // decodes at full size.
	    if (height > reqHeight || width > reqWidth) {
	    	 // For an 800-wide, 600-high image with a 100x100 request, width is larger, so the
	    	 // factor is round(600/100) = 6; a 500x1000 image gives round(500/100) = 5.
	    	 if (width > height) {
	        	inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	        	inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    return inSampleSize;
	}
	
}
