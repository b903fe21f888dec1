/*
 * Holds one live stream entry built by the connection tasks. Every field is set once in the
 * constructor and only read back through getters, since there are no setters. The Own3d task sorts
 * the shared list by the viewer count, and type_logo carries the icon of the stream's source.
 */
package com.alrorel.objects;

import android.graphics.drawable.Drawable;

public class Stream {

	private String stream_username;
	private int viewers;
	private String description;
	private String preview_url;
	private String stream_url;
	private String game;
	private String stream_type;
	private String stream_id;
	private Drawable type_logo;
	
	/**
	 * stream_username holds the channel name for both sources. The shown callers pass "Twitch" or
	 * "Own3d" as stream_type, and "0" as the id for Twitch.
	 */
	public Stream(String stream_type, String stream_username, String game, int viewers,
			String description, String preview_url, String stream_id, String stream_url, Drawable type_logo){
		
		this.stream_username = stream_username;
		this.game = game;
		this.viewers = viewers;
		this.description = description;
		this.preview_url = preview_url;
		this.stream_type = stream_type;
		this.stream_id = stream_id;
		this.stream_url = stream_url;
		this.type_logo = type_logo;
	}
	
	public String getUsername(){
		return stream_username;
	}
	
	/**
	 * A value parsed from the source's JSON string. The Own3d task's descending sort compares it.
	 */
	public int getViewers(){
		return viewers;
	}
	
	public String getDescription(){
		return description;
	}
	
	public String getPreviewURL(){
		return preview_url;
	}
	
	/**
	 * A page URL built by the connection: the popout page for Twitch and the embed page for Own3d.
	 */
	public String getStreamURL(){
		return stream_url;
	}
	
	public String getGame(){
		return game;
	}
	
	public String getType(){
		return stream_type;
	}
	
	public String getId(){
		return stream_id;
	}
	
	public Drawable getTypeLogo(){
		return type_logo;
	}
}
