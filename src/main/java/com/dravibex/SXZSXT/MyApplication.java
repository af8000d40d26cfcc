/*
 * Application subclass that only logs its creation and termination under the tag "TAG".
 */
package com.dravibex.SXZSXT;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("TAG", "MY application oncreate");
	}

	@Override
	public void onTerminate() {
		Log.d("TAG", "onTerminate");
		super.onTerminate();
	}
}
