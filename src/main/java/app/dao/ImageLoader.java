/*
 * Loads an image URL into an ImageView with Glide, optionally showing a placeholder resource while
 * it loads.
 */
package app.dao;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {
    public static void load(ImageView view, Context context, String url) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when an
        // activity context is destroyed.
        Glide.with(context).load(url).into(view);
    }

    public static void load(ImageView view, Context context, int placeholder, String url) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }
}
