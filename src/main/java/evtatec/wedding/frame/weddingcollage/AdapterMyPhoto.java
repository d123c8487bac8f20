/*
 * Shows a list of image paths as a three-column grid and keeps the set of paths marked for
 * deletion. getView builds a fresh ImageView for each cell, loads prefix plus the item through the
 * shared image loader, and tints marked items green; select toggles a mark and redraws the grid.
 */
package evtatec.wedding.frame.weddingcollage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import gioi.developer.util.UtilLibImageLoader;

import java.util.ArrayList;

public class AdapterMyPhoto extends ArrayAdapter<String> {

	String prefix;
	ArrayList<String> listFileDelete = new ArrayList<String>();

	public AdapterMyPhoto(Context mContext, ArrayList<String> listFile, String prefix) {
		super(mContext, 0, listFile);
		this.prefix = prefix;
	}

	public GridView newGridView() {
		GridView mGridView = new GridView(getContext());
		mGridView.setNumColumns(3);
		mGridView.setAdapter(this);
		return mGridView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView mImageView = new ImageView(getContext());
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Cell height is a third of the grid's width, so with three columns and no spacing each
		// cell is square; e.g. a 720 px wide grid gives 240 px tall cells.
		mImageView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
		if (listFileDelete.contains(getItem(position))) {
			mImageView.setColorFilter(0x8000C853);
		}
		UtilLibImageLoader.getImageLoader(getContext()).displayImage(
				prefix + getItem(position), mImageView);
		return mImageView;
	}

	public boolean select(int position) {
		// remove returns false when the path was not marked, so the path gets added instead; the
		// return value tells callers whether any mark is left.
		if (!listFileDelete.remove(getItem(position))) {
			listFileDelete.add(getItem(position));
		}
		notifyDataSetChanged();
		return !listFileDelete.isEmpty();
	}

	public ArrayList<String> getListFileDelete() {
		return listFileDelete;
	}
}
