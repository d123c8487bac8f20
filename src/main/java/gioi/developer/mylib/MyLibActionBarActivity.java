/*
 * Shows the full-screen ad with chance 1 in max; max must be above 0.
 */
package gioi.developer.mylib;

import gioi.developer.util.UtilLib;

public class MyLibActionBarActivity extends MyLibApp {

	public void showAdmobFullScreenRandom(int max) {
		if (UtilLib.getRandomIndex(0, max) == 0) {
			showAdmobFullScreen();
		}
	}
}
