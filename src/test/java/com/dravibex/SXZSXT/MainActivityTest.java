/*
 * Robolectric tests of the calls MainActivity offers the Unity scene: each test launches the app
 * through its manifest's launcher intent, then checks the application class, the share flow,
 * starting and stopping MyService, back handling and the screens opened. Results are read from
 * Robolectric's captured logs, where UnityPlayer and Platform log what they would send, and from
 * the activity's shadow queues of started and stopped components. The messages helper is shared
 * with ProcessActivityTest and MyServiceTest.
 */
package com.dravibex.SXZSXT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.sharesdk.framework.Platform;

import com.dravibex.SXZSXT.survice.MyService;
import com.dravibex.SXZSXT.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Intent launcher;

	MainActivity activity;

	/** Launches the app as Android does, from the manifest's launcher entry. */
	@Before
	public void launch() {
		// Resolves the activity the manifest marks as the launcher, so appStarts can check that
		// entry names MainActivity.
		launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup drives the activity through create, start and resume.
		activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/**
	 * Returns the message text of each log line written under tag, in logging order, so tests can
	 * compare exact lists.
	 */
	public static List<String> messages(String tag) {
		List<String> list = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			list.add(item.msg);
		}
		return list;
	}

	@Test
	public void appStarts() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// MyApplication logs this line under "TAG" when it is created.
		assertTrue(messages("TAG").contains("MY application oncreate"));
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
	}

	/** Shares a picture and picks the platform at index which in the share dialog. */
	private void shareTo(int which, byte[] data) throws InterruptedException {
		activity.sharePicture(data);
		AlertDialog dialog = null;
		// Waits up to 500 × 10 ms, about 5 seconds, running the main looper's queued tasks each
		// pass, until a dialog has been shown.
		for (int i = 0; i < 500 && dialog == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull("share dialog", dialog);
		// Runs the dialog's item listener: index 0 is QQ and index 1 the other platform, as
		// OnekeyShare lists them.
		shadowOf(dialog).clickOnItem(which);
	}

	@Test
	public void sharePictureSavesItAndSharesOnlyTheImageToQQ() throws Exception {
		byte[] data = { 1, 2, 3, 4 };
		shareTo(0, data);
		String image = Constant.sharePath + File.separator + Constant.sharePic;
		// The shared bytes must land unchanged at sharePath/sharePic.
		assertArrayEquals(data, Files.readAllBytes(new File(image).toPath()));
		// The exact log line pins that QQ gets only the saved image's path, with text, title and
		// title URL all null.
		assertEquals(List.of("QQ shares text=null title=null titleUrl=null imagePath=" + image),
				messages(Platform.TAG));
	}

	@Test
	public void shareToTheOtherPlatformSendsTheTitleUrl() throws Exception {
		shareTo(1, new byte[] { 5 });
		// The other platform instead gets the page's title URL and an image path other than the
		// saved file.
		assertEquals(List.of("SinaWeibo shares text=null title=null"
				+ " titleUrl=http://www.share-site.example/assets/culture/index.html?code=qwe"
				+ " imagePath=/sdcard/share.jpg"), messages(Platform.TAG));
	}

	@Test
	public void startAndStopMyService() {
		// Stopping before any start must issue no stop request.
		activity.stopMyService("");
		assertNull(shadowOf(activity).getNextStoppedService());

		activity.startMyService("");
		assertEquals(MyService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		activity.stopMyService("");
		assertEquals(MyService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// A repeated stop after the service was stopped must issue no second request.
		activity.stopMyService("");
		assertNull(shadowOf(activity).getNextStoppedService());
	}

	@Test
	public void backFinishes() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void takePhotoAndStartWWWOpenTheirScreens() {
		// getNextStartedActivity pops started intents in order, so each assertion reads the screen
		// its call opened.
		activity.takePhoto("");
		assertEquals(ProcessActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.startWWW("");
		assertEquals(WebActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
