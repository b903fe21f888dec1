/*
 * Builds Twitch list URLs at construction: a featured URL filtered by the current theme's game,
 * and an optional search URL. Each fetch runs a JSONDownloader that parses channel entries into
 * Streams off the UI thread. On completion, onPostExecute appends them, notifies the adapter, and
 * then starts an Own3dConnection fetch into the same list. That second task hides the progress bar
 * and sorts the combined list. Landing.current_theme must be set before the constructor runs.
 */
package com.alrorel.net;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.alrorel.layout.Landing;
import com.alrorel.layout.R;
import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TwitchConnection {
	
	/**
	 * Set only when the query is non-empty, and otherwise left null.
	 */
	private String search_url;
	private String parent_url;
	
	private ProgressBar progress_bar;
	private View view;
	
	public TwitchConnection(ProgressBar progress_bar, View view, String searchquery) {
		
		this.progress_bar = progress_bar;
		this.view = view;
		
		//PUTS SEARCH QUERY AT END
		
		if(!searchquery.equals("")) {
			this.search_url = "http://api.justin.tv/api/stream/list.json?" + searchquery;
			this.search_url = this.search_url.replace(" ", "%20");
		}
		
		// Reads the static current theme. Only spaces are escaped, so a game "Some Game" gives
		// "meta_game=Some%20Game", and other reserved characters pass through unchanged.
		this.parent_url = "http://api.justin.tv/api/stream/list.json?meta_game=" + Landing.current_theme.getGameName();
		this.parent_url = this.parent_url.replace(" ", "%20");
		
		Log.d("TwitchConnection Parent URL", this.parent_url);
		// String.valueOf prints "null" when no search query was given.
		Log.d("TwitchConnection Search URL", String.valueOf(this.search_url));
	}

	public void getFeaturedStreams(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter) {
		
		// An AsyncTask instance can execute only once, so each call builds a new task.
		JSONDownloader json_downloader = new JSONDownloader(stream_arraylist, stream_adapter);
        json_downloader.execute(parent_url);
        
        Log.d("getFeaturedStreams", "Get from: " + parent_url);
	}
	
	public void getSearchedStreams(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter) {
	
		JSONDownloader json_downloader = new JSONDownloader(stream_arraylist, stream_adapter);
		json_downloader.execute(search_url);
	}
	
	/**
	 * An inner class, so it uses the enclosing progress_bar and view and can pass them on to the
	 * Own3d fetch.
	 */
	public class JSONDownloader extends AsyncTask<String, Void, ArrayList<Stream>> {
	
		private String url;
		private final ArrayList<Stream> stream_arraylist;
		private final StreamListAdapter stream_adapter;
	
		public JSONDownloader(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter){
			this.stream_arraylist = stream_arraylist;
			this.stream_adapter = stream_adapter;
		}
	
		@Override
		protected ArrayList<Stream> doInBackground(String... params) {
		
			url = params[0];
			// Read into a list of this task's own: the adapter's list changes only on the UI thread.
			ArrayList<Stream> read_streams = new ArrayList<Stream>();
		
			try{
	        	HttpGet get_http = new HttpGet(url);
	        	HttpClient client = new DefaultHttpClient();
			
	        	HttpResponse get_resp = client.execute(get_http);
	        	String json_result = EntityUtils.toString(get_resp.getEntity());
			
	        	Log.d("ENTITY GET RESPONSE", json_result);
			
	        	//Format JSON string to get data
				JSONArray jsonarray_streams = new JSONArray(json_result);
	        	
	        	Log.d("JSON GET RESPONSE", jsonarray_streams.toString());
	        	
	        	//For each JSON object in the array that represents one stream...
	        	for(int i = 0; i < jsonarray_streams.length(); i++) {
	        		JSONObject current_stream = jsonarray_streams.getJSONObject(i);
	        		// The name and preview come from the nested "channel" object, and the viewer
	        		// count comes from the entry itself. A missing object or key reaches the outer
	        		// catch, which ends parsing at this entry.
	        		JSONObject stream_channel = current_stream.getJSONObject("channel");
	        		
	        		String stream_username = stream_channel.getString("login");
	        		String stream_viewers = current_stream.getString("channel_count");
	        		String stream_preview = stream_channel.getString("screen_cap_url_large");
	        		
	        		//Logo of the stream source
	        		Drawable type_logo = view.getResources().getDrawable(R.drawable.twitchlogo);
	        		
	        		//Get the stream game
	        		String stream_game = "";
	        		try {
	        			stream_game = current_stream.getString("meta_game");
	        		} catch(Exception e) {
	        			
	        		}
	        		
	        		//Try to get the stream's description
	        		String stream_description = "";
	        		try {
	        			stream_description = current_stream.getString("title");
	        		} catch(Exception e) {
	        			
	        		}
	        		
	        		//Add the new stream
	        		Stream added_stream = new Stream("Twitch", stream_username, stream_game, Integer.parseInt(stream_viewers), stream_description, stream_preview, "0", "http://www.twitch.tv/" + stream_username + "/popout", type_logo);
	        		read_streams.add(added_stream);
	        		
	        		Log.d("Stream number " + i, stream_username + ":" + stream_viewers + ":" + stream_game + ":" + stream_description);
	        	}
	        } catch (Exception e) {
	        	// Any failure still returns the streams parsed so far, so the Own3d fetch in
	        	// onPostExecute starts regardless.
	        	e.printStackTrace();
	        }
			
	        return read_streams;
		}
	
		@Override
		protected void onPreExecute() {
			
		}
			
		@Override
		protected void onPostExecute(ArrayList<Stream> result) {
	        // Twitch results are not sorted here; the Own3d task sorts the combined list later.
	        stream_arraylist.addAll(result);
	        stream_adapter.notifyDataSetChanged();
	        
	        Log.d("TwitchConnection", "Visibility set gone");
	        
	        //Get own3d streams and add them to the array
	        Own3dConnection own3d = new Own3dConnection(progress_bar, view);
	        own3d.getFeaturedStreams(stream_arraylist, stream_adapter);
		}
	}
}
