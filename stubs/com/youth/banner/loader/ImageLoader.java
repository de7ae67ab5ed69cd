/* Stand-in for the banner library's image loader contract (com.youth.banner.loader.ImageLoader). */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
