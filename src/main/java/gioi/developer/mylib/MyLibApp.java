/*
 * Base activity that stores the screen height on create, creates ads only after setAdmob(true),
 * reuses one progress dialog, and runs IDoBackGround work on a new thread with its completion
 * posted back to the UI thread.
 */
package gioi.developer.mylib;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import ads.AdStandIn;

import com.baselib.myconfig.ConfigScreen;

public class MyLibApp extends FragmentActivity {

	/**
	 * setAdmob(true) has to come before iniFullBannerAdmob and addAdmob, which do nothing while
	 * isAdmob is false.
	 */
	boolean isAdmob, isMobilecore, isStartapp;
	AdStandIn mFullScreenAd;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigScreen.SCREENHEIGHT = getResources().getDisplayMetrics().heightPixels;
	}

	public void setAdmob(boolean isAdmob) {
		this.isAdmob = isAdmob;
	}

	public void setMobilecore(boolean isMobilecore) {
		this.isMobilecore = isMobilecore;
	}

	public void setStartapp(boolean isStartapp) {
		this.isStartapp = isStartapp;
	}

	public void iniFullBannerAdmob(String key) {
		if (isAdmob) {
			mFullScreenAd = new AdStandIn(key);
		}
	}

	public void addAdmob(int idLayout, String key) {
		if (isAdmob) {
			AdStandIn.addBanner((ViewGroup) findViewById(idLayout), key);
		}
	}

	public void showAdmobFullScreen() {
		// Null until iniFullBannerAdmob has run with ads on, so earlier calls show nothing.
		if (mFullScreenAd != null) {
			mFullScreenAd.show();
		}
	}

	public void showAdmobFullScreenFinishActivity() {
		showAdmobFullScreen();
		finish();
	}

	public void showLoading() {
		// Created on the first call and reused afterwards.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.show();
	}

	public void hideLoading() {
		// Call only after showLoading, which creates the dialog.
		mProgressDialog.dismiss();
	}

	public void handlerDoWork(final IHandler mIHandler) {
		// runOnUiThread runs the task at once when already on the UI thread, otherwise posts it
		// there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mIHandler.doWork();
			}
		});
	}

	public void doBackGround(final IDoBackGround mIDoBackGround) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// isCancelled is always false here; onComplelted is posted only after
				// onDoBackGround returns normally.
				mIDoBackGround.onDoBackGround(false);
				handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						mIDoBackGround.onComplelted();
					}
				});
			}
		}).start();
	}
}
