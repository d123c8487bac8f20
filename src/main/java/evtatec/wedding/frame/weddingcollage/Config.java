/*
 * App-wide settings: ad keys, the content server address (system property content.server, else a
 * fixed default) and the photo folder on external storage.
 */
package evtatec.wedding.frame.weddingcollage;

import android.os.Environment;

import java.io.File;

public class Config {
	public static String keyAdmob_Baner = "banner";
	public static String keyAdmob_FullBaner = "full-screen";
	// The content server, host[:port].
	public static String SERVER = System.getProperty("content.server", "203.0.113.10");
	public static String FOLDER_PHOTO = "WeddingCollage";

	public static File getFolderPhoto() {
		File mFolder = new File(Environment.getExternalStorageDirectory(), FOLDER_PHOTO);
		// Creates the folder on every call if it is missing; the result of mkdirs is not checked.
		mFolder.mkdirs();
		return mFolder;
	}
}
