/*
 * Lists the JPEG and PNG files of the photo folder in a grid. A tap hands the photo's path to
 * MyPhoto.showFragmentShare; a long press toggles the photo's delete mark and shows MyPhoto's
 * trash icon while any photo is marked.
 */
package evtatec.wedding.frame.weddingcollage;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FragmentMyPhoto extends Fragment {

	MyPhoto mMyPhoto;
	AdapterMyPhoto mAdapterMyPhoto;

	public FragmentMyPhoto(MyPhoto mMyPhoto) {
		this.mMyPhoto = mMyPhoto;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ArrayList<String> listFile = new ArrayList<String>();
		File[] files = Config.getFolderPhoto().listFiles();
		// Sorting by path puts names in alphabetical order, e.g. a.png before b.png.
		Arrays.sort(files);
		for (File mFile : files) {
			// Case-insensitive: a name needs at least one character before .jpg, .jpeg or .png, so
			// c.txt and a bare ".png" are left out.
			if (mFile.getName().matches("(?i).+\\.(jpe?g|png)")) {
				listFile.add(mFile.getPath());
			}
		}
		mAdapterMyPhoto = new AdapterMyPhoto(mMyPhoto, listFile, "file://");
		// A new adapter has no marks, so the trash icon starts hidden.
		mMyPhoto.setVisiableTrash(View.GONE);
		GridView mGridView = mAdapterMyPhoto.newGridView();
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMyPhoto.showFragmentShare(mAdapterMyPhoto.getItem(position));
			}
		});
		mGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMyPhoto.setVisiableTrash(mAdapterMyPhoto.select(position) ? View.VISIBLE
						: View.GONE);
				return true;
			}
		});
		return mGridView;
	}

	/**
	 * Lets MyPhoto read the marked files through the adapter.
	 */
	public AdapterMyPhoto getmAdapterMyPhoto() {
		return mAdapterMyPhoto;
	}
}
