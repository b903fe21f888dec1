/*
 * Forwards featured and searched stream requests to the TwitchConnection it was given. Each call
 * only starts a background download and returns at once, and the results reach the caller's list
 * and adapter later on the UI thread.
 */
package com.alrorel.net;

import android.widget.ProgressBar;

import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;

public class ConnectionHandler {
	
	private TwitchConnection twitch;
	
	/**
	 * Only the Twitch connection is kept; further Own3d results come from the Twitch task's own
	 * chain.
	 */
	public ConnectionHandler(ProgressBar progress_bar, Own3dConnection own3d, TwitchConnection twitch) {
		
		this.twitch = twitch;
	}
	
	public void getFeaturedStreams(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter) {
	
		this.twitch.getFeaturedStreams(stream_arraylist, stream_adapter);
	}
	
	public void getSearchedStreams(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter) {
		
		this.twitch.getSearchedStreams(stream_arraylist, stream_adapter);
	}
}
