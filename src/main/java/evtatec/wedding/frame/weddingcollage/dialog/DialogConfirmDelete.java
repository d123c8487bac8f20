/*
 * Builds a Yes/No alert whose single listener sends Yes to OnYesClick and No to OnNoClieck; the
 * caller sets the texts with setTitleAndMessage before showing it.
 */
package evtatec.wedding.frame.weddingcollage.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import evtatec.wedding.frame.weddingcollage.myinterface.IDialogDelete;

public class DialogConfirmDelete extends AlertDialog.Builder {

	public DialogConfirmDelete(Context mContext, final IDialogDelete mIDialogDelete) {
		super(mContext);
		OnClickListener mOnClickListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Every button but Yes counts as no; cancelling with back or a touch outside calls
				// neither method.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mIDialogDelete.OnYesClick();
				} else {
					mIDialogDelete.OnNoClieck();
				}
			}
		};
		setPositiveButton("Yes", mOnClickListener);
		setNegativeButton("No", mOnClickListener);
	}

	public void setTitleAndMessage(String title, String message) {
		setTitle(title);
		setMessage(message);
	}
}
