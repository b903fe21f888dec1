/*
 * Shows featured streams from a single Own3dConnection, with no connectivity check. The connection
 * gets the progress bar and root view, then fills the list that backs the adapter; a tap sends
 * StreamPlayer both a "type" extra and the stream's URL.
 */
package com.alrorel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrorel.layout.R;
import com.alrorel.layout.StreamPlayer;
import com.alrorel.net.Own3dConnection;
import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;

/**
 * Lists featured Own3d streams. Tapping one opens StreamPlayer with that stream's URL.
 */
public class Own3dStreamsFragment extends Fragment {
	/**
	 * the fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		final View myFragmentView = inflater.inflate(R.layout.fragment_own3dstreams,
				container, false);

		ProgressBar progress_bar = (ProgressBar) myFragmentView.findViewById(R.id.progressbar_own3dstreams);
		
		// Receives the root view as well as the progress bar, the same pair the other stream
		// fragments pass to their connections.
		Own3dConnection own3d = new Own3dConnection(progress_bar, myFragmentView);
		Log.d("Own3dStreamsFragment", "Own3dConnection created");

		final ArrayList<Stream> arraylist_stream = new ArrayList<Stream>();
		final ListView streamlist = (ListView) myFragmentView.findViewById(R.id.listview_own3dstreams);
		final StreamListAdapter stream_adapter = new StreamListAdapter(myFragmentView.getContext(), R.layout.item_stream, arraylist_stream);
		
		streamlist.setAdapter(stream_adapter);
		
		// The list and the adapter that wraps it are both handed over; the list is empty until
		// this call fills it.
		own3d.getFeaturedStreams(arraylist_stream, stream_adapter);
		streamlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		    @Override  
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {  
		    	// Username and id are read only for the log line below; the Intent carries the URL
		    	// instead.
		    	String stream_username = ((Stream) streamlist.getItemAtPosition(arg2)).getUsername();
		    	String id = ((Stream) streamlist.getItemAtPosition(arg2)).getId();
		    	Log.d("OnItemClick",  stream_username + id);
		    	Intent streamplayer_intent = new Intent(myFragmentView.getContext(),StreamPlayer.class);
		    	// Marks the source as "Own3d"; the featured and search lists set no such extra.
		    	streamplayer_intent.putExtra("type", "Own3d");
		    	// StreamPlayer loads the address it finds under "url": this stream's embed page.
		    	streamplayer_intent.putExtra("url", ((Stream) streamlist.getItemAtPosition(arg2)).getStreamURL());
		    	startActivity(streamplayer_intent);
		    }  
		});  // OnItemClickListener
  
		return myFragmentView;
	}
}
