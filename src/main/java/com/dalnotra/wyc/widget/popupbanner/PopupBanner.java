/*
 * Holds one shared static counter and one BannerAnimatorListener instance shared by every
 * PopupBanner; the only constructor is protected.
 */
package com.dalnotra.wyc.widget.popupbanner;

import android.animation.Animator;
import android.widget.LinearLayout;

public class PopupBanner extends LinearLayout {

    static int counter=0;

    static Animator.AnimatorListener animatorListener=new BannerAnimatorListener();

    protected PopupBanner() {
        super(null);
    }

}
