/*
 * Supplies the user-center ViewPager with ready-made GuideItemView pages instead of inflating new
 * ones. Index i of the item-view list pairs with entry i of the rotation list. When a page is
 * shown, instantiateItem attaches its view, passes the entry's ServicePackId to setPosition and
 * loads the entry's image through GlideManager. destroyItem detaches the same view instance, so it
 * can be added again later.
 */
package com.valdera.jz.login.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.miyou.libbeauty.tool.image.GlideManager;
import com.nrzs.data.xandroid.bean.VIPBuyRotationvip;
import com.valdera.R;
import com.valdera.jz.login.view.GuideItemView;

import java.util.ArrayList;
import java.util.List;

public class VipvpgAdapter extends PagerAdapter {
    private List<GuideItemView> itemViews;
    private Context context;
    ArrayList<VIPBuyRotationvip> rotations = new ArrayList<>();

    public VipvpgAdapter(List<GuideItemView> itemViews, Context context, ArrayList<VIPBuyRotationvip> rotations) {
        this.itemViews = itemViews;
        this.context = context;
        this.rotations = rotations;
    }

    @Override
    public int getCount() {
        // The count follows the view list, not the rotation list. The caller builds one view per
        // rotation entry, so the two sizes match.
        return itemViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(itemViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserting at index 0 places the page first among the container's children. The pager
        // positions it by its own layout.
        container.addView(itemViews.get(position), 0);
        // Guards the parallel index into rotations. With an empty list the page is attached with
        // no data bound.
        if (rotations.size() > 0) {
            itemViews.get(position).setPosition(rotations.get(position).ServicePackId);
            GlideManager.glide(context, itemViews.get(position).getGuideImage(), rotations.get(position).ImageUrl, R.drawable.ic_carmea);
        }
        return itemViews.get(position);
    }
}
