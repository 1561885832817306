/*
 * Drives DBVideoView under Robolectric's ShadowMediaPlayer. Each test builds an activity holding
 * the view and registers listeners that append to heard. It then sets a path, requests a seek to
 * 2000 and calls surfaceCreated by hand. Finally it idles the main looper so the player's prepare
 * reaches the listener before any assertion on state, position, duration, completion, error or
 * stopPlayback.
 */
package com.db.android.api.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBVideoViewTest {
	/**
	 * Listener events in arrival order, compared as a list string such as "[prepared, completed]".
	 */
	private final List<String> heard = new ArrayList<>();
	private DBVideoView view;

	/** An app's layout holds the view; it is given the path, then its surface. */
	private void open(String path, int duration) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new DBVideoView(activity);
		activity.setContentView(view);
		view.setOnPreparedListener(mp -> heard.add("prepared"));
		view.setOnCompletionListener(mp -> heard.add("completed"));
		view.setOnErrorListener((mp, what, extra) -> heard.add("error " + what));
		// Only a positive duration registers media info for the path. The missing.mp4 test passes
		// 0 and expects the error listener to hear code 1.
		if (duration > 0) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
		}
		view.setVideoPath(path);
		// Asked for before any surface exists. The first test expects position 2000 once prepared,
		// so the view must keep the request until then.
		view.seekTo(2000);
		SurfaceHolder holder = view.getHolder();
		// Robolectric's fake holder never creates a surface, so each callback the view registered
		// is called here by hand.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Runs the posted prepare work, so heard already holds "prepared" when open returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void preparesPlaysPausesAndSeeks() {
		open("file:///sdcard/intro.mp4", 5000);
		assertEquals("[prepared]", heard.toString());
		assertEquals(2000, view.getCurrentPosition());
		view.start();
		assertTrue(view.isPlaying());
		view.pause();
		assertFalse(view.isPlaying());
		assertEquals(5000, view.getDuration());
		view.seekTo(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, view.getCurrentPosition());
	}

	@Test
	public void completionReachesTheListener() {
		open("file:///sdcard/short.mp4", 1000);
		view.start();
		// Advances two seconds of looper time, past the 1000 ms the short clip was given, so
		// playback reaches its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("[prepared, completed]", heard.toString());
	}

	@Test
	public void unplayableSourceReachesTheErrorListener() {
		open("file:///sdcard/missing.mp4", 0);
		assertEquals("[error 1]", heard.toString());
	}

	@Test
	public void stopPlaybackReleasesAndHides() {
		open("file:///sdcard/intro.mp4", 5000);
		view.start();
		view.stopPlayback();
		assertFalse(view.isPlaying());
		// After stopPlayback the view is expected to be hidden as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, view.getVisibility());
	}
}
