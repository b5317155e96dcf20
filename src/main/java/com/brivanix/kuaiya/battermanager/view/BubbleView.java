/*
 * Decorative layer of six images that fade in and out at random spots over the view. initBubble
 * adds the children at construction. The first layout pass that reports a change sets running and
 * calls start, which places each image at a random offset and begins its fade. When a fade cycle
 * ends, the listener moves that image to a new random spot and starts another cycle, so each image
 * keeps blinking in a new place.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tools.batterydoctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BubbleView extends FrameLayout {


    private List<ImageView> bubbleList;
    private boolean running;

    public BubbleView(@NonNull Context context) {
        super(context);
        initBubble();
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBubble();
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBubble();
    }

    private void initBubble() {
        bubbleList = new ArrayList<>();
        // Three drawables, each listed twice, give six bubbles; the list order is also the start
        // order.
        int[] res = {R.drawable.bg_scan_1, R.drawable.bg_scan_2, R.drawable.bg_scan_3, R.drawable.bg_scan_1,
                R.drawable.bg_scan_2, R.drawable.bg_scan_3};
        for (int aRes : res) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(aRes);
            bubbleList.add(imageView);
            addView(imageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // running ensures start runs once, so later changed layouts, including those caused by
        // moving bubbles, do not start a second loop.
        if (changed && !running) {
            running = true;
            start();
        }
    }

    private void start() {
        for (int i = 0; i < bubbleList.size(); i++) {
            ImageView imageView = bubbleList.get(i);
            randomPosition(imageView);
            runAnimation(imageView);
        }
    }

    /**
     * 按照 视图的宽高随机设置位置
     */
    private void randomPosition(ImageView view) {
        int width = getWidth();
        int height = getHeight();
        Random random = new Random();
        FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Margins fall in [0, width) and [0, height), measured from the top-left, so a bubble may
        // extend past the right or bottom edge.
        layoutParams.leftMargin = random.nextInt(width);
        layoutParams.topMargin = random.nextInt(height);
        view.setLayoutParams(layoutParams);
    }

    private void runAnimation(final ImageView imageView) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Each fade-in lasts 500 to 699 ms, and one reversed repeat fades it out again, so a full
        // cycle takes about 1.0 to 1.4 s.
        alphaAnimation.setDuration(new Random().nextInt(200) + 500);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moving the bubble before restarting makes it reappear somewhere new.
                randomPosition(imageView);
                runAnimation(imageView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.startAnimation(alphaAnimation);
    }

}
