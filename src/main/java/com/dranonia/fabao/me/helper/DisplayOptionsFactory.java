/*
 * Builds image loader options for message images. They show a default picture on failure, cache on
 * disc but not in memory, and apply EXIF orientation. Scaling is exact and stretched, with a 100
 * ms fade-in. Each call returns a new object.
 */
package com.dranonia.fabao.me.helper;

import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DisplayOptionsFactory {

	public DisplayImageOptions buildOptions() {
		return new DisplayImageOptions.Builder()

				.showImageOnFail(R.drawable.tt_default_message_image)

				.cacheInMemory(false).cacheOnDisc(true)

				.considerExifParams(true)

				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

				.displayer(new FadeInBitmapDisplayer(100))

				.build();

	}

}
