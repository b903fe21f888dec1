/*
 * Pairs a game name and a color with three WebView and client pairs. Each setter stores a WebView
 * with its client, and each load method hands the URL and that stored WebView to the client's own
 * load call. Those fields start null, so the matching setter must run before its load method.
 * TwitchConnection reads the game name to build its list URL.
 */
package com.alrorel.objects;

import android.webkit.WebView;

import com.alrorel.fragments.FacebookFragment;
import com.alrorel.fragments.TwitterFragment;
import com.alrorel.fragments.YoutubeFragment;

public class Theme {
	
	private WebView web_twitter;
	private WebView web_facebook;
	private WebView web_youtube;
	
    private TwitterFragment.TwitterWebViewClient twitter;
	private YoutubeFragment.YoutubeWebViewClient youtube;
	private FacebookFragment.FacebookWebViewClient facebook;
	
	private int color;
	private String game_name;
	
	/**
	 * Goes through the setters, so construction and later updates store values the same way.
	 */
	public Theme(String game, int color) {
		
		this.setGameName(game);
		this.setColor(color);
	}
	
	public String getGameName() { return game_name; }
	
	public void setGameName(String game_name) { this.game_name = game_name; }
	
	public int getColor() { return color; }
	
	public void setColor(int color) { this.color = color; }
	
	public void setTwitter(WebView web, TwitterFragment.TwitterWebViewClient client) {
		
		web_twitter = web;
		twitter = client;
		
		return;
	}
	
	public void setFacebook(WebView web, FacebookFragment.FacebookWebViewClient client) {
		
		web_facebook = web;
		facebook = client;
		
		return;
	}
	
	public void setYoutube(WebView web, YoutubeFragment.YoutubeWebViewClient client) {
		
		web_youtube = web;
		youtube = client;
		
		return;
	}
	
	/**
	 * Needs setTwitter first. Otherwise twitter is null and this call throws.
	 */
	public void loadTwitterURL(String url) {
		
		twitter.loadTwitterUrl(web_twitter, url);
		
		return;
	}
	
	public void loadFacebookURL(String url) {
		
		facebook.loadFacebookUrl(web_facebook, url);
		
		return;
	}
	
	public void loadYoutubeURL(String url) {
		
		youtube.loadYoutubeUrl(web_youtube, url);
		
		return;
	}
	
}
