/*
 * Lets the user drag a rectangle over a bitmap and keep only that part. The touch listener stores
 * the rectangle in view coordinates in mRectCrop, and the anonymous ImageView draws it over the
 * picture; save maps it back to bitmap pixels, cuts the bitmap, writes it as a PNG when isSaveFile
 * is set, and passes the crop and the file path to the ISaveCrop callback.
 */
package evtatec.wedding.frame.weddingcollage;

import android.app.Fragment;
import android.graphics.*;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.view.*;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.*;

import evtatec.wedding.frame.weddingcollage.myinterface.ISaveCrop;

import java.io.*;

public class FragmentCropImage_MyPhoto extends Fragment {

	MyPhoto mMyPhoto;
	Bitmap mBitmap;
	// true: Save also writes the crop to a new file in the photo folder; false: path null.
	boolean isSaveFile;
	ISaveCrop mISaveCrop;
	ImageView mCropView;
	RectF mRectCrop = new RectF();

	public FragmentCropImage_MyPhoto(MyPhoto mMyPhoto, Bitmap mBitmap,
			boolean isSaveFile, ISaveCrop mISaveCrop) {
		this.mMyPhoto = mMyPhoto;
		this.mBitmap = mBitmap;
		this.isSaveFile = isSaveFile;
		this.mISaveCrop = mISaveCrop;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mCropView = new ImageView(mMyPhoto) {

			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				canvas.drawRect(mRectCrop, mPaint);
			}
		};
		mCropView.setImageBitmap(mBitmap);
		mCropView.setOnTouchListener(new OnTouchListener() {
			// The drag's start corner, kept between events and reset on each ACTION_DOWN.
			float xStart, yStart;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					xStart = event.getX();
					yStart = event.getY();
				}
				// Move and up events stretch the rectangle from the start corner to the finger;
				// sort swaps the edges so left <= right and top <= bottom when the drag goes up or
				// to the left.
				mRectCrop.set(xStart, yStart, event.getX(), event.getY());
				mRectCrop.sort();
				v.invalidate();
				return true;
			}
		});
		LinearLayout mLayout = new LinearLayout(mMyPhoto);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Opaque: it opens over FragmentSave.
		mLayout.setBackgroundColor(Color.WHITE);
		mLayout.addView(mCropView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button btnSave = new Button(mMyPhoto);
		btnSave.setText("Save");
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
		mLayout.addView(btnSave);
		return mLayout;
	}

	void save() {
		Matrix mInverse = new Matrix();
		// The image matrix maps bitmap pixels to view coordinates, so its inverse brings the
		// marked rectangle back to bitmap pixels; e.g. a 40 px wide bitmap shown 400 px wide: view
		// x 200 becomes bitmap x 20.
		mCropView.getImageMatrix().invert(mInverse);
		RectF mRectBitmap = new RectF();
		mInverse.mapRect(mRectBitmap, mRectCrop);
		Rect mRect = new Rect();
		mRectBitmap.round(mRect);
		Bitmap mCrop = mBitmap;
		// Nothing of the picture marked: all of it is kept.
		if (!mRect.isEmpty() && mRect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
			// intersect also trims a mark that runs past the picture's edges, and a mark lying
			// wholly outside the picture leaves the whole bitmap, as an empty one does.
			mCrop = Bitmap.createBitmap(mBitmap, mRect.left, mRect.top,
					mRect.width(), mRect.height());
		}
		// Stays null when no file is wanted or the write fails; the callback still gets the crop.
		String filePath = null;
		if (isSaveFile) {
			// The current time in milliseconds keeps each crop's name apart from earlier ones.
			File mFile = new File(Config.getFolderPhoto(), "crop_"
					+ System.currentTimeMillis() + ".png");
			try {
				FileOutputStream mOutput = new FileOutputStream(mFile);
				mCrop.compress(CompressFormat.PNG, 100, mOutput);
				mOutput.close();
				filePath = mFile.getPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mISaveCrop.onSave(mCrop, filePath);
	}
}
