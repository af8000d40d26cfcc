/*
 * Stand-in for the Unity engine's activity, which shows the app's Unity scene. The engine can't be
 * had here: this is a plain Activity, so the project's MainActivity runs on top of it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
