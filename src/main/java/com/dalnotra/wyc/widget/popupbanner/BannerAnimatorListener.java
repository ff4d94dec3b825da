package com.dalnotra.wyc.widget.popupbanner;

import android.animation.Animator;

/**
 * The banner's animation listener; the banner reacts to none of the animation's events.
 */
class BannerAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
