/*
 * Inflates a guide item whose image opens WXPayEntryActivity with the item's position when tapped.
 * A tap before setPosition has been called is only tracked.
 */
package com.valdera.jz.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.valdera.R;

import common.ClickTracker;

public class GuideItemView extends LinearLayout {

    /**
     * A value of -1 means no position has been assigned yet, and the click handler stops after
     * tracking.
     */
    private int position = -1;
    private ImageView guideImage;

    public GuideItemView(Context context) {
        super(context);
        initViews(context);
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context){
        LayoutInflater.from(getContext()).inflate(R.layout.item_guide_view, this);
        guideImage = findViewById(R.id.guide_img);

        guideImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the position check, so taps are counted even when nothing
                // opens.
                ClickTracker.track(38);
                if(position == -1)
                    return;
                WXPayEntryActivity.open(context,position);
            }
        });

    }

    public ImageView getGuideImage(){
        return this.guideImage;
    }
    public void setPosition(int p){
        this.position=p;
    }
}
