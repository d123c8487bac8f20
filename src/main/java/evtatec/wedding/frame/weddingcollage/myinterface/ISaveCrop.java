/*
 * Receives a crop and its file path, null when unsaved.
 */
package evtatec.wedding.frame.weddingcollage.myinterface;

import android.graphics.Bitmap;

public interface ISaveCrop {
	void onSave(Bitmap mBitmap, String filePath);
}
