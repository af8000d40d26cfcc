/*
 * Stand-in for the Unity engine's player. UnitySendMessage hands a message to a script of the scene;
 * here it logs the game object, the method and the message, so a run shows what the scene would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + " | " + method + " | " + message);
	}
}
