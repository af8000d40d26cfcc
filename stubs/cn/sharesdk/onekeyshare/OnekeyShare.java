/*
 * Stand-in for the share service's share dialog. show opens a plain dialog listing QQ and one other
 * platform; the chosen one gets what was set, changed by the customize callback, and logs what it
 * would send.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

public class OnekeyShare {

	private static final String OTHER_PLATFORM = "SinaWeibo";

	private String text;
	private String title;
	private String titleUrl;
	private String imagePath;
	private ShareContentCustomizeCallback callback;

	/** Sign-in is the service's own: the stand-in has none to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The stand-in's platforms send no link besides the title URL. */
	public void setUrl(String url) {
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final String[] names = { QQ.NAME, OTHER_PLATFORM };
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Platform platform = which == 0 ? new QQ() : new Platform(names[which]);
				Platform.ShareParams params = new Platform.ShareParams();
				params.setText(text);
				params.setTitle(title);
				params.setTitleUrl(titleUrl);
				params.setImagePath(imagePath);
				if (callback != null) {
					callback.onShare(platform, params);
				}
				platform.share(params);
			}
		}).show();
	}
}
