/*
 * Calls each parser's JSONDownloader.doInBackground directly on the test thread against a small
 * local HTTP server, so the parse can be checked without the AsyncTask machinery. Each test serves
 * three entries with a broken second entry and expects only the first one back, with an empty game
 * and description and a stream URL built from the entry. The list handed to the task must stay
 * empty. serve creates the server in each test, and stop shuts it down after each test.
 */
package com.alrorel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrorel.layout.Landing;
import com.alrorel.objects.Stream;
import com.alrorel.objects.Theme;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of both stream parsers: a broken entry ends the read and keeps what came before it;
 * a missing game or description reads as an empty string. The read, off the UI thread, leaves the
 * adapter's list alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

	/**
	 * Set by serve; stop assumes every test has called serve, or it throws NullPointerException.
	 */
	private HttpServer server;

	/** Serves the JSON on an ephemeral loopback port and gives its address. */
	private String serve(String json) throws Exception {
		// Port 0 lets the operating system pick a free port, and a backlog of 0 takes the system
		// default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			// The exact body length is sent, so the client reads the body through to its end.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The "/" context answers every path, so "/list.json" is only a name for the request.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/list.json";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void twitchStopsAtANonNumericViewerCount() throws Exception {
		// A current theme is in place before the Twitch connection is built and read.
		Landing.current_theme = new Theme("Dota 2", 0);
		TwitchConnection twitch = new TwitchConnection(null, new View(RuntimeEnvironment.getApplication()), "");
		String url = serve("[{\"channel\": {\"login\": \"first\", \"screen_cap_url_large\": \"p1\"}, \"channel_count\": \"5\"},"
				+ " {\"channel\": {\"login\": \"second\", \"screen_cap_url_large\": \"p2\"}, \"channel_count\": \"many\"},"
				+ " {\"channel\": {\"login\": \"third\", \"screen_cap_url_large\": \"p3\"}, \"channel_count\": \"7\"}]");

		ArrayList<Stream> shown = new ArrayList<Stream>();
		// Called directly, doInBackground runs here on the test thread, and onPostExecute never
		// runs.
		List<Stream> read = twitch.new JSONDownloader(shown, null).doInBackground(url);
		// The list given to the task is untouched; the parsed streams come back only as the return
		// value.
		assertTrue(shown.isEmpty());
		assertEquals(1, read.size());
		assertEquals("first", read.get(0).getUsername());
		// The viewer count "5" parses to 5. The "many" of the second entry ends the read, so the
		// valid third entry is never reached.
		assertEquals(5, read.get(0).getViewers());
		assertEquals("", read.get(0).getGame());
		assertEquals("", read.get(0).getDescription());
		// The Twitch stream URL is built from the channel login, "first".
		assertEquals("http://www.twitch.tv/first/popout", read.get(0).getStreamURL());
	}

	@Test
	public void own3dStopsAtAMissingRequiredField() throws Exception {
		Own3dConnection own3d = new Own3dConnection(null, new View(RuntimeEnvironment.getApplication()));
		// The second entry has no live_id, so the read stops there even though that entry carries
		// a game name.
		String url = serve("[{\"live_name\": \"first\", \"live_viewers\": \"5\", \"live_id\": \"11\", \"thumbnail_small\": \"p1\"},"
				+ " {\"live_name\": \"second\", \"live_viewers\": \"6\", \"thumbnail_small\": \"p2\", \"game_name\": \"Dota 2\"},"
				+ " {\"live_name\": \"third\", \"live_viewers\": \"7\", \"live_id\": \"13\", \"thumbnail_small\": \"p3\"}]");

		ArrayList<Stream> shown = new ArrayList<Stream>();
		List<Stream> read = own3d.new JSONDownloader(shown, null).doInBackground(url);
		assertTrue(shown.isEmpty());
		assertEquals(1, read.size());
		assertEquals("first", read.get(0).getUsername());
		assertEquals("", read.get(0).getGame());
		assertEquals("", read.get(0).getDescription());
		// The Own3d stream URL is built from live_id, here 11.
		assertEquals("http://www.own3d.tv/liveembed/11", read.get(0).getStreamURL());
	}
}
