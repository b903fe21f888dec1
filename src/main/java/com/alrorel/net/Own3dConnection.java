/*
 * Downloads the live stream list from a fixed JSON endpoint on a background AsyncTask and merges
 * it into a list that the caller owns and a StreamListAdapter displays. getFeaturedStreams starts
 * a JSONDownloader. Its doInBackground parses each array entry into a Stream in a private list.
 * onPostExecute then runs on the UI thread: it hides the progress bar, appends the new streams,
 * sorts the whole shared list by viewers and notifies the adapter. TwitchConnection starts this
 * fetch once its own results are in, so Twitch streams already in the list are sorted together
 * with these.
 */
package com.alrorel.net;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.alrorel.layout.R;
import com.alrorel.objects.Stream;
import com.alrorel.objects.StreamListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Own3dConnection {
	
	/**
	 * The response body must be a top-level JSON array, since it is parsed straight into a
	 * JSONArray.
	 */
	private String parent_url = "http://api.own3d.tv/rest/live/list.json";
	
	private ProgressBar progress_bar;
	/**
	 * Used only to reach resources for the source logo drawable.
	 */
	private View view;

	public Own3dConnection(ProgressBar progress_bar, View view) {
		
		this.progress_bar = progress_bar;
		this.view = view;
        
        Log.d("Own3dConnection", "Own3dConnection created");
	}

	public void getFeaturedStreams(ArrayList<Stream> stream_arraylist, StreamListAdapter stream_adapter) {

		JSONDownloader json_downloader = new JSONDownloader(stream_arraylist, stream_adapter);
        json_downloader.execute(parent_url);
        
        Log.d("getOwn3dStreams", "Get from: " + parent_url);
	}
	
	/**
	 * An inner, non-static class, so it reads progress_bar and view from the enclosing connection.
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
		
			// Only the first URL passed to execute is read.
			url = params[0];
			// Read into a list of this task's own: the adapter's list changes only on the UI thread.
			ArrayList<Stream> read_streams = new ArrayList<Stream>();
		
			try{
	        	HttpGet get_http = new HttpGet(url);
	        	HttpClient client = new DefaultHttpClient();
			
	        	HttpResponse get_resp = client.execute(get_http);
	        	String json_result = EntityUtils.toString(get_resp.getEntity());
			
	        	Log.d("Own3d ENTITY GET RESPONSE", json_result);
			
	        	//Format JSON string to get data
				JSONArray jsonarray_streams = new JSONArray(json_result);
	        	
	        	Log.d("Own3d JSON GET RESPONSE", jsonarray_streams.toString());
	        	
	        	//For each JSON object in the array that represents one stream...
	        	for(int i = 0; i < jsonarray_streams.length(); i++) {
	        		JSONObject current_stream = jsonarray_streams.getJSONObject(i);
	        		
	        		// These four keys are required: getString throws if one is missing, and the
	        		// outer catch then stops the loop at this entry, though streams added before
	        		// it are still returned.
	        		String stream_username = current_stream.getString("live_name");
	        		String stream_viewers = current_stream.getString("live_viewers");
	        		String stream_id = current_stream.getString("live_id");
	        		String stream_preview = current_stream.getString("thumbnail_small");
	        		
	        		//Logo of the stream source
	        		Drawable type_logo = view.getResources().getDrawable(R.drawable.own3dlogo);
	        		
	        		//Get the stream game
	        		String stream_game = "";
	        		// The game and description are optional, and a missing key leaves an empty
	        		// string.
	        		try {
	        			stream_game = current_stream.getString("game_name");
	        		} catch(Exception e) {
	        			
	        		}
	        		
	        		//Try to get the stream's description
	        		String stream_description = "";
	        		try {
	        			stream_description = current_stream.getString("live_description");
	        		} catch(Exception e) {
	        			
	        		}
	        		
	        		//Add the new stream
	        		Stream added_stream = new Stream("Own3d", stream_username, stream_game, Integer.parseInt(stream_viewers), stream_description, stream_preview, stream_id, "http://www.own3d.tv/liveembed/" + stream_id, type_logo);
	        		read_streams.add(added_stream);
	        		
	        		Log.d("Stream number " + i, stream_username + ":" + stream_viewers + ":" + stream_game + ":" + stream_description);
	        	}
	        } catch (Exception e) {
	        	// The outer catch swallows any failure. The list read so far, possibly empty, is
	        	// still returned, so onPostExecute runs and hides the bar.
	        	e.printStackTrace();
	        }
			
	        // The streams read join the shared list in onPostExecute, on the UI thread, where the
	        // adapter is told.
	        return read_streams;
		}
	
		@Override
		protected void onPreExecute() {
			
		}
			
		@Override
		protected void onPostExecute(ArrayList<Stream> result) {
	        // This is the last task in the Twitch-then-Own3d chain, so the bar is hidden here.
	        progress_bar.setVisibility(View.GONE);
	        
	        Log.d("Own3dConnection", "Visibility set gone");
	        
	        stream_arraylist.addAll(result);
	        
	        //sort by viewers
	        Collections.sort(stream_arraylist, new Comparator<Stream>() {
	        
	        	@Override
				public int compare(Stream stream_1, Stream stream_2) {
	        		// Sorts in descending order. For viewers 50 and 200, compare(50, 200) returns
	        		// 150, which is positive, so 200 sorts first.
	        		return stream_2.getViewers() - stream_1.getViewers();
				}
        	});
	        
	        //Update the adapter
			stream_adapter.notifyDataSetChanged();
		}
	}
}
