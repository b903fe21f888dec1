/*
 * Saves and reads the selected game name under the key "game" in the app's default shared
 * preferences, reusing one editor for every write.
 */
package com.alrorel.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHandler {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor edit;

	public PreferenceHandler(Context c) {
		prefs = PreferenceManager.getDefaultSharedPreferences(c);
		edit = prefs.edit();
	}
	
	public void setCurrentGame(String game) {
		edit.putString("game", game);
		
		edit.commit();
	}
	
	public String getCurrentGame() {
		// Returns the fixed default until setCurrentGame has run once.
		return this.prefs.getString("game", "League of Legends");
	}
}
