/*
 * Shows a saved image over the full width with Share and Crop buttons under it. Share offers the
 * file to other apps through an ACTION_SEND chooser; Crop passes the decoded bitmap to
 * MyPhoto.showCropImageSave.
 */
package evtatec.wedding.frame.weddingcollage;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.view.View.OnClickListener;
import android.widget.*;

import java.io.File;

public class FragmentSave extends Fragment {

	MyPhoto mMyPhoto;
	String pathImageSave;

	public FragmentSave(MyPhoto mMyPhoto, String pathImageSave, String title) {
		this.mMyPhoto = mMyPhoto;
		this.pathImageSave = pathImageSave;
		// Runs when the fragment is constructed, before any view exists.
		mMyPhoto.setTextTitleTopLayerMain(title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// decodeFile gives null for a missing or unreadable file; the view then shows no image and
		// Crop passes null on.
		final Bitmap mBitmap = BitmapFactory.decodeFile(pathImageSave);
		LinearLayout mLayout = new LinearLayout(mMyPhoto);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView mImageView = new ImageView(mMyPhoto);
		mImageView.setImageBitmap(mBitmap);
		// Height 0 with weight 1 gives the image all the height the two buttons leave.
		mLayout.addView(mImageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button btnShare = new Button(mMyPhoto);
		btnShare.setText("Share");
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Intent.ACTION_SEND);
				mIntent.setType("image/*");
				// Shares the file on disk as a file URI, not the decoded bitmap.
				mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathImageSave)));
				startActivity(Intent.createChooser(mIntent, "Share"));
			}
		});
		mLayout.addView(btnShare);
		Button btnCrop = new Button(mMyPhoto);
		btnCrop.setText("Crop");
		btnCrop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyPhoto.showCropImageSave(mBitmap);
			}
		});
		mLayout.addView(btnCrop);
		return mLayout;
	}
}
