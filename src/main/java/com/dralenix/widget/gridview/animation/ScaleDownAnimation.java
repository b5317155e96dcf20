/*
 * Collapses a view by shrinking its layout height from the height it had at construction down to
 * zero.
 */
package com.dralenix.widget.gridview.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScaleDownAnimation extends Animation {

    View mView;
    int mFromHeight;

    public ScaleDownAnimation(View v){
        mView=v;
        // The view must already be laid out, or this reads 0 and nothing collapses.
        mFromHeight=v.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: starting at 200 px, time 0.25 gives 200 × 0.75 = 150 px.
        final int newHeight=(int) (mFromHeight*( 1F - interpolatedTime));

        mView.getLayoutParams().height=newHeight;
        mView.requestLayout();
        // On the final frame the view is redrawn and the animation detached.
        if (interpolatedTime == 1) {
            mView.invalidate();
            mView.clearAnimation();
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
