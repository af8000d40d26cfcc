/*
 * Stand-in for the share service's platform, which the service can't be had for here. Sharing logs
 * what the platform would send instead of sending it.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

	public static final String TAG = "Platform";

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void share(ShareParams params) {
		Log.i(TAG, name + " shares text=" + params.text + " title=" + params.title
				+ " titleUrl=" + params.titleUrl + " imagePath=" + params.imagePath);
	}

	public static class ShareParams {
		private String text;
		private String title;
		private String titleUrl;
		private String imagePath;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
