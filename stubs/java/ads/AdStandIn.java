/* Stand-in for the ad network: a banner is a plain "Ad" placeholder; a full-screen ad never loads. */
package ads;

import android.view.ViewGroup;
import android.widget.TextView;

public class AdStandIn {

	public AdStandIn(String key) {
	}

	public void show() {
	}

	public static void addBanner(ViewGroup layout, String key) {
		TextView mBanner = new TextView(layout.getContext());
		mBanner.setText("Ad");
		layout.addView(mBanner);
	}
}
