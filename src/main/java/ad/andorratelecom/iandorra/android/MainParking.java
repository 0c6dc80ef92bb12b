/*
 * Shows parking occupancy in two action-bar tabs, a list and a map, under a sliding side menu.
 * onCreate loads the configuration and starts the communicator only when the static fields holding
 * them are null, then getParkings queues a request whose result comes back through
 * communicatorAnswer, comunicatorTimeout or communicatorError. An answer is handed to
 * processWsResponse on the UI thread, which shows a progress dialog and starts a thread that reads
 * the XML body into the static parking array. That thread posts loadActionBarrInfo back to the UI
 * thread, which builds one ParkingParcelable per parking zone, adds the tabs and hides the
 * progress indicators. Refresh removes the tabs and repeats the request.
 */
package ad.andorratelecom.iandorra.android;

import ad.aa.httpbindingtools.ResponseProcessingException;
import ad.aa.httpbindingtools.WSResponse;
import ad.aa.httpbindingtools.WsXMLResponseProcessor;
import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsParking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.Window;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;

public class MainParking  extends SlidingFragmentActivity implements
		IAndorraComunicatorListener {
	
	
	/**
	 * Application context, set in onCreate and used by the toast shown when a tab is reselected.
	 */
	public static Context appContext;
	private static final String LOGTAG = "iAndorra";
	private static final String CLASSTAG = "iAndorra activity - ";
	
	/**
	 * Static so the static handler below can cancel it; each matching response replaces it with a
	 * new dialog.
	 */
	private static ProgressDialog m_ProgressDialog = null;
	private final Handler mHandler = new Handler();
	/**
	 * Static, so a communicator is created and started only when none exists, and it is kept
	 * across activity instances until onDestroy clears it.
	 */
	private static IAndorraComunicator iComunicator = null;
	private IAndorraComunicatorJob currentJob = null;

	/**
	 * Static and loaded only while null, so preferences are read on the first successful onCreate
	 * and reused after that, even across onDestroy.
	 */
	private static Configuration configuration = null;

	/**
	 * Written by the deserializing thread in processWsResponse and read by loadActionBarrInfo;
	 * null before an answer arrives or when the body could not be read.
	 */
	private static WsParking[] parking = null;

	private ArrayList<ParkingParcelable> parkingParcelableList = null;

	private ActionBar actionBar;
	/**
	 * Set by the refresh menu item so loadActionBarrInfo adds the tabs back at fixed positions;
	 * nothing in this activity resets it to false.
	 */
	private boolean refresh = false;

	protected Fragment mFrag;
	private String message;
	
	/**
	 * Kept as a field because the background runnable in processWsResponse reads it after that
	 * method has returned.
	 */
	private String body;

	/**
	 * Static handler whose one job is to cancel the progress dialog; the dialog's cancel button
	 * reaches it.
	 */
	private static Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			m_ProgressDialog.cancel();
		}
	};

	private Runnable viewParking;

	/**
	 * Runs on the UI thread, posted by the deserializing thread, and turns the parking array into
	 * list items and tabs.
	 */
	private Runnable loadActionBarrInfo = new Runnable() {

		@Override
		public void run() {
			
			// A fresh list on each run, so a refresh never carries old items into the new
			// fragments.
			parkingParcelableList = new ArrayList<>();
			if (parking != null) {

				for (int i = 0; i < parking.length; i++) 
				{
					// Each zone of a parking becomes its own item repeating that parking's name,
					// address, phone and coordinates; a parking with no zone array adds nothing,
					// and a null parking array leaves the list empty while the tabs are still
					// added.
					if ( parking[i].getArrayParkingZone() != null) 
					{
						for (int j = 0; j < parking[i].getArrayParkingZone().length; j++) 
						{
							ParkingParcelable parkingItem = new ParkingParcelable();
							// With a state, free zones get green and their free place count, full
							// zones red and 0 places; without one the status is N/A and the place
							// count keeps its default.
							if (parking[i].getArrayParkingZone()[j].getParkingState() != null) 
							{
								if (!parking[i].getArrayParkingZone()[j].getParkingState().isFull()) 
								{
									parkingItem.iconS = R.drawable.boton_verde;
									parkingItem.parkingPlaces = parking[i].getArrayParkingZone()[j].getParkingState().getFreePlaces();
									parkingItem.parkingStatus = "FREE";
								} 
								else 
								{
									parkingItem.iconS = R.drawable.boton_rojo;
									parkingItem.parkingPlaces = 0;
									parkingItem.parkingStatus = "FULL";
								}
							} 
							else 
							{
								parkingItem.parkingStatus = "N/A";
							}

							parkingItem.parkingDetail = parking[i].getAddress();
							parkingItem.parkingName = parking[i].getName();
							parkingItem.parkingComu = parking[i].getComu().getName();
							parkingItem.parkingtelephone = parking[i].getTel();
							parkingItem.latitudP = parking[i].getLattitude();
							parkingItem.longitudP = parking[i].getLongitude();
							
							if (parking[i].getArrayParkingZone()[j].getParkingState() != null)
							{
								parkingItem.update = parking[i].getArrayParkingZone()[j].getParkingState().getTimestamp() ;
								//controlem que no hagi superat un temps determinat fem servir 20 minuts
								long now  = System.currentTimeMillis();
								// Free zones whose timestamp is more than 1200000 ms (20 minutes)
								// behind the clock turn grey; full zones stay red. The timestamp
								// is compared with System.currentTimeMillis, so it is read as
								// epoch milliseconds. Example: update 1000000 and now 2300000
								// gives 2200000 < 2300000, so the icon is grey.
								if ((parkingItem.update + 1200000 < now) && (!parking[i].getArrayParkingZone()[j].getParkingState().isFull()))
					            {
									parkingItem.iconS = R.drawable.boton_gris;
					            }


							}
							else
							{
								// No state means no timestamp, so update is 0 and the icon is
								// grey.
								parkingItem.update = 0 ;
								parkingItem.iconS = R.drawable.boton_gris;
							}
							parkingParcelableList.add(parkingItem);
						}
					}
				}
			}

			ActionBar.Tab listTab = actionBar.newTab().setText(R.string.list);
			ActionBar.Tab mapTab = actionBar.newTab().setText(R.string.map);

			// Both fragments are built from the same list instance.
			Fragment listParking = ListParkingFragment.newInstance(parkingParcelableList);
			Fragment mapParking = ParkingMapFragment.newInstance(parkingParcelableList);

			listTab.setTabListener(new MyTabsListener(listParking));
			mapTab.setTabListener(new MyTabsListener(mapParking));

			// The refresh path has already removed both tabs, so both are added again from the new
			// list and the list tab is selected.
			if (refresh) {
				actionBar.addTab(listTab, 0, false);
				actionBar.addTab(mapTab, false);
				actionBar.selectTab(listTab);
			} else {
				actionBar.addTab(listTab);
				actionBar.addTab(mapTab);
			}

			MainParking.this.setSupportProgressBarIndeterminateVisibility(false);

			// Closes the dialog that processWsResponse opened; any exception thrown by cancel is
			// swallowed.
			if (m_ProgressDialog != null && m_ProgressDialog.isShowing())
			{

				try {
					m_ProgressDialog.cancel();
				} catch (Exception e) {

				}
			}
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/ListParking");

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.mainparking);
		MainParking.appContext = getApplicationContext();

		actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		FrameLayout root = (FrameLayout) findViewById(R.id.fragment_container);

		// set up the drawable and use it to set background
		root.setBackgroundDrawable(new BitmapDrawable(decodeSampledBitmapFromResource(getResources(), R.drawable.fondo, 100, 100)));

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// The behind view's menu_frame holds a new SlideMenuFragment.
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		mFrag = new SlideMenuFragment();
		t.replace(R.id.menu_frame, mFrag);
		t.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setFadeEnabled(true);
		// Margin touch mode lets a swipe open the menu only from the screen edge.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// custom Action Bar
		View customView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_title, null);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/pirenaica_bold.otf");
		TextView titleTV = (TextView) customView.findViewById(R.id.action_custom_title);
		titleTV.setText(getTitle());
		titleTV.setTypeface(tf);
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowCustomEnabled(true);

		// Tabs navigation must be on before loadActionBarrInfo adds the list and map tabs.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		//Initialization of configuration componet and the communciation agent
		if (configuration == null) {
			// If reading fails the reason is shown and logged and configuration stays null, so the
			// next onCreate tries again.
			try {
				configuration = Configuration.readFromPreferences(this);
				Log.i(LOGTAG, CLASSTAG + "Configuration loaded from preferences");
				Log.i(LOGTAG, CLASSTAG   + "Configuration details: \n: " + configuration.toString());
			} catch (Exception ex) {
				String message = getResources().getString(R.string.configfileread_failmessage) + ". (" + ex.getMessage() + ").";
				Toast.makeText(getBaseContext(), message,Toast.LENGTH_SHORT).show();
				Log.e(LOGTAG, CLASSTAG + message);
			}
		}

		if (iComunicator == null) {
			iComunicator = new IAndorraComunicator(configuration);
			if (!iComunicator.isStarted())
				iComunicator.start();
			Log.i(LOGTAG, CLASSTAG + "Communicator activated");
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// request data via iAndorra communicator

		setSupportProgressBarIndeterminateVisibility(true);
		getParkings();

	}

	@Override
	public boolean onCreateOptionsMenu(
			com.actionbarsherlock.view.Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menuevent, menu);
		return (super.onCreateOptionsMenu(menu));

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean result = true;
		
		// Every menu tap vibrates unless the vibrate preference is off; it defaults to on.
		if (prefs.getBoolean("vibrate", true)) {

			Util.vibratePhone(this, 30);

		}
		
		
		switch (item.getItemId()) 
		{
		// The home button opens or closes the sliding menu.
		case android.R.id.home:
			MainParking.this.toggle();
			break;
		case R.id.action_bar_refresh:
			setSupportProgressBarIndeterminateVisibility(true);
			refresh = true;
			// Removing the tabs and requesting again are posted to run after this callback
			// returns; new tabs appear only when loadActionBarrInfo runs for the answer.
			mHandler.post(new Runnable() {
				public void run() {
					actionBar.removeAllTabs();
					getParkings();
				}
			});
			break;
		default:
			result = super.onOptionsItemSelected(item);

		}
		return (result);
	}

	/**
	 * Queues a request to the ParkingWebService endpoint plus "/openParkingXML"; the reply arrives
	 * later in communicatorAnswer, comunicatorTimeout or communicatorError. Failures here are
	 * logged and hide the progress indicator.
	 */
	private void getParkings() 
	{
		try 
		{
			Log.i(LOGTAG, CLASSTAG + "Obtenir el llistat de parkings...");
			try 
			{
				String serviceURL = configuration.assembleEpr("ParkingWebService");
				serviceURL += "/" + "openParkingXML";
				IAndorraComunicatorJob job = new IAndorraComunicatorJob(serviceURL, this);
				iComunicator.queue(job);
				// Kept so a callback can read the reply; communicatorAnswer overwrites it with the
				// job it receives.
				currentJob = job;
			} 
			catch (InvalidEprException | IAndorraComunicationException e) 
			{
				Log.e(LOGTAG, CLASSTAG + "Request failed: " + e.getMessage());
				setSupportProgressBarIndeterminateVisibility(false);
			}

		} catch (Exception e) {

			Log.e("BACKGROUND_PROC", e.toString());

		}

	}

	@Override
	public void onDestroy() {
		
		// Releases drawable callbacks and child views of the content tree before the static
		// references are dropped.
		unbindDrawables(findViewById(R.id.fragment_container));
		
		parking = null;
		parkingParcelableList = null;
		// Clearing the static communicator makes the next onCreate create and start a new one; the
		// static configuration is kept.
		iComunicator = null;
		currentJob = null;
		System.gc();
		super.onDestroy();
		
	}
	
	/**
	 * Walks the view tree depth first, clearing each background's callback and then emptying each
	 * group.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        // Some ViewGroup subclasses, such as AdapterView, throw UnsupportedOperationException
	        // from removeAllViews; it is swallowed so the caller's loop goes on.
	        try 
	        {
	        	((ViewGroup) view).removeAllViews();
	        } catch(UnsupportedOperationException ex) {
	            
	        }
	    }
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Serialize the current tab position.
		outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
		super.onSaveInstanceState(outState);		
	}

	/**
	 * One listener per tab, holding that tab's fragment and swapping it into fragment_container2.
	 */
	class MyTabsListener implements ActionBar.TabListener {
		public Fragment fragment;

		public MyTabsListener(Fragment fragment) {
			this.fragment = fragment;
		}

		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

			// Position 1 is the map tab in the order the tabs are added, so its fragment is tagged
			// map and any other position list.
			if (tab.getPosition() == 1) {

				ft.replace(R.id.fragment_container2, fragment, "map");

			} else {

				ft.replace(R.id.fragment_container2, fragment, "list");
			}
		}

		/**
		 * Removing on unselect leaves only the selected tab's fragment in the container.
		 */
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			ft.remove(fragment);
		}

		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			Toast.makeText(appContext, "Reselected!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Two passes: the first only fills the image size into options without pixels, the second
	 * decodes pixels scaled down by the computed sample size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);

	    // Calculate inSampleSize
	    options.inSampleSize = MainParking.calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/**
	 * Returns 1 when the image fits both requested sides; otherwise a wide image uses height
	 * divided by requested height and any other uses width divided by requested width, rounded.
	 * Example: 800 by 600 with 100 by 100 requested is wide, so 600 / 100 gives 6.
	 */
	public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {
        if (width > height) {
            inSampleSize = Math.round((float)height / (float)reqHeight);
        } else {
            inSampleSize = Math.round((float)width / (float)reqWidth);
        }
    }
    return inSampleSize;
	}

	@Override
	public void communicatorAnswer(IAndorraComunicatorJob job) {
		
		// Stores the job so the runnable reads its reply; the work moves to the UI thread because
		// processWsResponse shows dialogs and toasts.
		this.currentJob = job;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				WSResponse resp;
				try 
				{
					// A reply that cannot be processed is logged and shown as a list_not_updated
					// toast.
					resp = WsXMLResponseProcessor.processResponse(currentJob.getReply()) ;
					processWsResponse(resp);
				} 
				catch (ResponseProcessingException ex) 
				{
					Toast.makeText(getApplicationContext(),R.string.list_not_updated, Toast.LENGTH_LONG).show();
					Log.e(LOGTAG,  CLASSTAG + "Failed to parse response. Reason: " + ex.getMessage());
					
				} 
				
			}
		});
	}
	
	private void processWsResponse(WSResponse response)
	{
		try
		{
		
			this.body = response.getBody();
			// Non-info responses are only logged; info responses whose name lacks
			// openParkingXMLResponse are ignored.
			if (response.isInfoResponse()) 
			{
				
					if(response.getResponseName().indexOf("openParkingXMLResponse")!=-1)
					{
						CharSequence chars = getText(R.string.cancel);
						
						 m_ProgressDialog = new ProgressDialog(this);
						 m_ProgressDialog.setTitle(R.string.working);
						 
						 m_ProgressDialog.setMessage(getText(R.string.getparking));
						 m_ProgressDialog.setIndeterminate(true);

						 
						 // Cancel sends a message to the static handler, which cancels the dialog,
						 // and closes the activity.
						 m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, chars, new DialogInterface.OnClickListener() 
						  {
							   public void onClick(DialogInterface dialog, int which) 
							   {
								   handler.sendEmptyMessage(0);
						           finish();
						      }
						   });
						   m_ProgressDialog.show();
						
						 viewParking = new Runnable() 
						 {
						     public void run() 
						     {
						    	// The XStream whitelist starts from no types, then allows null,
						    	// primitives, arrays, String and every type in WsParking's package
						    	// or its subpackages through the ** wildcard.
						    	XStream xstream = new XStream();
						    	xstream.addPermission(NoTypePermission.NONE);
						    	xstream.addPermission(NullPermission.NULL);
						    	xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
						    	xstream.addPermission(ArrayTypePermission.ARRAYS);
						    	xstream.allowTypes(new Class[] { String.class });
						    	xstream.allowTypesByWildcard(new String[] { WsParking.class.getPackage().getName() + ".**" });
						 		// This runs on its own thread, so the catch blocks below do not
						 		// cover it: a body that cannot be read is caught here, and the tabs
						 		// are built with no parkings.
						 		try {
						 			parking = (WsParking[]) xstream.fromXML(body);
						 			Log.i(LOGTAG, CLASSTAG + "parking rebuda.");
						 		} catch (XStreamException | ClassCastException ex) {
						 			parking = null;
						 			Log.e(LOGTAG, CLASSTAG + "Response ha s a bad format. Details: " + ex.getMessage());
						 		}
						 		// Posted in both outcomes, so tabs are built and the dialog and
						 		// spinner are closed even after a read failure.
						 		runOnUiThread(loadActionBarrInfo);				 		
						    }
						 };
						// Deserialization runs off the UI thread while the dialog is showing.
						Thread thread =  new Thread(null, viewParking, "parkingtoBackground");
						thread.start();
					}
					
			
			} 
			else 
			{
				Log.w(LOGTAG, CLASSTAG + "Error response from web service: [" + response.getBody()  + "]");
			}
			
		}
		catch (XStreamException ex  ) 
		{
			Log.e(LOGTAG, CLASSTAG + "Response ha s a bad format. Details: " + ex.getMessage());
		}
		catch(Exception ex)
		{
			Log.e(LOGTAG, CLASSTAG + "System error. Details: " + ex.getMessage(), ex);
		}
	}

	@Override
	public void comunicatorTimeout(IAndorraComunicatorJob job) 
	{
		// The message goes through a field to the UI runnable, which logs it, shows it and closes
		// the activity.
		this.message = job.getMessage();
		runOnUiThread(new Runnable() 
		{
		     public void run() 
		     {
		    	 Log.e(LOGTAG, CLASSTAG + "Job processing timeout. Details: " + message);
		    	 Toast.makeText(getApplicationContext()," Comunication Timeout: " + message,Toast.LENGTH_LONG).show();
		    	 finish();
		     }	        	       
		});     
		
	}

	@Override
	public void communicatorError(IAndorraComunicatorJob job) 
	{
		// Handled like a timeout, but the toast starts with the error_server string.
		this.message = job.getMessage();
		runOnUiThread(new Runnable() 
		{			
			@Override
			public void run() 
			{
				Log.e(LOGTAG, CLASSTAG + "Job processing error. Details: " + message);
				Toast.makeText(getApplicationContext(), getText(R.string.error_server) + ": " + message,Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

	
	/**
	 * Inflates one view when the adapter is created and redraws it for each marker in
	 * getInfoWindow; getInfoContents returns that view as last rendered.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	    private final View mWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);

	 
	    @Override
	    public View getInfoWindow(Marker marker) {
	        render(marker, mWindow);
	        return mWindow;
	    }
	 
	    @Override
	    public View getInfoContents(Marker marker) {
	        return mWindow;
	    }
	 
	    private void render(Marker marker, View view) {
	        int badge = R.drawable.markerparking;
	        
	        ((ImageView) view.findViewById(R.id.badge)).setImageResource(badge);
	        
	        // A null title is shown as empty text.
	        String title = marker.getTitle();
	        TextView titleUi = ((TextView) view.findViewById(R.id.title));
	        if (title != null) {
	        	
	            titleUi.setText(title);
	            
	        } else {
	            titleUi.setText("");
	        }
	        
	        // The marker snippet is shown after the freeplaces string.
	        String snippet = getResources().getText(R.string.freeplaces) + " " + marker.getSnippet();
	       
	        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
	       
	        if (snippet != null) {
	            snippetUi.setText(snippet);
	        } 
	    }
	}
	
	
	
	
}
