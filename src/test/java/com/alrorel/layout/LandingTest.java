/*
 * Starts the app through its launcher entry and checks the Landing screen. It has three pages with
 * Games in the middle, and its game buttons fade in one after another. Choosing a game retints the
 * title strip, points both web pages at that game and stores it for the next start. The back key
 * walks a web page's history before closing the screen. The static helpers are shared with
 * StreamingTest: launchWithGame stores a game before launching, and the others read colours, page
 * titles and background resources off views.
 */
package com.alrorel.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.alrorel.objects.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Landing screen, started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {

	/**
	 * The twelve game buttons of the games page, each checked for its hidden and shown visibility
	 * in the fade-in test.
	 */
	static final int[] GAME_BUTTONS = { R.id.btn_lol, R.id.btn_cod, R.id.btn_mop, R.id.btn_fifa, R.id.btn_sim, R.id.btn_halo,
			R.id.btn_hots, R.id.btn_dota, R.id.btn_injustice, R.id.btn_mc, R.id.btn_skyrim, R.id.btn_csgo };

	static Activity launchWithGame(String game) throws Exception {
		// The game is written before the launch, so the activity starts under it, as the page
		// tests below expect.
		new PreferenceHandler(RuntimeEnvironment.getApplication()).setCurrentGame(game);
		return LaunchApp.launch();
	}

	static int stripColour(Activity activity, int strip) {
		// Only works while the strip's background is a plain ColorDrawable; any other drawable
		// makes the cast throw.
		return ((ColorDrawable) activity.findViewById(strip).getBackground()).getColor();
	}

	static String pageTitles(ViewPager pager) {
		// Joins the first three page titles with single spaces, giving for example "TWITTER GAMES
		// FACEBOOK".
		return pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2);
	}

	static int backgroundArt(Activity activity, int button) {
		// Robolectric records the resource id each drawable was loaded from, so the test can tell
		// which button art is set without comparing images.
		return shadowOf(activity.findViewById(button).getBackground()).getCreatedFromResId();
	}

	static void pressBack(Activity activity) {
		// Sends only the key-down half of a back press; the tests expect that alone to step back
		// or to close.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsOnGamesUnderTheDefaultGamesColour() throws Exception {
		Activity landing = LaunchApp.launch();
		ViewPager pager = (ViewPager) landing.findViewById(R.id.pager);

		assertEquals("TWITTER GAMES FACEBOOK", pageTitles(pager));
		// Item 1 is the middle page, Games, and with no game stored the strip takes the League of
		// Legends colour.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(landing.getResources().getColor(R.color.color_lol), stripColour(landing, R.id.pager_title_strip));
	}

	@Test
	public void gameButtonsFadeInOneAfterAnother() throws Exception {
		// Inflated on its own, outside any activity, to see the visibility the layout file gives
		// each button before any animation runs.
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_games, null);
		Activity landing = LaunchApp.launch();

		// The host runs each fade-in to its end as the clock reaches it, so by now the chain is
		// through: every button that the layout hides has been shown.
		assertEquals("Choose your game....", ShadowToast.getTextOfLatestToast());
		for (int button : GAME_BUTTONS) {
			assertEquals(View.INVISIBLE, layout.findViewById(button).getVisibility());
			assertEquals(View.VISIBLE, landing.findViewById(button).getVisibility());
		}
	}

	@Test
	public void choosingAGameStoresItAndRethemesLanding() throws Exception {
		Activity landing = LaunchApp.launch();
		WebView twitter = (WebView) landing.findViewById(R.id.web_twitter);
		WebView facebook = (WebView) landing.findViewById(R.id.web_facebook);

		landing.findViewById(R.id.btn_dota).performClick();
		// The click sets Landing's static current theme, which carries the game's full name.
		assertEquals("Dota 2", Landing.current_theme.getGameName());
		assertEquals(landing.getString(R.string.twitter_dota), twitter.getUrl());
		assertEquals(landing.getString(R.string.facebook_dota), facebook.getUrl());
		assertEquals(landing.getResources().getColor(R.color.color_dota), stripColour(landing, R.id.pager_title_strip));
		assertEquals(R.drawable.dota_btn_pressed, backgroundArt(landing, R.id.btn_dota));

		landing.findViewById(R.id.btn_csgo).performClick();
		assertEquals("Counter-Strike: Global Offensive", Landing.current_theme.getGameName());
		assertEquals(landing.getString(R.string.twitter_csgo), twitter.getUrl());
		assertEquals(landing.getString(R.string.facebook_csgo), facebook.getUrl());
		assertEquals(landing.getResources().getColor(R.color.color_csgo), stripColour(landing, R.id.pager_title_strip));
		assertEquals(R.drawable.csgo_btn_pressed, backgroundArt(landing, R.id.btn_csgo));
		// Choosing a second game returns the first button to its unpressed art; only the chosen
		// button keeps the pressed drawable.
		assertEquals(R.drawable.dota_btn, backgroundArt(landing, R.id.btn_dota));
		assertEquals(R.drawable.lol_btn, backgroundArt(landing, R.id.btn_lol));

		// The choice is stored: the next start comes up under it.
		Activity next = LaunchApp.launch();
		// The game is stored by its full name under the key "game" in the default shared
		// preferences.
		assertEquals("Counter-Strike: Global Offensive", PreferenceManager.getDefaultSharedPreferences(next).getString("game", null));
		assertEquals(next.getResources().getColor(R.color.color_csgo), stripColour(next, R.id.pager_title_strip));
	}

	@Test
	public void twitterPageLoadsTheStoredGamesPage() throws Exception {
		Activity landing = launchWithGame("Minecraft");

		assertEquals(landing.getString(R.string.twitter_mc), ((WebView) landing.findViewById(R.id.web_twitter)).getUrl());
		// The page's progress bar is gone once the stored game's page is in place.
		assertEquals(View.GONE, landing.findViewById(R.id.progressbar_twitter).getVisibility());
	}

	@Test
	public void facebookPageLoadsTheStoredGamesPage() throws Exception {
		Activity landing = launchWithGame("Halo 4");

		assertEquals(landing.getString(R.string.facebook_halo), ((WebView) landing.findViewById(R.id.web_facebook)).getUrl());
	}

	@Test
	public void backStepsThroughThePageHistoryThenCloses() throws Exception {
		Activity landing = LaunchApp.launch();
		pressBack(landing);
		// On the Games page a back press closes the screen at once, since no web page is in front.
		assertTrue(landing.isFinishing());

		for (int page : new int[] { 0, 2 }) {
			// Each page gets a fresh launch, because the last back press of the previous round
			// finished the activity.
			landing = LaunchApp.launch();
			((ViewPager) landing.findViewById(R.id.pager)).setCurrentItem(page);
			WebView web = (WebView) landing.findViewById(page == 0 ? R.id.web_twitter : R.id.web_facebook);
			String home = web.getUrl();
			// The page's own history: the user followed a link on it.
			shadowOf(web).pushEntryToHistory(home);
			shadowOf(web).pushEntryToHistory(home + "/photos");

			pressBack(landing);
			// The first press steps back in the web view's history instead of leaving the screen.
			assertEquals(home, web.getUrl());
			assertFalse(landing.isFinishing());
			pressBack(landing);
			// With the history back at its first entry, the second press closes the activity.
			assertTrue(landing.isFinishing());
		}
	}
}
