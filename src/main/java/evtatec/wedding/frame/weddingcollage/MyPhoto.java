/*
 * Shows the user's saved photos in a gallery fragment in R.id.container and lets them delete the
 * selected files through the trash icon, a confirm dialog and a background job that rebuilds the
 * gallery. A top overlay can host either a crop fragment or a save/share fragment in
 * R.id.container_share. The fields mFragmentCropImage_MyPhoto and mFragmentSave record which
 * overlay is open, so that back and close know what to remove. A one-time instruction dialog is
 * controlled by a flag in SharePref.
 */
package evtatec.wedding.frame.weddingcollage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evtatec.wedding.frame.weddingcollage.dialog.DialogConfirmDelete;
import evtatec.wedding.frame.weddingcollage.dialog.DialogIntructionDeletePhoto;
import evtatec.wedding.frame.weddingcollage.myinterface.IDialogDelete;
import evtatec.wedding.frame.weddingcollage.myinterface.ISaveCrop;

import gioi.developer.mylib.IDoBackGround;
import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.MyLibApp;
import gioi.developer.util.UtilActivity;

import java.io.File;
import java.util.ArrayList;

public class MyPhoto extends MyLibApp implements OnClickListener {

	ImageView image_trash;
	RelativeLayout topLayerMain;
	ImageView btnCloseTopLayerMain;
	TextView txtTitleTopLayerMain;
	LinearLayout layoutListMenuLeft;
	FragmentCropImage_MyPhoto mFragmentCropImage_MyPhoto;
	FragmentSave mFragmentSave;
	FragmentMyPhoto mFragmentMyPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setAdmob(true);
		setMobilecore(false);
		setStartapp(false);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		setContentView(R.layout.activity_main_myphoto);
		iniFullBannerAdmob(Config.keyAdmob_FullBaner);
		addAdmob(R.id.layoutAdmob, Config.keyAdmob_Baner);

		topLayerMain = (RelativeLayout) findViewById(R.id.topLayerMain);
		// This empty listener makes the overlay consume taps, so touches on it never reach the
		// gallery views beneath.
		topLayerMain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		txtTitleTopLayerMain = (TextView) topLayerMain
				.findViewById(R.id.txtTitleTopLayerMain);
		btnCloseTopLayerMain = (ImageView) topLayerMain
				.findViewById(R.id.btnCloseTopLayerMain);
		btnCloseTopLayerMain.setOnClickListener(this);

