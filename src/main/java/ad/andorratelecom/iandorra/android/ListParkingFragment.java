/*
 * Shows a list of parkings passed in as fragment arguments, with a header row added wherever the
 * parkingComu value changes from one entry to the next. onCreateView reads the list from the
 * arguments, fills MyCustomAdapter with header and item entries in input order, and sets it as the
 * list adapter. onViewCreated then gives the list a reversed slide-in layout animation. Tapping an
 * item row opens ParkingView for a result, with the chosen parking as an extra. Grouping depends
 * on the incoming list already being ordered by parkingComu, since equal values that are not
 * adjacent get a second header.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.jakewharton.activitycompat2.ActivityCompat2;
import com.jakewharton.activitycompat2.ActivityOptionsCompat2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.TreeSet;

public class ListParkingFragment extends SherlockListFragment {

	private ProgressDialog m_ProgressDialog = null;
	private MyCustomAdapter mAdapter;

	/**
	 * Static, so it is shared by every instance of this fragment; each onCreateView overwrites it
	 * with that fragment's own arguments.
	 */
	private static ArrayList<ParkingParcelable> parkingList = null;
	
	/**
	 * Request code passed to startActivityForResult when a parking row is opened.
	 */
	private static final int ACTIVITY_PARKING_VIEW = 106;
	
	/**
	 * Puts the list in the arguments under the "parkings" key, which getShownParkings reads back,
	 * so a recreated fragment gets the same data.
	 */
	public static ListParkingFragment newInstance(ArrayList<ParkingParcelable> parkingParcelableList){
		ListParkingFragment  f = new ListParkingFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("parkings", parkingParcelableList);
		f.setArguments(args);
		return f;
	}
	
	public ArrayList<ParkingParcelable> getShownParkings() {
        return getArguments().getParcelableArrayList("parkings");
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        AnalyticsUtils.getInstance(getSherlockActivity()).trackPageView("/ListParking");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.listparking, container, false);
		parkingList = getShownParkings();
		Log.i( "ARRAY", "" + (parkingList != null ? parkingList.size() : 0) );
		
		//ADAPTER
		if (parkingList != null && parkingList.size() > 0) {
			mAdapter = new MyCustomAdapter();

			// Holds the parkingComu of the current group; for example, inputs A(c1), B(c1), C(c2)
			// give mData [A, A, B, C, C] with header indices {0, 3}.
			String actualComu = null;
			for (int i = 0; i < parkingList.size(); i++) {
				// Taken on the first entry, and also whenever the previous entry's parkingComu was
				// null, so each entry that follows a null value starts a new header.
				if (actualComu == null) {
					// The same parking object goes in twice: first as a header showing its
					// parkingComu, then as a normal row.
					mAdapter.addSeparatorItem(parkingList.get(i));
					mAdapter.addItem(parkingList.get(i));
					actualComu = parkingList.get(i).parkingComu;
				} else if (!actualComu.equals(parkingList.get(i).parkingComu)) {
					mAdapter.addSeparatorItem(parkingList.get(i));
					mAdapter.addItem(parkingList.get(i));
					actualComu = parkingList.get(i).parkingComu;
				} else {
					mAdapter.addItem(parkingList.get(i));
				}
			}
			setListAdapter(mAdapter);
			Toast.makeText(getSherlockActivity().getBaseContext(),R.string.list_update, Toast.LENGTH_SHORT).show();
			if(m_ProgressDialog!=null && m_ProgressDialog.isShowing()){
				try{
					m_ProgressDialog.cancel();

				}catch(Exception e){
				}
			}	
		} else {
			// A null or empty list shows a long toast, sets no adapter and still returns the
			// inflated layout.
			Toast.makeText(getSherlockActivity().getBaseContext(),R.string.no_list_updated_state, Toast.LENGTH_LONG).show();
		}
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 //Cargamos  XML
		Animation slidetop = AnimationUtils.loadAnimation(getSherlockActivity(), R.anim.slide_top_to_bottom);
	    // getListView needs the fragment's view to exist already, which is why the animation is
	    // attached here rather than in onCreateView.
	    ListView list = getListView();	    
	    LayoutAnimationController controller = new LayoutAnimationController(slidetop, 0.5f);
	    // Reverse order animates the last row first; the 0.5f delay staggers each row's start by
	    // half the animation's duration.
	    controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
	    list.setLayoutAnimation(controller);
		super.onViewCreated(view, savedInstanceState);
	}
	
	
	@Override
	public void onListItemClick(final ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		AnalyticsUtils.getInstance(getSherlockActivity()).trackEvent("Llista Parkings", "Click", "Item Parking", 0);
        
		Object o = l.getItemAtPosition(position);
		// The type comes from mAdapter by position, and only TYPE_ITEM is handled, so tapping a
		// header row records the analytics event but opens nothing.
		final int type = mAdapter.getItemViewType(position);
		switch (type) {
		case MyCustomAdapter.TYPE_ITEM:
			ParkingParcelable parking = (ParkingParcelable) o;
			
			final Intent intent = new Intent(getSherlockActivity(), ParkingView.class);
			intent.putExtra("parking", parking);
	        
	        Bundle translateBundle = ActivityOptionsCompat2.makeCustomAnimation(getSherlockActivity(), R.anim.slide_in_left, R.anim.slide_out_left).toBundle();	
			ActivityCompat2.startActivityForResult(getSherlockActivity(), intent, ACTIVITY_PARKING_VIEW, translateBundle);
			
			// Vibración al pulsar
	         if(PreferenceManager.getDefaultSharedPreferences(getSherlockActivity()).getBoolean("vibrate", true)) {
	            Util.vibratePhone(getSherlockActivity(), 30);
	         }
			break;
		}
	}

	/**
	 * Used only for header rows, and a new holder is created on each bind.
	 */
	public static class ViewHolder {
		public TextView textView;
	}

	/**
	 * Adaptador para gestionar las listas con separadores de los parkings.
	 */
	private class MyCustomAdapter extends BaseAdapter {
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		/**
		 * Reports two view types, so the ListView keeps separate recycle pools for header rows and
		 * parking rows.
		 */
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
		/**
		 * Header and item entries share this list in display order; mSeparatorsSet holds the
		 * indices of the header entries.
		 */
		private ArrayList<Parcelable> mData = new ArrayList<Parcelable>();
		private TreeSet<Object> mSeparatorsSet = new TreeSet<Object>();
		private LayoutInflater mInflater;

		public MyCustomAdapter() {
			mInflater = (LayoutInflater) getSherlockActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(final ParkingParcelable item) {
			mData.add(item);
			notifyDataSetChanged();
		}

		public void addSeparatorItem(final ParkingParcelable item) {
			mData.add(item);
			// Records the index of the entry just appended, autoboxed to Integer, so that
			// contains(position) in getItemViewType matches it.
			mSeparatorsSet.add(mData.size() - 1);
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(final int position) {
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(final int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final int type = getItemViewType(position);
			switch (type) {

			case TYPE_ITEM:
				// A fresh row is inflated on every call; convertView is not reused.
				convertView = mInflater.inflate(R.layout.rowparking, null);
				final ParkingParcelable parking = (ParkingParcelable) mData.get(position);
				TextView tt = (TextView) convertView.findViewById(R.id.namep);
				TextView bt = (TextView) convertView.findViewById(R.id.detailp);
				TextView pt = (TextView) convertView.findViewById(R.id.placesp);
				TextView dt = (TextView) convertView.findViewById(R.id.update);
				ImageView ip = (ImageView) convertView.findViewById(R.id.freebutton);

				//Establecer valores
				if (tt != null) {
					tt.setText(parking.parkingName);
				}
				if (bt != null) {
					bt.setText(parking.parkingDetail);
				}
				if (pt != null) {
					String val = String.valueOf(parking.parkingPlaces);
					pt.setText(val);
				}
				if (dt != null) {
					// Formats with a short date and a medium time in the default locale, after the
					// "update" string resource.
					String lastUpdateDate = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(parking.update);
					dt.setText(getResources().getText(R.string.update)+" "+lastUpdateDate);
					
				}
				if (ip != null) {
					ip.setImageResource(parking.iconS);
				}
				
				break;
			case TYPE_SEPARATOR:
				ViewHolder holder = new ViewHolder();
				// The font is loaded from assets each time a header row is bound.
				Typeface tf = Typeface.createFromAsset(getSherlockActivity().getAssets(), "fonts/pirenaica_bold.otf");
				convertView = mInflater.inflate(R.layout.rowheader, null);
				final ParkingParcelable section = (ParkingParcelable) mData.get(position);
				//Obtenemos el section Header
				holder.textView = (TextView) convertView.findViewById(R.id.list_section_header);
				holder.textView.setTypeface(tf);				
				holder.textView.setText(section.parkingComu);
				break;
			}
			
			return convertView;
		}
	}
}
