package com.dralenix.widget.gridview.helper;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Builds a grid layout animation. Each cell fades in over 40 ms while sliding down over 75 ms from
 * one of its own heights above its place.
 */
public class AnimationHelper {
    public static GridLayoutAnimationController getLayoutAnimation() {
        // Passing true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(40);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(75);
        set.addAnimation(animation);

        // The controller applies the set to each grid child with staggered start delays.
        return new GridLayoutAnimationController(set);
    }
}
