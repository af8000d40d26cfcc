/*
 * Lets the user take a photo with the camera app or pick an image, decodes the result into the
 * bitmap field and shows it, then on save writes that bitmap as a PNG to PHOTO on a worker thread.
 * The worker posts SAVE_IMAGE_OK to the handler made in onCreate, which runs on the main thread,
 * hands the file's path to the Unity scene through UnitySendMessage and finishes the activity. The
 * camera's output and the saved image share the one file, so saving overwrites the captured photo.
 */
package com.dravibex.SXZSXT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

/**
 * 拍照界面: takes a photo or picks a picture, shows it, and saves it for the Unity scene.
 */
public class ProcessActivity extends Activity implements OnClickListener {

	/** Where the camera writes the photo and where save writes the shown image. */
	static final File PHOTO = new File(Constant.path, Constant.FILE_NAME);

	/**
	 * Created in onCreate on the main thread, so handleMessage runs there; the save thread only
	 * posts to it, and relies on onCreate having run first.
	 */
	Handler handler;

	ImageView imageView;

	/**
	 * The last decoded image, null until a result decodes. An OK result replaces it, and a failed
	 * decode sets it to null; a pick that throws IOException leaves the old value.
	 */
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process);
		imageView = findViewById(R.id.imageView1);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.layout_photo).setOnClickListener(this);
		findViewById(R.id.layout_picture).setOnClickListener(this);
		findViewById(R.id.process_save).setOnClickListener(this);
		// The worker thread in save posts SAVE_IMAGE_OK with the saved file's path.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == Constant.SAVE_IMAGE_OK) {
					// The path is sent, and the screen closed, only after the PNG was written.
					UnityPlayer.UnitySendMessage(Constant.GAME_OBJECT, Constant.MESSAGE_PIC, (String) msg.obj);
					finish();
				}
			};
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layout_photo:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image into PHOTO, so onActivityResult
			// decodes that file and ignores the returned intent.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PHOTO));
			startActivityForResult(camera, Constant.PHOTOHRAPH);
			break;
		case R.id.layout_picture:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType(Constant.IMAGE_UNSPECIFIED);
			startActivityForResult(pick, Constant.REQUEST_CODE_PICTURE);
			break;
		case R.id.process_save:
			save();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change neither the field nor the shown image.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == Constant.PHOTOHRAPH) {
			// The returned intent is not read on this path, so it may be null.
			bitmap = BitmapFactory.decodeFile(PHOTO.getPath());
		} else if (requestCode == Constant.REQUEST_CODE_PICTURE) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					// Closing in finally releases the stream even when decoding throws.
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs for both request codes, so a null bitmap clears the view.
		imageView.setImageBitmap(bitmap);
	}

	private void save() {
		// Copied to a final local so the thread writes the image shown at the click, even if a
		// later result replaces the field.
		final Bitmap image = bitmap;
		if (image == null) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				File dir = PHOTO.getParentFile();
				if (!dir.exists()) {
					// The folder must exist before FileOutputStream can create the file.
					dir.mkdirs();
				}
				try {
					FileOutputStream out = new FileOutputStream(PHOTO);
					try {
						// PNG is lossless, so the quality value of 100 has no effect on the
						// output.
						image.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// On a failed write no message is sent and the activity stays open.
					return;
				}
				handler.obtainMessage(Constant.SAVE_IMAGE_OK, PHOTO.getPath()).sendToTarget();
			}
		}.start();
	}
}
