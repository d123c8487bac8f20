/*
 * Wraps one private SharedPreferences file named "SharePref" for string values; set uses commit,
 * so the write is finished when it returns.
 */
package com.base.application;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

	protected SharedPreferences mSharedPreferences;

	public SharePref(Context mContext) {
		mSharedPreferences = mContext.getSharedPreferences("SharePref", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return mSharedPreferences.getString(key, defValue);
	}

	public void set(String key, String value) {
		mSharedPreferences.edit().putString(key, value).commit();
	}
}
