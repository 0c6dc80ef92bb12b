/*
 * Shows the air quality control points in a list and wires the same screen to the app's sliding
 * navigation menu. onCreate loads the static configuration and communicator once per process,
 * builds the layout and action bar, attaches an empty adapter and then queues a request job. The
 * job's outcome comes back through communicatorAnswer, comunicatorTimeout or communicatorError,
 * each of which moves its work onto the UI thread with runOnUiThread. A successful reply is parsed
 * into a WSResponse, and its body is deserialized with XStream on a background thread into the
 * static airQuality array. The displayAirQuality runnable then copies that array into the adapter
 * on the UI thread. The refresh action clears the list and queues the same request again; the
 * body, message and currentJob fields carry data from callbacks into the runnables.
 */
package ad.andorratelecom.iandorra.android;

import ad.aa.httpbindingtools.ResponseProcessingException;
import ad.aa.httpbindingtools.WSResponse;
import ad.aa.httpbindingtools.WsXMLResponseProcessor;
import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsAirQuality;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.util.ArrayList;

/**
 * Shows a list of the air quality control points.
 * 
 */
public class ListAirQuality extends SherlockListActivity implements IAndorraComunicatorListener, View.OnClickListener
{
    // Used as logging identifier
    private static final String LOGTAG = "iAndorra";
    /**
     * Prefixed to the messages this class logs under LOGTAG; a few log calls use their own tags
     * instead.
     */
    private static final String CLASSTAG = "iAndorra activity - ";

    /**
     * Static, so it is shared by every instance and kept across activity recreation; it stays null
     * when loading fails, and the next onCreate tries again.
     */
    private static Configuration configuration = null;
    /**
     * Created in onCreate only while null; onDestroy sets it back to null, so the next onCreate
     * builds and starts a new communicator.
     */
    private static IAndorraComunicator iComunicator = null;
    
    /**
     * Shown while the background thread deserializes the list, and cancelled at the end of
     * displayAirQuality.
     */
    private ProgressDialog m_ProgressDialog = null;
    
    /**
     * The job last queued or last answered; the runnable posted by communicatorAnswer reads the
     * reply from this field rather than from its own argument.
     */
    private IAndorraComunicatorJob currentJob = null;
    /**
     * Backing list handed to the adapter in onCreate; displayAirQuality assigns a new list holding
     * a copy of the received array.
     */
    private ArrayList<WsAirQuality> m_airQualitList = null;
    private AirQualityAdapter m_adapter = null;
    /**
     * Background work built for each list response: it deserializes body and then posts
     * displayAirQuality.
     */
    private Runnable viewAirQuality;
    private SlidingMenu menu;
    /**
     * Static handoff from the deserialization thread to displayAirQuality, which sets it back to
     * null once it has copied the values.
     */
    private static WsAirQuality[] airQuality = null;

    /**
     * Built while the activity is constructed, so posted runnables run on the main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set only by the refresh action and never cleared in this class, so after the first refresh
     * every later load clears the adapter before filling it.
     */
    private boolean refresh = false;

