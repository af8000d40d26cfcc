package com.dravibex.SXZSXT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.os.StatFs;

public class Utils {

	/**
	 * Writes the picture that the scene shares to Constant.sharePath/Constant.sharePic.
	 */
	public static void saveSharePicToLocal(byte[] data) {
		File dir = new File(Constant.sharePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, Constant.sharePic));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The available blocks of the storage that holds the app's files.
	 */
	@SuppressWarnings("deprecation")
	public static int getAvailalbleBlocks(Context context) {
		StatFs stat = new StatFs(context.getExternalFilesDir(null).getPath());
		return stat.getAvailableBlocks();
	}
}
