/*
 * Expands a view by growing its layout height from zero to the height it had at construction.
 */
package com.dralenix.widget.gridview.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ScaleUpAnimation extends Animation {

    View mView;
    int mToHeight;

    public ScaleUpAnimation(View v){
        mView=v;
        // The view must already be laid out, or the target is 0 and the view stays collapsed.
        mToHeight=v.getHeight();

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: a target of 200 px at time 0.25 gives 50 px, so the first frame collapses the
        // view.
        final int newHeight=(int) (mToHeight*( interpolatedTime));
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
