/*
 * Builds a list of featured streams gathered through ConnectionHandler from an Own3dConnection and
 * a TwitchConnection that share one progress bar and the fragment's root view. Before loading, it
 * checks connectivity: online shows a toast, offline shows a dialog and swaps the layout
 * background, but the stream request is made either way. Results land in an ArrayList that backs
 * StreamListAdapter, and tapping a row starts StreamPlayer with that stream's URL in the "url"
 * extra.
 */
package com.alrorel.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alrorel.layout.R;
import com.alrorel.layout.StreamPlayer;
import com.alrorel.net.ConnectionHandler;
import com.alrorel.net.Own3dConnection;
import com.alrorel.net.TwitchConnection;
import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;

public class FeaturedStreamsFragment extends Fragment {
	/**
	 * the fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		// final because the click listener below reads it to build the Intent's context.
		final View myFragmentView = inflater.inflate(R.layout.fragment_featuredstreams,
				container, false);
		
		if (isNetworkOnline()) {
			Toast.makeText(getActivity(), "Network OK", Toast.LENGTH_LONG).show();
		} else {
			alertbox("No Network Detected", "To enable live streaming please enable mobile data/WIFI");
			// The offline state is shown only by this background and the dialog; the list setup
			// below still runs.
			LinearLayout ll = (LinearLayout) myFragmentView.findViewById(R.id.stream_layout);
			ll.setBackgroundResource(R.drawable.disconnected);
		}
			
		ProgressBar progress_bar = (ProgressBar) myFragmentView.findViewById(R.id.progressbar_featuredstreams);
		
		// TwitchConnection gets " " as its third argument, where SearchFragment passes the query
		// it builds.
		ConnectionHandler connection_handler = new ConnectionHandler(progress_bar, new Own3dConnection(progress_bar, myFragmentView), 
						new TwitchConnection(progress_bar, myFragmentView, " "));
		
		final ArrayList<Stream> arraylist_stream = new ArrayList<Stream>();
		final ListView streamlist = (ListView) myFragmentView.findViewById(R.id.listview_featuredstreams);
		// The adapter wraps arraylist_stream itself, so entries added to that list are the rows
		// the ListView shows.
		final StreamListAdapter stream_adapter = new StreamListAdapter(myFragmentView.getContext(), R.layout.item_stream, arraylist_stream);
		
		streamlist.setAdapter(stream_adapter);
		
		// Receives both the empty list and the adapter displaying it, so no rows exist until this
		// call adds them.
		connection_handler.getFeaturedStreams(arraylist_stream, stream_adapter);
		streamlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		    @Override  
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {  
		    	// getItemAtPosition reads through the adapter, so arg2 indexes arraylist_stream.
		    	String stream_url = ((Stream) streamlist.getItemAtPosition(arg2)).getStreamURL();
		    	Log.d("OnItemClick",  stream_url);
		    	Intent streamplayer_intent = new Intent(myFragmentView.getContext(),StreamPlayer.class);
		    	// Only the URL is passed; unlike Own3dStreamsFragment, no "type" extra is set.
		    	streamplayer_intent.putExtra("url", stream_url);
		    	startActivity(streamplayer_intent);
		    }  
		});  // OnItemClickListener
  
		return myFragmentView;
	}
	
	/**
	 * Checks the mobile and the Wi-Fi network. Returns true only if either is CONNECTED; any
	 * exception, including a missing activity, counts as offline.
	 */
	public boolean isNetworkOnline() {
 	   boolean status = false;
 	   try{
 	       ConnectivityManager cm =
 	   (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
 	       NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
 	       if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
 	       status= true;
 	       }else {
 	           netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
 	           if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
 	               status= true;
 	       }
 	   }catch(Exception e){
 	       e.printStackTrace();  
 	       return false;
 	   }
 	   return status;

 	}
	
	/**
	 * Builds the dialog on the host activity; setCancelable(true) lets the back key close it, and
	 * the Dismiss button's empty listener relies on AlertDialog closing itself after a button
	 * press.
	 */
	protected void alertbox(String title, String mymessage)
    {
       new AlertDialog.Builder(getActivity())
       .setMessage(mymessage)
       .setTitle(title)
       .setCancelable(true)
       .setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton){}
       })
     .show();
  }
}
