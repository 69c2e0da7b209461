package com.obvadex.petsplash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import com.sun.net.httpserver.HttpServer;
import graph.PictureServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private HttpServer server;

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null)
			server.stop(0);
	}

	/** Sends graph.facebook.com's requests to the stand-in picture server. */
	void startPictureServer() throws Exception {
		server = PictureServer.start();
		// Friend ID text gives the path /text/picture..., which this longer prefix claims ahead of
		// the server's / context; it answers 200 with four bytes that are no image.
		server.createContext("/text/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("text".getBytes());
			exchange.close();
		});
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/**
	 * Queues a no-op behind whatever the fetch queued on AsyncTask's serial executor. That
	 * executor runs tasks one at a time in order, so once the latch opens those tasks are done.
	 * The path comes back even if nothing was saved.
	 */
	static File fetch(String friendID) throws Exception {
		SingleFBUser.fetchFriendBitmapAndFireImages(friendID, false, false);
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		return new File(SingleFBUser.getUserIconFullFilePath(friendID));
	}

	@Test
	public void iconPathsUseTheFriendsAndTheLoggedInUsersIds() {
		// Icons sit at system/facebook/<id>.png under external storage; the current user's icon
		// path needs a login first.
		String icons = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/facebook/";
		assertEquals(icons + "123.png", SingleFBUser.getUserIconFullFilePath("123"));

		jellyblast activity = GameActivityTest.launch().get();
		GameActivityTest.logIn(activity, Activity.RESULT_OK, GameActivityTest.withUser("777"));
		assertEquals(icons + "777.png", SingleFBUser.getCurrentUserIconFullFilePath());
	}

	@Test
	public void fetchSavesTheFriendsPictureOnce() throws Exception {
		startPictureServer();
		Bitmap icon = BitmapFactory.decodeFile(fetch("123").getPath());
		// PictureServer draws at the requested size, so 70 x 70 is the size the fetch asks for.
		assertEquals(70, icon.getWidth());
		assertEquals(70, icon.getHeight());

		File kept = new File(SingleFBUser.getUserIconFullFilePath("456"));
		// An icon already on disk must be kept, not downloaded again.
		Files.write(kept.toPath(), "old".getBytes());
		fetch("456");
		assertEquals("old", Files.readString(kept.toPath()));

		assertFalse(fetch("text").exists());
	}

	@Test
	public void friendsSortHighestScoreFirst() {
		List<FriendsInfo> friends = new ArrayList<>();
		for (String score : new String[] {"5", "120", "-3", "40"}) {
			FriendsInfo friend = new FriendsInfo();
			friend.score = score;
			friends.add(friend);
		}
		Collections.sort(friends, new SortComparator());
		assertEquals(List.of("120", "40", "5", "-3"), friends.stream().map(f -> f.score).toList());

		// Scores are parsed as integers, so one decimal string makes the sort throw.
		friends.get(0).score = "1.5";
		assertThrows(NumberFormatException.class, () -> Collections.sort(friends, new SortComparator()));
	}
}