		mFragmentMyPhoto = new FragmentMyPhoto(MyPhoto.this);
		// The fragment is added only on first creation, because after a recreation the fragment
		// manager restores the fragments it already had, and adding another would stack a second
		// gallery.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, mFragmentMyPhoto).commit();
		}
		image_trash = (ImageView) findViewById(R.id.image_trash);
		// The trash icon starts hidden. setVisiableTrash is public so other code can show it, and
		// it is hidden again after a delete.
		setVisiableTrash(View.GONE);
		image_trash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogConfirmDelete mDialogConfirmDelete = new DialogConfirmDelete(
						MyPhoto.this, new IDialogDelete() {

							@Override
							public void OnYesClick() {
								// The paths come from the adapter of whichever gallery fragment is
								// current at the moment the user confirms.
								deleteListFile(mFragmentMyPhoto
										.getmAdapterMyPhoto()
										.getListFileDelete());

							}

							@Override
							public void OnNoClieck() {

							}
						});
				mDialogConfirmDelete.setTitleAndMessage("Delete",
						"Do you want delete all image is select?");
				mDialogConfirmDelete.show();
			}
		});
		SharePref mSharePref = new SharePref(MyPhoto.this);
		// -1 is returned only when the key has never been stored. Writing 1 before the dialog is
		// shown means the instruction appears on the first launch only.
		if (mSharePref.getInt("DialogIntructionDeletePhoto", -1) == -1) {
			mSharePref.set("DialogIntructionDeletePhoto", 1);
			DialogIntructionDeletePhoto mDialogIntructionDeletePhoto = new DialogIntructionDeletePhoto(
					MyPhoto.this);
			mDialogIntructionDeletePhoto.show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.list_item_myphoto, menu);
		return true;
	}

	public void setVisiableTrash(int visiable) {
		image_trash.setVisibility(visiable);
	}

	@Override
	public void onBackPressed() {
		// Only one overlay is closed per back press, and the crop overlay is checked before the
		// save overlay. The activity ends, through the full-screen ad helper, only when neither is
		// open.
		if (mFragmentCropImage_MyPhoto != null) {
			getFragmentManager().beginTransaction().remove(
					mFragmentCropImage_MyPhoto).commit();
			mFragmentCropImage_MyPhoto = null;
			setVisiableTopLayerMain(View.GONE);
		} else if (mFragmentSave != null) {
			getFragmentManager().beginTransaction().remove(mFragmentSave).commit();
			mFragmentSave = null;
			setVisiableTopLayerMain(View.GONE);
		} else {
			showAdmobFullScreenFinishActivity();
		}

	}

	/**
	 * Xoá những file đang được chọn
	 * 
	 * @param listFileDelete
	 */
	public void deleteListFile(final ArrayList<String> listFileDelete) {
		// The files are deleted off the UI thread while the loading indicator shows. Paths that no
		// longer exist are skipped, and the result of delete is not checked. Once that finishes,
		// the trash icon is hidden and the gallery fragment is replaced with a new one so the list
		// is reread. hideLoading runs last.
		showLoading();
		doBackGround(new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {
				for (String linkFile : listFileDelete) {
					File mFile = new File(linkFile);
					if (mFile.exists()) {
						mFile.delete();
					}
				}

			}

			@Override
			public void onComplelted() {
				setVisiableTrash(View.GONE);
				mFragmentMyPhoto = new FragmentMyPhoto(MyPhoto.this);
				getFragmentManager().beginTransaction()
						.replace(R.id.container, mFragmentMyPhoto).commit();
				hideLoading();
			}
		});
	}

	public void refresh() {
		mFragmentMyPhoto = new FragmentMyPhoto(MyPhoto.this);
		// replace, not add, so the previous gallery fragment is dropped rather than layered under
		// the new one.
		getFragmentManager().beginTransaction()
				.replace(R.id.container, mFragmentMyPhoto).commit();
	}

	public void setVisiableTopLayerMain(final int visiable) {
		// visiable is final so the anonymous IHandler can capture it. The visibility change is
		// handed to handlerDoWork instead of being applied directly.
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				topLayerMain.setVisibility(visiable);
			}
		});
	}

	public void setTextTitleTopLayerMain(final String txt) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtTitleTopLayerMain.setText(txt);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCloseTopLayerMain:
			setVisiableTopLayerMain(View.GONE);
			// Both overlay references are cleared here so the next back press finishes the
			// activity instead of removing an already-closed fragment.
			mFragmentSave = null;
			mFragmentCropImage_MyPhoto = null;
			refresh();
			break;

		default:
			break;
		}
	}

	public void showFragmentShare(final String pathImageSave) {
		setVisiableTopLayerMain(View.VISIBLE);
		mFragmentSave = new FragmentSave(MyPhoto.this, pathImageSave, "Show");
		// replace swaps out any share fragment already in container_share.
		getFragmentManager().beginTransaction()
				.replace(R.id.container_share, mFragmentSave).commit();
	}

	public void showCropImageSave(Bitmap mBitmap) {
		setVisiableTopLayerMain(View.VISIBLE);
		mFragmentCropImage_MyPhoto = new FragmentCropImage_MyPhoto(
				MyPhoto.this, mBitmap, true, new ISaveCrop() {

					// Saving closes the overlay and clears both references the same way the close
					// button does, then rebuilds the gallery. The bitmap and path arguments are
					// not used here.
					@Override
					public void onSave(Bitmap mBitmap, String filePath) {
						setVisiableTopLayerMain(View.GONE);
						mFragmentSave = null;
						mFragmentCropImage_MyPhoto = null;
						refresh();
						Log.e("", "vao day");
					}
				});
		// The crop fragment is added on top of container_share, unlike the share fragment, which
		// replaces it.
		getFragmentManager().beginTransaction()
				.add(R.id.container_share, mFragmentCropImage_MyPhoto).commit();
	}
}
