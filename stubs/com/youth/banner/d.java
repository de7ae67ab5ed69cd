/* Stand-in for the banner library's page animations (com.youth.banner.d); a: the plain slide. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class d implements ViewPager.PageTransformer {
    public static final d a = new d();

    @Override
    public void transformPage(View page, float position) {
    }
}
