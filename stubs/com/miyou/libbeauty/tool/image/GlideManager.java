/* Stand-in for the beauty library's image helper (com.miyou.libbeauty.tool.image.GlideManager): hands on to Glide. */
package com.miyou.libbeauty.tool.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {
    public static void glide(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder)).into(view);
    }
}
