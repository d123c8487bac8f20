/*
 * Adds int values to the base wrapper, in the same "SharePref" preferences file; set commits
 * synchronously.
 */
package evtatec.wedding.frame.weddingcollage;

import android.content.Context;

public class SharePref extends com.base.application.SharePref {

	public SharePref(Context mContext) {
		super(mContext);
	}

	public int getInt(String key, int defValue) {
		return mSharedPreferences.getInt(key, defValue);
	}

	public void set(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).commit();
	}
}
