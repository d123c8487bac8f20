/*
 * Hands out the Universal Image Loader singleton, initializing it with defaults and the
 * application context on first use; destroy resets it, so the next call initializes it again.
 */
package gioi.developer.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UtilLibImageLoader {

	public static ImageLoader getImageLoader(Context mContext) {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		if (!mImageLoader.isInited()) {
			mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext
					.getApplicationContext()));
		}
		return mImageLoader;
	}

	public static void destroy() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}
}
