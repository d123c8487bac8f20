/*
 * Builds the image grid for one category by reusing AdapterMyPhoto with an empty prefix, so each
 * link is loaded exactly as the JSON gives it.
 */
package evtatec.wedding.frame.weddingcollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The category's "images"; a tap returns one (extras "link", "type"). */
public class FragmentImage extends Fragment {

	SelectImage mSelectImage;
	JSONObject mCategory;
	String type;

	public FragmentImage(SelectImage mSelectImage, JSONObject mCategory, String type) {
		this.mSelectImage = mSelectImage;
		this.mCategory = mCategory;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ArrayList<String> listLink = new ArrayList<String>();
		JSONArray mImages = mCategory.optJSONArray("images");
		// A missing or non-array "images" value gives null from optJSONArray, which the loop guard
		// turns into an empty grid; optString turns any non-string entry into text.
		for (int i = 0; mImages != null && i < mImages.length(); i++) {
			listLink.add(mImages.optString(i));
		}
		// The adapter holds the same listLink that the click handler reads, so positions match the
		// links.
		GridView mGridView = new AdapterMyPhoto(mSelectImage, listLink, "").newGridView();
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				// The result carries the tapped link and the type given to the constructor; the
				// activity then finishes with RESULT_OK.
				mIntent.putExtra("link", listLink.get(position));
				mIntent.putExtra("type", type);
				mSelectImage.setResult(Activity.RESULT_OK, mIntent);
				mSelectImage.finish();
			}
		});
		return mGridView;
	}
}
