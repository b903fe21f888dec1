/*
 * Opens the Streaming screen by clicking Landing's "Live Streams" button and starting the activity
 * that the click asked for, then checks its pages. These are the YouTube web page, the featured
 * list of Twitch and Own3d streams, the no-network warning, search by channel or by game, and the
 * player a tapped row opens. The lists fill in background tasks, so await sleeps and drains the
 * main looper until a condition holds. listed uses await to wait for a list's progress bar to be
 * gone before reading its channels. The Own3d list is also checked on its own inside a bare
 * FragmentActivity.
 */
package com.alrorel.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.webkit.WebView;

import com.alrorel.fragments.Own3dStreamsFragment;
import com.alrorel.objects.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The streams screen, opened from Landing as the manifest starts it, with its lists served by
 * the stand-in of stubs/ that the build brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingTest {

	static Activity openStreaming(String game) throws Exception {
		Activity landing = LandingTest.launchWithGame(game);
		ArrayList<View> buttons = new ArrayList<View>();
		// The button is found by its text rather than its id, and the first view found is the one
		// clicked.
		landing.getWindow().getDecorView().findViewsWithText(buttons, "Live Streams", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		// Under Robolectric the click only records an intent, so the Streaming activity is started
		// here from that intent.
		return LaunchApp.startNext();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about ten seconds. Sleeping lets the background threads
		// run, and each idle runs the UI-thread work they posted, such as onPostExecute.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the list behind the progress bar to be filled, and gives its channels in order. */
	static List<String> listed(Activity activity, int progress, int list) throws InterruptedException {
		View progress_bar = activity.findViewById(progress);
		// The progress bar going away marks the end of the list's background read.
		await(() -> progress_bar.getVisibility() == View.GONE);
		ListView streams = (ListView) activity.findViewById(list);
		List<String> channels = new ArrayList<String>();
		for (int i = 0; i < streams.getCount(); i++)
			channels.add(((Stream) streams.getItemAtPosition(i)).getUsername());
		return channels;
	}

	static void search(Activity streaming, String text, boolean by_channel) {
		((EditText) streaming.findViewById(R.id.et_search)).setText(text);
		((Switch) streaming.findViewById(R.id.sw_searchtype)).setChecked(by_channel);
		streaming.findViewById(R.id.btn_search).performClick();
	}

	static Activity tapRow(Activity activity, int list, int row) throws Exception {
		ListView streams = (ListView) activity.findViewById(list);
		// getChildAt counts from the first visible row, so the row index equals the list position
		// only while the list sits at its top.
		streams.performItemClick(streams.getChildAt(row), row, streams.getItemIdAtPosition(row));
		// The tap asks the host to start the player, and the player is started here from that
		// intent.
		return LaunchApp.startNext();
	}

	@Test
	public void streamsButtonOpensStreamingUnderTheGamesColour() throws Exception {
		Activity streaming = openStreaming("Dota 2");
		ViewPager pager = (ViewPager) streaming.findViewById(R.id.pager);

		assertTrue(streaming instanceof Streaming);
		assertEquals("YOUTUBE FEATURED SEARCH", LandingTest.pageTitles(pager));
		// The featured page is the middle one, item 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(streaming.getResources().getColor(R.color.color_dota), LandingTest.stripColour(streaming, R.id.pager_title_strip_streams));
	}

	@Test
	public void youtubePageLoadsTheGamesPageAndBackWalksItsHistory() throws Exception {
		Activity streaming = openStreaming("Minecraft");
		((ViewPager) streaming.findViewById(R.id.pager)).setCurrentItem(0);
		WebView youtube = (WebView) streaming.findViewById(R.id.web_youtube);
		String home = streaming.getString(R.string.youtube_mc);
		assertEquals(home, youtube.getUrl());

		shadowOf(youtube).pushEntryToHistory(home);
		shadowOf(youtube).pushEntryToHistory(home + "/videos");
		LandingTest.pressBack(streaming);
		assertEquals(home, youtube.getUrl());
		assertFalse(streaming.isFinishing());
		LandingTest.pressBack(streaming);
		assertTrue(streaming.isFinishing());
	}

	@Test
	public void featuredListsTheGamesTwitchAndOwn3dStreamsByViewers() throws Exception {
		Activity streaming = openStreaming("League of Legends");

		assertEquals("Network OK", ShadowToast.getTextOfLatestToast());
		// The featured list holds seven streams with Twitch and Own3d channels mixed, ordered by
		// viewer count.
		assertEquals(Arrays.asList("lolfinals", "own3dleague", "dotacaster", "lolsolo", "jungleking", "midlaner", "craftlive"),
				listed(streaming, R.id.progressbar_featuredstreams, R.id.listview_featuredstreams));

		View row = ((ListView) streaming.findViewById(R.id.listview_featuredstreams)).getChildAt(1);
		// The preview arrives through PreviewDownloader on another thread, so the test waits until
		// its bitmap is set.
		await(() -> ((ImageView) row.findViewById(R.id.stream_preview)).getDrawable() != null);
		// Row 1 is own3dleague, an Own3d stream, so its provider logo is the Own3d drawable.
		assertEquals(R.drawable.own3dlogo, shadowOf(((ImageView) row.findViewById(R.id.stream_provlogo)).getDrawable()).getCreatedFromResId());
		assertEquals("own3dleague", ((TextView) row.findViewById(R.id.stream_username)).getText().toString());
		assertEquals("League of Legends", ((TextView) row.findViewById(R.id.stream_game)).getText().toString());
		assertEquals("12500", ((TextView) row.findViewById(R.id.stream_viewers)).getText().toString());
	}

	@Test
	public void featuredWithoutNetworkWarnsAndShowsTheDisconnectedBackground() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both mobile and wifi network info cleared, the activity finds no connection.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Activity streaming = openStreaming("League of Legends");

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network Detected", shadowOf(alert).getTitle().toString());
		// Instead of the "Network OK" toast, the screen shows the alert and swaps in the
		// disconnected background.
		assertEquals(R.drawable.disconnected, shadowOf(streaming.findViewById(R.id.stream_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void searchListsMatchingStreamsByChannelOrGame() throws Exception {
		Activity streaming = openStreaming("League of Legends");
		((ViewPager) streaming.findViewById(R.id.pager)).setCurrentItem(2);
		EditText text = (EditText) streaming.findViewById(R.id.et_search);
		InputMethodManager keyboard = (InputMethodManager) streaming.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first, so the test can see that searching hides it.
		keyboard.showSoftInput(text, 0);

		search(streaming, "dotapub", true);
		// Right after the click, before the background read finishes, the search progress bar is
		// showing.
		assertEquals(View.VISIBLE, streaming.findViewById(R.id.progressbar_search).getVisibility());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertEquals(Arrays.asList("dotapub", "own3dleague", "dotacaster", "jungleking", "craftlive"),
				listed(streaming, R.id.progressbar_search, R.id.listview_searchstreams));

		search(streaming, "StarCraft II: Heart of the Swarm", false);
		// A search by game name returns both Twitch and Own3d streams, in a different order from
		// the channel search.
		assertEquals(Arrays.asList("own3dleague", "zergrush", "dotacaster", "jungleking", "protossplayer", "craftlive"),
				listed(streaming, R.id.progressbar_search, R.id.listview_searchstreams));

		// An empty field asks for "channel=", which no Twitch stream matches.
		search(streaming, "", true);
		// The four channels left are the Own3d ones that also appear in every other list here.
		assertEquals(Arrays.asList("own3dleague", "dotacaster", "jungleking", "craftlive"),
				listed(streaming, R.id.progressbar_search, R.id.listview_searchstreams));
	}

	@Test
	public void tappedStreamPlaysWithTheAttentionDialogOnlyTheFirstTime() throws Exception {
		Activity streaming = openStreaming("League of Legends");
		listed(streaming, R.id.progressbar_featuredstreams, R.id.listview_featuredstreams);

		Activity player = tapRow(streaming, R.id.listview_featuredstreams, 0);
		WebView web = (WebView) player.findViewById(R.id.streamplayer_webview);
		// A Twitch row plays the channel's popout page, built from its login.
		assertEquals("http://www.twitch.tv/lolfinals/popout", web.getUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(Color.BLACK, shadowOf(web).getBackgroundColor());
		AlertDialog attention = ShadowAlertDialog.getLatestAlertDialog();
		// The first play shows the Attention dialog.
		assertEquals("Attention", shadowOf(attention).getTitle().toString());
		LandingTest.pressBack(player);
		assertTrue(player.isFinishing());

		((ViewPager) streaming.findViewById(R.id.pager)).setCurrentItem(2);
		search(streaming, "dotapub", true);
		listed(streaming, R.id.progressbar_search, R.id.listview_searchstreams);
		player = tapRow(streaming, R.id.listview_searchstreams, 0);
		assertEquals("http://www.twitch.tv/dotapub/popout", ((WebView) player.findViewById(R.id.streamplayer_webview)).getUrl());
		// The latest dialog is still the same object, so the second play showed no new Attention
		// dialog.
		assertSame(attention, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void own3dListHostedInAFragmentActivityPlaysTheTappedStream() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment is placed in the content view of a plain FragmentActivity, apart from the
		// Streaming screen.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Own3dStreamsFragment()).commit();
		// commit is asynchronous, so idling the main looper runs the transaction and creates the
		// fragment's views.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("own3dleague", "dotacaster", "jungleking", "craftlive"),
				listed(host, R.id.progressbar_own3dstreams, R.id.listview_own3dstreams));
		Activity player = tapRow(host, R.id.listview_own3dstreams, 1);
		// An Own3d row plays the liveembed page, built from the stream's numeric id.
		assertEquals("http://www.own3d.tv/liveembed/41003", ((WebView) player.findViewById(R.id.streamplayer_webview)).getUrl());
	}
}
