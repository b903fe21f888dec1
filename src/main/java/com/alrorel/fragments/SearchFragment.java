/*
 * Runs stream searches on demand: the view opens with an empty list and a hidden progress bar, and
 * each press of the search button calls startSearch and then hides the soft keyboard. startSearch
 * clears the shown results, builds a query from the text field and the switch, and asks a new
 * ConnectionHandler to fill the shared list. The adapter is bound to that same ArrayList, and
 * tapping a row opens StreamPlayer with the stream's URL.
 */
package com.alrorel.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.alrorel.layout.R;
import com.alrorel.layout.StreamPlayer;
import com.alrorel.net.ConnectionHandler;
import com.alrorel.net.Own3dConnection;
import com.alrorel.net.TwitchConnection;
import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
	
	public static final String ARG_SECTION_NUMBER = "section_number";
	private Switch sw_searchtype;
	/**
	 * Holds the query built by the latest startSearch; it stays empty until the first search.
	 */
	private String str_searchquery = "";
	private EditText et_searchtext;
	private ProgressBar progress_bar;
	private ListView streamlist;
	private ConnectionHandler connection_handler;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		final View myFragmentView = inflater.inflate(R.layout.fragment_search,
				container, false);
		
		progress_bar = (ProgressBar) myFragmentView.findViewById(R.id.progressbar_search);
		// Hidden until startSearch shows it, since nothing loads when the view opens.
		progress_bar.setVisibility(View.GONE);
		
		et_searchtext = (EditText) myFragmentView.findViewById(R.id.et_search);
		sw_searchtype = (Switch) myFragmentView.findViewById(R.id.sw_searchtype);
		
		Button btn_search = (Button) myFragmentView.findViewById(R.id.btn_search);
		
		Log.d(str_searchquery, "");
		// final so the button listener can hand the same list and adapter to every search.
		final ArrayList<Stream> arraylist_stream = new ArrayList<Stream>();
		streamlist = (ListView) myFragmentView.findViewById(R.id.listview_searchstreams);
		final StreamListAdapter stream_adapter = new StreamListAdapter(myFragmentView.getContext(), R.layout.item_stream, arraylist_stream);
	
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The search request starts before the keyboard is hidden; both steps run on each
				// click.
				startSearch(myFragmentView, connection_handler, arraylist_stream, stream_adapter);
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					    Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_searchtext.getWindowToken(), 0);
			}
		});
		     
		streamlist.setAdapter(stream_adapter);
		streamlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		    @Override  
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {  
		    	String stream_url = ((Stream) streamlist.getItemAtPosition(arg2)).getStreamURL();
		    	Log.d("OnItemClick",  stream_url);
		    	Intent streamplayer_intent = new Intent(myFragmentView.getContext(),StreamPlayer.class);
		    	streamplayer_intent.putExtra("url", stream_url);
		    	startActivity(streamplayer_intent);
		    }  
		});  // OnItemClickListener
  
		return myFragmentView;
	}

	public void startSearch(View myFragmentView, ConnectionHandler connection_handler, ArrayList<Stream> arraylist_stream, StreamListAdapter stream_adapter) {
		// Clears the adapter first, so results from the previous search vanish before the new
		// request is made.
		stream_adapter.clear();
		
		progress_bar.setVisibility(View.VISIBLE);
		
		// Switch on searches by channel, off by game; e.g. text "abc" with the switch off gives
		// "meta_game=abc", and an empty field gives just "channel=" or "meta_game=".
		if(sw_searchtype.isChecked())
		{
			str_searchquery = "channel=" + et_searchtext.getEditableText().toString();
		} else
		{
			str_searchquery = "meta_game=" + et_searchtext.getEditableText().toString();
		}
		
		// A fresh ConnectionHandler is built per search because the query is fixed when
		// TwitchConnection is constructed.
		ConnectionHandler connection_handler1 = new ConnectionHandler(progress_bar, new Own3dConnection(progress_bar, myFragmentView),
				new TwitchConnection(progress_bar, myFragmentView, str_searchquery));
		
		connection_handler1.getSearchedStreams(arraylist_stream, stream_adapter);
	}
}
