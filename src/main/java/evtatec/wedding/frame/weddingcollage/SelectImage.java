/*
 * Lists the categories of one item type (Frame, Background or Sticker, taken from the "type"
 * intent extra) as a left-hand menu and shows the chosen category's items in a FragmentImage.
 * downloadData picks the list link for the type and reuses JSON cached in SharePref under the MD5
 * of that link. Without a cache entry it fetches on a worker thread, stores the response, then
 * builds the UI through handlerDoWork. parseData turns each category into a row via addRow and
 * returns the first one as the default. Clicks go through setOnclickItem, which tracks the
 * selected row in viewBgOLD.
 */
package evtatec.wedding.frame.weddingcollage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.myconfig.ConfigScreen;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gioi.developer.mylib.GetData;
import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.MyLibActionBarActivity;
import gioi.developer.util.UtilActivity;
import gioi.developer.util.UtilLib;
import gioi.developer.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectImage extends MyLibActionBarActivity implements
		OnClickListener {

	TextView txtTitle;
	/**
	 * Side length in pixels of each square menu cell, set to one eighth of the screen height; for
	 * example, a screen 1280 high gives 160.
	 */
	int pH = 0;
	FragmentImage mFragmentImage;
	LinearLayout layoutListMenuLeft;
	/**
	 * The currently selected menu row. It is null until addRow creates the first row, which
	 * becomes the selection.
	 */
	View viewBgOLD = null;
	LinearLayout layout_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setAdmob(true);
		setMobilecore(false);
		setStartapp(false);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		setContentView(R.layout.activity_main_selectimage);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		iniFullBannerAdmob(Config.keyAdmob_FullBaner);
		addAdmob(R.id.layoutAdmob, Config.keyAdmob_Baner);
		Bundle mBundle = getIntent().getExtras();
		// Without extras there is no type to load, so the activity finishes before any menu or
		// download work starts.
		if (mBundle == null) {
			finish();
			return;
		}
		String type = mBundle.getString("type");
		Log.e("", "type = " + type);
		pH = ConfigScreen.SCREENHEIGHT / 8;
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		// Inflated without a parent; it is attached to layout_menu only after its rows have been
		// parsed.
		layoutListMenuLeft = (LinearLayout) View.inflate(
				SelectImage.this, R.layout.layout_menu_left_sellect_iamge, null);

		downloadData(type);

	}

	public synchronized void downloadData(final String type) {
		showLoading();
		final com.base.application.SharePref mSharePref = new com.base.application.SharePref(
				SelectImage.this);
		// Any type other than the three handled leaves the link empty.
		String linkAPITMP = "";
		if (type.equals("Frame")) {
			linkAPITMP = "http://" + Config.SERVER + "/API/Android/Frame/list_frame_WeddingFrame2015_AcmeApps.php";
		} else if (type.equals("Background")) {
			linkAPITMP = "http://" + Config.SERVER + "/API/Android/Background/list_background_WeddingFrame2015_AcmeApps.php";
		} else if (type.equals("Sticker")) {
			linkAPITMP = "http://" + Config.SERVER + "/API/Android/Sticker/list_sticker_WeddingFrame2015_AcmeApps.php";
		}
		final String linkAPI = linkAPITMP;
		Log.e("", "linkAPI = " + linkAPI);
		try {
			// A stored response is reused as is. Once the cache holds data for a link, this method
			// no longer contacts the server for it.
			String dataCacheString = mSharePref
					.getString(UtilLib.md5(linkAPI), "");
			if (dataCacheString.length() != 0) {
				JSONObject mData = new JSONObject(dataCacheString);
				JSONObject mDataCategory = parseData(layoutListMenuLeft, mData,
						type);
				// On a cache hit, parsing, attaching the menu and adding the fragment all happen
				// synchronously in this call.
				layout_menu.addView(layoutListMenuLeft);
				hideLoading();

				if (mDataCategory != null) {
					Log.e("", "mObjectCategory A = " + mDataCategory.toString());
					mFragmentImage = new FragmentImage(SelectImage.this,
							mDataCategory, type);
					getSupportFragmentManager().beginTransaction()
							.add(R.id.container, mFragmentImage).commit();
				}

			} else {

				new Thread(new Runnable() {

					@Override
					public void run() {
						JSONObject mDataCategory = null;
						Log.e("", "linkAPI = " + linkAPI);
						// A null result, meaning the download failed, skips caching and parsing.
						// The UI step below still attaches the menu and hides loading, but adds no
						// fragment.
						JSONObject mData = GetData.getData(linkAPI, 60000);
						if (mData != null) {
							Log.e("", "mData = " + mData.toString());
							mSharePref.set(UtilLib.md5(linkAPI),
									mData.toString());
							// Parsing is skipped if a fragment already exists, so rows are not
							// added twice.
							if (mFragmentImage == null) {
								mDataCategory = parseData(layoutListMenuLeft,
										mData, type);

							}

						}
						final JSONObject mDataCategoryFn = mDataCategory;
						handlerDoWork(new IHandler() {

							@Override
							public void doWork() {
								// isFinishing stops views and fragments from being added after the
								// activity has started closing. The repeated null check keeps a
								// second FragmentImage from being created.
								if (mFragmentImage == null && !isFinishing()) {
									layout_menu.addView(layoutListMenuLeft);
									hideLoading();
									if (mDataCategoryFn != null
											&& mFragmentImage == null) {
										Log.e("",
												"mObjectCategory B = "
														+ mDataCategoryFn
																.toString());
										mFragmentImage = new FragmentImage(
												SelectImage.this,
												mDataCategoryFn, type);
										getSupportFragmentManager()
												.beginTransaction()
												.add(R.id.container,
														mFragmentImage)
												.commit();
									}
								}

							}
						});

					}
				}).start();

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Every entry of the "data" array gets a row, and the first entry is returned as the default
	 * category. With three entries, for example, three rows are added, the menu stays visible and
	 * entry 0 is returned. With zero or one entry the menu is hidden because there is nothing to
	 * choose. On a JSONException the rows already added remain, and the first entry found so far
	 * is returned (null if "data" is missing).
	 */
	public JSONObject parseData(LinearLayout layoutList, JSONObject mData,
			String type) {
		JSONObject mObjectCategory = null;
		try {
			JSONArray mJsonArray = mData.getJSONArray("data");
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject mObject = mJsonArray.getJSONObject(i);
				if (mObjectCategory == null) {
					mObjectCategory = mObject;
				}
				addRow(layoutList, mObject, type);
			}
			if (mJsonArray.length() <= 1) {
				layoutList.setVisibility(View.GONE);
			}
			return mObjectCategory;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mObjectCategory;

	}

	/**
	 * Builds one square pH-sized menu row for a category and adds it to layoutList. The first row
	 * ever built is marked selected. The icon is loaded through handlerDoWork.
	 */
	public void addRow(final LinearLayout layoutList, JSONObject mObject,
			String type) throws JSONException {
		View mView = View.inflate(SelectImage.this, R.layout.row_folder, null);

		RelativeLayout layout_folder = (RelativeLayout) mView
				.findViewById(R.id.layout_folder);
		layout_folder.getLayoutParams().width = pH;
		layout_folder.getLayoutParams().height = pH;

		final String link_icon = mObject.getString("link_icon");
		final ImageView icon_folder = (ImageView) mView
				.findViewById(R.id.icon_folder);
		icon_folder.getLayoutParams().width = pH;
		icon_folder.getLayoutParams().height = pH;
		icon_folder.setTag(link_icon);

		ImageView icon_select = (ImageView) mView
				.findViewById(R.id.icon_select);
		icon_select.getLayoutParams().width = pH;
		icon_select.getLayoutParams().height = pH;

		ImageView icon_boder = (ImageView) mView.findViewById(R.id.icon_boder);
		icon_boder.getLayoutParams().width = pH;
		icon_boder.getLayoutParams().height = pH;

		final View viewBg = mView;
		if (viewBgOLD == null) {
			viewBgOLD = mView;
			icon_select.setVisibility(View.VISIBLE);
		}

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap loadedImage) {
						// The icon is centre-cropped to a square using its shorter side. A 300x200
						// image gives xStart 50 and a 200x200 crop, while a 200x300 image gives
						// yStart 50. A square image takes the else branch with yStart 0 and is
						// kept whole.
						Bitmap bitmap = null;
						if (loadedImage.getWidth() > loadedImage.getHeight()) {
							int xStart = (loadedImage.getWidth() - loadedImage
									.getHeight()) / 2;
							bitmap = Bitmap.createBitmap(loadedImage, xStart, 0,
									loadedImage.getHeight(),
									loadedImage.getHeight());
						} else {
							int yStart = (loadedImage.getHeight() - loadedImage
									.getWidth()) / 2;
							bitmap = Bitmap.createBitmap(loadedImage, 0, yStart,
									loadedImage.getWidth(),
									loadedImage.getWidth());
						}
						icon_folder.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				};
				UtilLibImageLoader.getImageLoader(SelectImage.this).displayImage(
						link_icon, icon_folder, mImageLoadingListener);

			}
		});

		// The category JSON is stored as the row's tag, and the click handler reads it back to
		// build the fragment.
		mView.setTag(mObject);
		setOnclickItem(mView, type, viewBg);
		layoutList.addView(mView);

	}

	public void setOnclickItem(final View mView, final String type,
			final View viewBg) {
		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the row that is already selected does nothing. Otherwise the old row's
				// check mark is hidden, the new row's is shown, and the fragment is replaced with
				// one for the clicked category. Then a full-screen ad may be shown at random.
				if (viewBgOLD != viewBg) {
					UtilLibImageLoader.destroy();
					ImageView imagetmpOLD = (ImageView) viewBgOLD
							.findViewById(R.id.icon_select);
					imagetmpOLD.setVisibility(View.GONE);
					viewBgOLD = viewBg;
					imagetmpOLD = (ImageView) viewBgOLD
							.findViewById(R.id.icon_select);
					imagetmpOLD.setVisibility(View.VISIBLE);
					JSONObject mObject = (JSONObject) v.getTag();
					mFragmentImage = new FragmentImage(SelectImage.this,
							mObject, type);
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.container, mFragmentImage).commit();
					showAdmobFullScreenRandom(2);
				}

			}
		});

	}

	/**
	 * Present only to satisfy the interface. The close button uses its own listener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// The ad is shown before finishing only when the random index is 0. Every other value
		// finishes at once.
		if (UtilLib.getRandomIndex(0, 3) == 0) {
			showAdmobFullScreenFinishActivity();
		} else {
			finish();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		txtTitle.setText(title.toString());
	}
}
