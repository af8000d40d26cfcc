/*
 * Drives ProcessActivity as the scene opens it through MainActivity.takePhoto, covering camera
 * capture, picking from the gallery, saving, a cancelled result and back. A content provider
 * registered under the media authority answers the call Android makes when a camera intent names
 * an output file, and records which file that was. Each test starts with the photo file deleted,
 * and uses 2 × 2 single-colour images so one pixel tells which image was shown or saved.
 */
package com.dravibex.SXZSXT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest {

	/**
	 * The same path as ProcessActivity.PHOTO.
	 */
	final File photo = new File(Constant.path, Constant.FILE_NAME);

	ProcessActivity activity;

	MediaProvider media;

	/**
	 * For an app targeting SDK 29 or lower, Android has the media provider scan a camera intent's
	 * output file and hands the camera the content Uri it answers; this one notes the file it scans.
	 */
	public static class MediaProvider extends ContentProvider {
		String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the path Android asks about and answers with a content Uri under
			// EXTRA_STREAM.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The remaining operations are not used by these tests and answer null or 0.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openFromScene() {
		// Deleted first so existence and content checks see only what this test wrote.
		photo.delete();
		// Registered before any camera click, so the call made while starting the camera intent
		// reaches this provider.
		media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.takePhoto("");
		// Builds the screen from the very intent MainActivity started.
		activity = Robolectric.buildActivity(ProcessActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	static Bitmap image(int color) {
		// A 2 × 2 ARGB_8888 bitmap filled with one colour; the lossless PNG round trip keeps the
		// colour, so pixel (0, 0) identifies it.
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private IntentForResult click(int id) {
		activity.findViewById(id).performClick();
		// Returns the activity-for-result the click started, or null when it started none.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private int shownColor() {
		ImageView view = activity.findViewById(R.id.imageView1);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void takenPhotoIsShownSavedAndSentToTheScene() throws Exception {
		// The app's files folder, which a device holds; Android creates the camera's file in it.
		photo.getParentFile().mkdirs();
		// media.scanned equal to the photo's path shows EXTRA_OUTPUT named that file.
		IntentForResult camera = click(R.id.layout_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(photo.getPath(), media.scanned);
		assertEquals(Constant.PHOTOHRAPH, camera.requestCode);

		// Acts as the camera: writes a red PNG into the photo file, then delivers RESULT_OK with
		// no data intent.
		FileOutputStream out = new FileOutputStream(photo);
		image(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(Color.RED, shownColor());

		// Deleted so the file checked after saving is the one save wrote.
		photo.delete();
		click(R.id.process_save);
		// Save writes on a worker thread and finishes only once the handler's message runs, so
		// this waits up to about 5 seconds, idling the main looper each pass.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals(Color.RED, BitmapFactory.decodeFile(photo.getPath()).getPixel(0, 0));
		// Exactly one message reached the scene, and it carries the saved file's path.
		assertEquals(List.of("Main Camera | messgae | " + photo.getPath()),
				MainActivityTest.messages(UnityPlayer.TAG));
	}

	@Test
	public void pickedPictureIsReadThroughItsUri() {
		IntentForResult pick = click(R.id.layout_picture);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Constant.IMAGE_UNSPECIFIED, pick.intent.getType());
		assertEquals(Constant.REQUEST_CODE_PICTURE, pick.requestCode);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The Uri is registered with a blue PNG stream, so openInputStream on the picked Uri
		// returns those bytes.
		Uri uri = Uri.parse("content://media/external/images/media/1");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(Color.BLUE, shownColor());
	}

	@Test
	public void cancelledResultAndSaveWithNoImageDoNothing() throws Exception {
		IntentForResult camera = click(R.id.layout_photo);
		// A cancelled result decodes nothing, so the view keeps no drawable.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
		photo.delete();

		click(R.id.process_save);
		// The fixed wait and idle would let any stray save thread and its message run before the
		// checks that nothing was written, sent or finished.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(photo.exists());
		assertTrue(MainActivityTest.messages(UnityPlayer.TAG).isEmpty());
		assertFalse(activity.isFinishing());

		click(R.id.back);
		assertTrue(activity.isFinishing());
	}
}
