/*
 * Starts MyService from the intent MainActivity.startMyService sends and checks its storage
 * polling against block counts registered with ShadowStatFs for the app's external files folder.
 * With 100 available blocks the service sends one warning to the scene and stops itself; with 101
 * it keeps polling, sends nothing, and its polling thread ends once the service is destroyed.
 * Polls are counted by the log line the service writes with the block count.
 */
package com.dravibex.SXZSXT.survice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import android.content.Intent;

import com.dravibex.SXZSXT.MainActivity;
import com.dravibex.SXZSXT.MainActivityTest;
import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	/** Starts MyService as MainActivity.startMyService asks Android to. */
	private ServiceController<MyService> startFromScene() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.startMyService("");
		Intent intent = shadowOf(activity).getNextStartedService();
		// Runs onCreate, then onStartCommand with flags 0 and start id 1, as Android would.
		return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
	}

	private static int polls() {
		// Counts the poll log lines for 101 blocks, one line per completed poll.
		return Collections.frequency(MainActivityTest.messages("TAG"), "availableText block: 101");
	}

	@Test
	public void lowStorageWarnsTheSceneOnceAndStops() throws Exception {
		// Registers 1000 blocks in total, 100 free and 100 available.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1000, 100, 100);
		ServiceController<MyService> controller = startFromScene();
		// The check runs off the test thread, so this waits up to about 5 seconds for stopSelf.
		for (int i = 0; i < 500 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertEquals(List.of("Main Camera | warning | 100"), MainActivityTest.messages(UnityPlayer.TAG));
	}

	@Test
	public void enoughStorageSendsNothing() throws Exception {
		// 101 available blocks, one more than the warning case.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1000, 101, 101);
		ServiceController<MyService> controller = startFromScene();
		// A second poll, 2 seconds on, comes only after the first has passed its check.
		for (int i = 0; i < 600 && polls() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, polls());
		assertTrue(MainActivityTest.messages(UnityPlayer.TAG).isEmpty());
		assertFalse(shadowOf(controller.get()).isStoppedBySelf());
		// Destroying the service wakes the sleeping poll, which then ends.
		Thread polling = controller.get().mThread;
		controller.destroy();
		polling.join(1000);
		// The join waits at most 1 second; the thread must have ended by then.
		assertFalse(polling.isAlive());
	}
}
