/* Stand-in for the banner library's image loader contract (the code names it common.BaseImageLoader). */
package common;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
