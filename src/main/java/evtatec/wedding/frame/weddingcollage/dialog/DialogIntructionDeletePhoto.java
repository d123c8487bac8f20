/*
 * Builds the alert explaining how to mark and delete photos; OK only closes it.
 */
package evtatec.wedding.frame.weddingcollage.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogIntructionDeletePhoto extends AlertDialog.Builder {

	public DialogIntructionDeletePhoto(Context mContext) {
		super(mContext);
		setTitle("Delete photos");
		setMessage("Press and hold photos to select them, then tap Delete.");
		setPositiveButton("OK", null);
	}
}
