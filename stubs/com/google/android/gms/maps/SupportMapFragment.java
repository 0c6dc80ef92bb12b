package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Maps' SupportMapFragment: a fragment that shows a {@link GoogleMap}, a new
 * one each time its view is made, and none before.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		map = new GoogleMap(getActivity());
		return map.getView();
	}
}
