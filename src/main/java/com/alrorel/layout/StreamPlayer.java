/*
 * Plays a stream page in a full-window web view with JavaScript and plugins enabled, loading the
 * URL passed as the "url" extra. The first time it opens, it shows a one-off warning dialog and
 * records in shared preferences that the dialog was shown.
 */
package com.alrorel.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

public class StreamPlayer extends Activity {
	private WebView stream_view;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_streamplayer);

		String stream_url = getIntent().getStringExtra("url");

		stream_view = (WebView) findViewById(R.id.streamplayer_webview);
		stream_view.getSettings().setJavaScriptEnabled(true);
		stream_view.getSettings().setPluginsEnabled(true);
		stream_view.setBackgroundColor(Color.BLACK);
		stream_view.loadUrl(stream_url);
		
		// The "firstrun1" flag defaults to true, so the dialog keeps appearing until false has
		// been committed; commit writes synchronously.
		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean firstrun1 = settings.getBoolean("firstrun1", true);
		if (firstrun1){
			new AlertDialog.Builder(this)
			.setTitle("Attention")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage("Selecting 'Full Screen' will cause this application to crash. This is a known issue and is being investigated. Thankyou for your patience.\n\n(You will not see this popup again)")
			.setNeutralButton("OK", null)
			.show();

			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun1", false).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back loads an empty URL into the player before finishing, and returns true so the
			// default back handling is skipped.
			stream_view.loadUrl("");
			finish();
			return true;
		}

		else
			return super.onKeyDown(keyCode, event);
	}

}
