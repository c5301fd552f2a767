/*
 * Places the WapsAD mini banner inside a wrapper RelativeLayout that gets id 888888 and a tag
 * holding its position rule. On later calls it rebuilds the layout params only when the tag
 * differs from the requested position, then makes the view visible. For example, a first call with
 * Ad.Bottom creates and adds the wrapper. A repeat with Ad.Bottom only sets it visible, and a call
 * with Ad.Top swaps the layout params and the tag.
 */
package com.my.core.plugin.interfaces.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class MiniBannerCallback implements CallBackMethod {
    final AdController controller;
    private final int position;

    MiniBannerCallback(AdController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void execute(Object paramObject) {
        View view = controller.container.findViewById(888888);
        if (view == null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // position is a RelativeLayout rule verb, such as Ad.Top, anchored on the container's
            // id.
            params.addRule(position,
                    controller.container.getId());
            params.addRule(RelativeLayout.CENTER_IN_PARENT,
                    controller.container.getId());
            RelativeLayout user = new RelativeLayout(
                    controller.container.getContext());
            user.setId(888888);
            // The tag lets the next call tell whether the layout has to change.
            user.setTag(Integer.valueOf(position));
            user.setLayoutParams(params);
            // The listener's view is fetched only when the wrapper is first built and is kept
            // afterwards.
            View adView = controller.getAdObj(AdKeys.WapsAD)
                    .getMiniBannerView();
            user.addView(adView);
            controller.container.addView(user);
        } else {
            if (((Integer) view.getTag()).intValue() != position) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(position, controller.container.getId());
                params.addRule(
                        RelativeLayout.CENTER_IN_PARENT,
                        controller.container.getId());
                view.setLayoutParams(params);
                view.setTag(Integer.valueOf(position));
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
