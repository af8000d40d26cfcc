/*
 * Runs a background thread from service creation until destruction that repeatedly reads a block
 * count from Utils and, once it drops to Constant.BLOCKLEVEL or below, sends one warning to a
 * Unity game object and stops the service. onDestroy clears the shared threadwork flag to end the
 * loop.
 */
package com.dravibex.SXZSXT.survice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dravibex.SXZSXT.Constant;
import com.dravibex.SXZSXT.Utils;
import com.unity3d.player.UnityPlayer;

public class MyService extends Service {
    Thread mThread;
    Boolean threadwork;
    Boolean isWarning = true;

    /**
     * Returning null means clients can start this service but not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY lets the system recreate the service after killing it, which runs onCreate
     * again and restarts polling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        threadwork = true;
        // Polls the available storage every 2 seconds and warns Unity once it runs low
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (threadwork) {
                    if (isWarning) {
                        int availableBlocks = Utils.getAvailalbleBlocks(MyService.this.getApplicationContext());
                        Log.d("TAG", "availableText block: " + availableBlocks);
                        // The test is inclusive, so a count exactly equal to BLOCKLEVEL already
                        // triggers the warning.
                        if (availableBlocks <= Constant.BLOCKLEVEL) {
                            Log.d("TAG", "发送警告消息给unity");
                            // The message carries the threshold, not the measured count.
                            UnityPlayer.UnitySendMessage(Constant.GAME_OBJECT, Constant.MESSAGE_WARNING, String.valueOf(Constant.BLOCKLEVEL));
                            isWarning = false;
                            // Returning ends this thread; stopSelf then leads to onDestroy.
                            stopSelf();
                            return;
                        }
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mThread.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Interrupting wakes the sleeping loop, which then sees the flag and ends.
        threadwork = false;
        mThread.interrupt();
        mThread = null;
        super.onDestroy();
    }


}
