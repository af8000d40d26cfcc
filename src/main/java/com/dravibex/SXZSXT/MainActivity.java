/*
 * Bridges a Unity player activity to Android screens, a background service and a one-key share
 * dialog. The public methods taking a String ignore it and start an activity or the service.
 * sharePicture writes its bytes on a worker thread, then posts message 1 to the main-thread
 * handler, which opens the share dialog reading that same saved file.
 */
package com.dravibex.SXZSXT;

import java.io.File;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.dravibex.SXZSXT.survice.MyService;
import com.dravibex.SXZSXT.web.WebActivity;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	Handler handler;
	
	byte[] picData;
	
	protected  Intent service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it binds to the main thread's looper; sharePicture relies on this field
		// being set, so it must not run before onCreate.
		handler= new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what==1){
					showShare();
				}
			};
		};
	}

	/**
	 * 启用拍照界面
	 */
	public void takePhoto(String info) {
		Intent i = new Intent(this, ProcessActivity.class);
		startActivity(i);
	}

	public void sharePicture(final byte[] data) {
		new Thread(){
			@Override
			public void run() {
				
				// Saving must finish before the message is sent, because showShare reads the file
				// from sharePath and sharePic.
				Utils.saveSharePicToLocal(data);
				handler.sendEmptyMessage(1);
				
			}
		}.start();
	}

	public void startWWW(String info) {
		Intent i = new Intent(this, WebActivity.class);
		startActivity(i);
	}
	
    private void showShare() {
         OnekeyShare oks = new OnekeyShare();
         //关闭sso授权
         oks.disableSSOWhenAuthorize(); 
         oks.setText(null);
         oks.setTitle(null);
         oks.setUrl("http://www.share-site.example/assets/culture/index.html?code=qwe");
         oks.setTitleUrl("http://www.share-site.example/assets/culture/index.html?code=qwe");
         oks.setImagePath(Constant.sharePath+File.separator+Constant.sharePic);
         
         oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For QQ only, the text, title and title URL are cleared, so only the image path
                // is left on its share parameters.
                if(platform.getName().equalsIgnoreCase(QQ.NAME)) {
                	paramsToShare.setText(null);
                	paramsToShare.setTitle(null);
                	paramsToShare.setTitleUrl(null);
                	paramsToShare.setImagePath(Constant.sharePath+File.separator+Constant.sharePic);
                 }				
			}
		});
        oks.show(this);
   }
	
	
	public void startMyService(String info){
		service = new Intent(this, MyService.class);
		startService(service);
		
	}
	
	public void stopMyService(String info){
		if(service!=null){
			stopService(service);
		}
		// Cleared even when no service was started, so repeated stops do nothing harmful.
		service=null;
	}

	Boolean isFinish = true;
	@Override
	public void onBackPressed() {
		if (isFinish) {
			isFinish = false;
		}
		this.finish();
		System.gc();
		super.onBackPressed();
	}

}