    /**
     * A new global activity starting point (create or resume after destroyed.). Here we perform
     * initial configuration procedures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Records a page view on each creation, including recreation after destroy.
        AnalyticsUtils.getInstance(this).trackPageView("/AirQuality");

        // Configuration is read only once per process; on failure a toast and log report it and
        // the field stays null.
        if (ListAirQuality.configuration == null) {
            try {
                ListAirQuality.configuration = Configuration.readFromPreferences(this);
                Log.i(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Configuration loaded from preferences");
                Log.i(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Configuration details: \n: " + ListAirQuality.configuration.toString());
            } catch (Exception ex) {
                String message = this.getResources().getString(R.string.configfileread_failmessage) + ". (" + ex.getMessage() + ")."; 
                Toast.makeText(this.getBaseContext(), message, Toast.LENGTH_SHORT).show();
                Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG +message);
            }
        }

        // Start communicator if need be.
        if (ListAirQuality.iComunicator == null) {
            // The communicator gets whatever configuration is loaded at this point, which is null
            // if loading failed.
            ListAirQuality.iComunicator = new IAndorraComunicator(ListAirQuality.configuration);
            // start is called only if the new communicator reports itself not started.
            if (!ListAirQuality.iComunicator.isStarted()) {
                ListAirQuality.iComunicator.start();
            }
            Log.i(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Communicator activated");
        }

        // Must come before setContentView, because window features cannot be requested once
        // content is set; it enables the spinner that setSupportProgressBarIndeterminateVisibility
        // toggles.
        this.requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        this.setContentView(R.layout.listesdeveniments);
        
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        // The background is decoded at a reduced sample size aimed at about 100 by 100 pixels, so
        // the full resource is never loaded into memory.
        fragmentContainer.setBackgroundDrawable(new BitmapDrawable(decodeSampledBitmapFromResource(getResources(), R.drawable.fondo, 100, 100)));
        
        // The left sliding menu wraps the whole window and opens from a margin touch or from the
        // home button.
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setFadeEnabled(true);
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(R.layout.menu_frame);
        
        // Looked up after setMenu has put the menu_frame layout in place; each entry sends its
        // clicks to onClick.
        final TextView textTrans = (TextView) findViewById(R.id.textTrans);
        final TextView textWeather = (TextView) findViewById(R.id.textWeather);
        final TextView textPharmacy = (TextView) findViewById(R.id.textPharmacy);
        final TextView textParking = (TextView) findViewById(R.id.textParking);
        final TextView textEvents = (TextView) findViewById(R.id.textEvents);
        final TextView textAir = (TextView) findViewById(R.id.textAir);
        final TextView home = (TextView) findViewById(R.id.home);
        final TextView exit = (TextView) findViewById(R.id.textExit);

        textTrans.setOnClickListener(this);
        textWeather.setOnClickListener(this);
        textPharmacy.setOnClickListener(this);
        textParking.setOnClickListener(this);
        textEvents.setOnClickListener(this);
        textAir.setOnClickListener(this);
        home.setOnClickListener(this);
        exit.setOnClickListener(this);
        
        ActionBar  actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(false);
        // Home-as-up makes the android.R.id.home item, which onOptionsItemSelected uses to toggle
        // the sliding menu.
        actionBar.setDisplayHomeAsUpEnabled(true); 
        actionBar.setDisplayShowTitleEnabled(false);
       
 
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_actionbar_title, null);
        
        // The custom title view shows the activity title in a font loaded from the assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/pirenaica_bold.otf");
        
        TextView title = (TextView) v.findViewById(R.id.action_custom_title);
        title.setText(getTitle());
        title.setTypeface(tf);
        
        actionBar.setCustomView(v); 
        actionBar.setDisplayShowCustomEnabled(true); 
               
        // The adapter starts empty, so the list is blank until displayAirQuality fills it.
        this.m_airQualitList = new ArrayList<WsAirQuality>();
        m_adapter = new AirQualityAdapter(this, R.layout.rowairquality, m_airQualitList);
        setListAdapter(m_adapter);
        
        // Queued last, after the adapter exists, because the answer path adds rows to that
        // adapter.
        getAirQualityList();
    }

    /**
     * Queues the request for the air quality list on the communicator.
     */
    private void getAirQualityList()
    {
        try {
            Log.i(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Obtenir es punts de control de qualitat de l'aire...");

            try {
                // If configuration failed to load, this dereference throws, the outer catch only
                // logs it, and no job is queued.
                final String airQualityService = ListAirQuality.configuration.assembleEpr("AirQualityWebService");
                final String address = airQualityService + "/airQualityListXML";

                // The job carries this activity as its listener, which is how the communicator's
                // callbacks reach it.
                final IAndorraComunicatorJob job = new IAndorraComunicatorJob(address, this);
                ListAirQuality.iComunicator.queue(job);
                currentJob = job;
            } catch (InvalidEprException | IAndorraComunicationException e) {
                Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Request failed: " + e.getMessage());
                // Hides the spinner the refresh action turned on, since no answer will arrive to
                // hide it.
                this.setSupportProgressBarIndeterminateVisibility(false);
            }
        } catch (Exception ex) {
            Log.e("BACKGROUND_PROC", ex.toString());
        }
    }

    /**
     * Releases the views and the loaded data.
     */
    @Override
    protected void onDestroy()
    {
        // Clears drawable callbacks and child views under the root container before the activity
        // goes.
        this.unbindDrawables(this.findViewById(R.id.fragment_container));
        this.m_airQualitList = null;
        this.m_adapter = null;
        // Clearing these static fields affects every instance: the next onCreate creates and
        // starts a new communicator.
        this.airQuality = null;
        this.iComunicator = null;
        this.currentJob = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Vibration is on unless the "vibrate" preference is false, and it also applies to
        // onOptionsItemSelected.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        if (prefs.getBoolean("vibrate", true)) {
            Util.vibratePhone(this, 30);
        }
        Intent intent = null;
        
        // Each entry compares the running class with its target; in this activity only textAir
        // matches, and it shows a toast instead of starting itself again. Every other entry logs
        // an analytics event and starts its target with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // instance comes forward and the activities above it are closed.
        switch (v.getId()) {
            case R.id.home:
                intent = new Intent(this, MainMenu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.textTrans:
                if (this.getClass().equals(TransitMap.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Trafic");

                    intent = new Intent(this, TransitMap.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.textWeather:
                if (this.getClass().equals(Weather.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Temps");

                    intent = new Intent(this, Weather.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.textPharmacy:
                if (this.getClass().equals(FarmaciaGuardia.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Farmacia_Guardia");

                    intent = new Intent(this, FarmaciaGuardia.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The pharmacy screen is opened with the extra "location" set to 1.
                    intent.putExtra("location", 1);
                    startActivity(intent);
                }
                break;
            case R.id.textParking:
                if (this.getClass().equals(MainParking.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Parking");

                    intent = new Intent(this, MainParking.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.textEvents:
                if (this.getClass().equals(ListEsdeveniments.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Events");

                    intent = new Intent(this, ListEsdeveniments.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.textAir:
                if (this.getClass().equals(ListAirQuality.class)) {
                    Toast.makeText(this, "you are here", Toast.LENGTH_SHORT).show();
                } else {
                    this.fireTrackerEvent("Air Quality");

                    intent = new Intent(this, ListAirQuality.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.textExit:
                // Sends the whole task to the background instead of finishing this activity.
                moveTaskToBack(true);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menuair resource supplies the refresh and help items handled in
        // onOptionsItemSelected.
        this.getSupportMenuInflater().inflate(R.menu.menuair, menu);

        return (true);
    }

    /**
     * Returns true for the items handled here and leaves the rest to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("vibrate", true))
        {
            Util.vibratePhone(this, 30);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                menu.toggle();
                break;
            case R.id.action_bar_refresh:
                
                // The spinner and the refresh flag are set at once; clearing the list and queuing
                // the request are posted to the main handler, so they run after this callback
                // returns.
                this.setSupportProgressBarIndeterminateVisibility(true);
                this.refresh = true;
                mHandler.post(new Runnable(){
                         @Override
                        public void run()
                        {
                            m_airQualitList.clear();
                            getAirQualityList();
                        }
                });
                break;    
            case R.id.action_bar_help:
                Intent helpIntent = new Intent(this, HelpAir.class);
                startActivity(helpIntent);              
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Recycles binaries used by the views.
     * 
     * @param view View whose drawables and children are released.
     */
    private void unbindDrawables(View view)
    {
        // Detaching the callback removes the drawable's reference back to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited first, depth first, before their parent removes them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                this.unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView subclasses such as ListView throw UnsupportedOperationException from
            // removeAllViews, so that case is ignored and the walk goes on.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException ex) {

            }
        }
    }

    public void communicatorAnswer(IAndorraComunicatorJob job)
    {
        // Stored in the field that the posted runnable reads, so if two answers arrive before it
        // runs, both runnables process the later job.
        this.currentJob = job;
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                WSResponse resp;
                try {
                    // A reply that cannot be parsed into a WSResponse shows list_not_updated and
                    // leaves the list as it was.
                    resp = WsXMLResponseProcessor.processResponse(ListAirQuality.this.currentJob.getReply());
                    ListAirQuality.this.processWsResponse(resp);
                } catch (ResponseProcessingException ex) {
                    Toast.makeText(ListAirQuality.this.getBaseContext(),
                            R.string.list_not_updated, Toast.LENGTH_LONG).show();
                    Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG
                              + "Failed to parse response. Reason: " + ex.getMessage());
                }
            }
        });
    }

    /**
     * message passes the job's text into the timeout and error runnables; body passes the response
     * body to the deserialization thread.
     */
    private String message;
    private String body;
    
    public void comunicatorTimeout(IAndorraComunicatorJob job)
    {
        // A timeout logs, shows the message in a toast and finishes the activity.
        message = job.getMessage();
        
        runOnUiThread(new Runnable(){
        
                public void run(){
                     Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Job processing timeout. Details: " + message);
                     
                     Toast.makeText(getApplicationContext(), " Comunication Timeout: " + message, Toast.LENGTH_LONG).show();
                     ListAirQuality.this.finish();
                }})
        ;
    }

    public void communicatorError(IAndorraComunicatorJob job)
    {
        // An error does the same as a timeout but puts the error_server text before the message.
        message = job.getMessage();
        
        runOnUiThread(new Runnable(){
            
            public void run(){
            Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "Job processing error. Details: " + message);
            
            Toast.makeText(getApplicationContext(),
                    getText(R.string.error_server)
                              + ": " + message, Toast.LENGTH_LONG).show();
                    ListAirQuality.this.finish();
            }});
    }

    private void processWsResponse(final WSResponse response)
    {
        try {

            body = response.getBody();

            
            // Only info responses whose name contains airQualityListXMLResponse are deserialized;
            // other info responses are ignored without a log, and non-info responses are logged as
            // warnings.
            if (response.isInfoResponse()) {

                if (response.getResponseName().indexOf("airQualityListXMLResponse") != -1) {
                    // Deserialization runs on its own thread, so the catch clauses of this method
                    // do not see exceptions thrown inside it; it catches its own, leaving
                    // airQuality null for displayAirQuality. The body field is read here, so a
                    // later response that overwrites it before the thread runs changes what is
                    // parsed.
                    viewAirQuality = new Runnable() {
                        public void run() {

                            // Default security is set up first, then only types in the package of
                            // WsAirQuality and its subpackages are allowed; the ".**" wildcard
                            // covers the subpackages.
                            XStream xstream = new XStream();
                            XStream.setupDefaultSecurity(xstream);
                            xstream.allowTypesByWildcard(new String[] {
                                WsAirQuality.class.getPackage().getName() + ".**"
                            });
                            // Deserialize the list from the response body
                            try {
                                airQuality = (WsAirQuality[]) xstream.fromXML(body);
                                
                                Log.i(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "qualitat del aire rebuda.");
                            } catch (XStreamException | ClassCastException ex) {
                                Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG
                                          + "Response ha s a bad format. Details: " + ex.getMessage());
                            }
                            // Posted whether or not deserialization succeeded; a failure leaves
                            // airQuality null, which displayAirQuality reports.
                            runOnUiThread(displayAirQuality);
                        }
                    };
                    
                    Thread thread = new Thread(null, viewAirQuality, "airQualitytoBackground");
                    thread.start();
                    // This runs on the UI thread, and displayAirQuality is posted to that same
                    // thread, so the dialog is always shown before the runnable that cancels it.
                    m_ProgressDialog = ProgressDialog.show(ListAirQuality.this,
                                           getText(R.string.working),
                                                         getText(R.string.getairquality), true);
                }
            } else {
                Log.w(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG
                          + "Error response from web service: [" + response.getBody() + "]");
            }
        } catch (XStreamException ex) {
            Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG
                      + "Response ha s a bad format. Details: " + ex.getMessage());

         } catch (Exception ex) {
            Log.e(ListAirQuality.LOGTAG, ListAirQuality.CLASSTAG + "System error. Details: " + ex.getMessage(), ex);

        }
    }
    

    /**
     * Runnable that shows the received air quality list.
     * 
     */
    private Runnable displayAirQuality =  new Runnable()
    {
        @Override
        public void run()
        {
            // Null means deserialization failed or yielded nothing, and the no_list_updated_state
            // toast is shown.
            if (airQuality != null) {
                // Copies element by element, for example an array of three points gives a list of
                // size three.
                m_airQualitList = new ArrayList<WsAirQuality>();
                for (int i = 0; i < airQuality.length; i++) {
                    m_airQualitList.add(airQuality[i]);
                    }
                setSupportProgressBarIndeterminateVisibility(false);
                // Reset so that a later failed parse shows the failure toast instead of showing
                // this data again.
                airQuality = null;
                System.gc();
                Log.i("ARRAY", "" + m_airQualitList.size());
                
                // On refresh the adapter is emptied first, so rows from the earlier load are not
                // repeated.
                if ((refresh) && (m_adapter != null)) {
                    m_adapter.clear();
                    m_adapter.notifyDataSetChanged();
                }
                
                // Each copied point is added to the adapter one at a time.
                if (m_airQualitList != null && m_airQualitList.size() > 0 && m_adapter != null) {
                    m_adapter.notifyDataSetChanged();
                    for (int i = 0; i < m_airQualitList.size(); i++) {
                        m_adapter.add(m_airQualitList.get(i));
                        }
                    }
                
                Toast.makeText(ListAirQuality.this.getBaseContext(), R.string.list_update, Toast.LENGTH_SHORT).show();
                
                if (m_adapter != null) {
                    
                    m_adapter.notifyDataSetChanged();
                    Animation slidetop = AnimationUtils.loadAnimation(ListAirQuality.this,
                                             R.anim.slide_top_to_bottom);
                    
                    ListView list = getListView();
                    // Each row starts half of the animation's duration after the previous one, and
                    // ORDER_REVERSE makes the last row animate first.
                    LayoutAnimationController controller = new LayoutAnimationController(slidetop, 0.5f);

                    controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
                    list.setLayoutAnimation(controller); 
                }               
            } else {
                Toast.makeText(ListAirQuality.this.getBaseContext(),
                                R.string.no_list_updated_state,
                                        Toast.LENGTH_LONG).show();
                setSupportProgressBarIndeterminateVisibility(false);
            }
            // The dialog is cancelled on both paths; an exception from cancel is ignored.
            if (m_ProgressDialog != null) {
                if (m_ProgressDialog.isShowing()) {
                    try {
                        m_ProgressDialog.cancel();
                    } catch (Exception ex) {

                        }
                }
            }
        }
    };


    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the outWidth and outHeight bounds without allocating pixels;
        // the second pass decodes using the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    
    /**
     * Returns 1 unless the image exceeds the request in either side, and then scales by the
     * smaller side: an 800 by 480 image with a 100 by 100 request gives round(480 / 100) = 5. A
     * 480 by 800 image gives round(480 / 100) = 5 as well, and a 50 by 50 image gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        
        if ((height > reqHeight) || (width > reqWidth)) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }
    

    /**
     * Records which sliding menu entry was chosen, with the entry name as the label; onClick calls
     * it before starting the target activity.
     */
    private void fireTrackerEvent(String labelId) {
        AnalyticsUtils.getInstance(this).trackEvent(
            "Slidingmenu",  // Category
            "Click",        // Action
            labelId,      // Label   
            0);             // Value
    }
}
