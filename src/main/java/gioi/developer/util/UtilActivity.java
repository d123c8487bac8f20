/*
 * Hides an activity's title bar; call before setContentView, as Android requires.
 */
package gioi.developer.util;

import android.app.Activity;
import android.view.Window;

public class UtilActivity {

	public static void requestWindowFeature(Activity mActivity) {
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
