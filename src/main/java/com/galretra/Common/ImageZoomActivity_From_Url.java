/*
 * Shows a photo kept on the server in the zoom screen. ShowImage takes the photo's URL and has the
 * shared Universal Image Loader instance fetch it into img_zoom. Copies are kept in memory and on
 * disk, so reopening the same photo needs no new download.
 */
package com.galretra.Common;

import com.galretra.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageZoomActivity for a photo on the server: "image_string" holds the photo's URL.
 */
public class ImageZoomActivity_From_Url extends ImageZoomActivity {

	@Override
	protected void ShowImage(String image) {
		// An empty URL or a failed download shows the picture icon instead, and considerExifParams
		// turns the photo to match its EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).showImageForEmptyUri(getResources().getDrawable(R.drawable.ic_action_picture))
				.showImageOnFail(getResources().getDrawable(R.drawable.ic_action_picture)).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// init runs on every call, but the library keeps its first configuration and ignores later
		// ones, so only the first call takes effect.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(image, img_zoom, options);
	}
}
