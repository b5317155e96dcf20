/*
 * Shows app icons falling one after another across this frame and, when the list is used up, moves
 * the cooling activity to its fourth page. A start call stores the package list and schedules a
 * CREATE_VIEW message 500 ms later. The handler looks up the icon at mCurrentIndex, and
 * createSnowView adds it, starts its two-second fall and schedules the next message, so each icon
 * appears after the previous one. Packages with no drawable are skipped with the same 500 ms gap.
 * mPks, mCurrentIndex and activity are shared by the handler and both start methods.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import app.ads.ViewUtils;
import app.ads.EmptyUtils;

import java.util.ArrayList;
import java.util.Random;

public class IconSlideCpuView extends FrameLayout {
    /**
     * Message code the handler acts on; messages with any other code are ignored.
     */
    private final static int CREATE_VIEW = 890;
    private Context mContext;
    /**
     * width and height are refreshed on each layout and stay 0 until the first one, a case the
     * icon placement and fall code both check for.
     */
    private int width;

    private int height;

    private Random mRandom;
    public IconSlideCpuView(@NonNull Context context) {
        this(context, null);
    }

    public IconSlideCpuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconSlideCpuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context mContext) {
        this.mContext = mContext;
        mRandom = new Random();
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * mPks holds the package names to show and mCurrentIndex the next one to try; activity stays
     * null when started through the one-argument overload, and then the final page switch does
     * nothing.
     */
    ArrayList<String> mPks;
    int mCurrentIndex = 0;
    CpuCoolingActivity activity;
    /**
     * Starts the drops and a progress animation on the activity's pager view lasting 500 ms per
     * package less one second, e.g. 6 packages give (6 - 2) * 500 = 2000 ms, and a single package
     * gives -500.
     */
    public void startIconSlde(ArrayList<String> list, CpuCoolingActivity cpuCoolingActivity) {
        this.mPks = list;
        this.activity = cpuCoolingActivity;
        // again() only posts a message, so the first icon appears 500 ms later even though the
        // progress animation starts right after.
        again();
        activity.viewSnowtopPager3.startAnimRoateProgress((mPks.size() - 2) * 500);
    }
    /**
     * Variant without an activity: it schedules the drops but leaves activity as it was, so the
     * page switch happens only if an earlier call set it.
     */
    public void startIconSlde(ArrayList<String> list) {
        this.mPks = list;
        scheduleNextIcon();
    }
    // Drops the next app icon; once all are shown, moves the activity on to page 4
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CREATE_VIEW && !EmptyUtils.isEmpty(mPks)) {
                // mCurrentIndex is never reset here, so a second start resumes from the
                // previous index.
                if (mCurrentIndex < mPks.size()) {
                    Drawable drawable = AppsManager.getInstance().getIcon(mPks.get(mCurrentIndex));
                    if (drawable != null) {
                        // createSnowView advances mCurrentIndex and schedules the next message
                        // itself, so no increment is needed on this branch.
                        createSnowView(drawable);
                    } else {
                        mCurrentIndex++;
                        mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
                    }
                } else {
                    // Clearing pending messages keeps a stray CREATE_VIEW from firing after the
                    // list is done; the 2000 ms wait matches the fall time in setAnim, so the last
                    // icon has landed when the page changes.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(()-> {
                        if (activity != null) {
                            activity.exitConfirmEnabled = false;
                            activity.switchToPage(4);
                        }
                    }, 2000);
                }
            }

        }
    };

    /**
     * Adds a 40 dp icon at a random left offset in [0, width), or 30 px before the first layout,
     * and a top offset in [-40 dp, 0), so it starts partly or wholly above the top edge; e.g. at
     * density 2, 40 dp is 80 px and y runs from -80 to -1.
     */
    final void createSnowView(Drawable drawable) {
        ImageView view = new ImageView(mContext);

        addView(view);
        // The params are read after addView because the frame assigns its default LayoutParams
        // there; they are edited in place before the next layout pass.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.height = ViewUtils.dpToPx(mContext, 40.0F);
        layoutParams.width = ViewUtils.dpToPx(mContext, 40.0F);

        int x = width == 0 ? 30 : mRandom.nextInt(width);
        int y =mRandom.nextInt(ViewUtils.dpToPx(mContext, 40.0F)) - ViewUtils.dpToPx(mContext, 40.0F);
        layoutParams.setMargins(x, y, 0 ,0);
        view.setImageDrawable(drawable);
        mCurrentIndex++;
        setAnim(view);
        // Schedules the next icon, or the page switch once the index has passed the end.
        again();

    }

    /**
     * Same end test as the handler: packages left means another message in 500 ms; otherwise
     * pending messages are cleared and the page switch is posted.
     */
    private void again() {
        if (!EmptyUtils.isEmpty(mPks)) {
            if (mCurrentIndex < mPks.size()) {
                mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
            } else {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(()-> {
                    if (activity != null) {
                        activity.exitConfirmEnabled = false;
                        activity.switchToPage(4);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Unlike again(), reaching the end posts nothing here; the handler's own end branch does that
     * on the next message.
     */
    private void scheduleNextIcon() {
        if (!EmptyUtils.isEmpty(mPks) ) {
            if(mCurrentIndex < mPks.size()) {
                mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
            }
        }
    }

    /**
     * Moves the icon left by a random amount up to the view width and down by twice the view
     * height over 2000 ms, both accelerating, so it leaves through the bottom; e.g. height 600
     * gives a 1200 px drop. The icon is removed from the frame when the animation ends.
     */
    private void setAnim(final ImageView imageView) {
        try {
            // Before the first layout, width is 0 and nextInt(0) would throw, so the icon then
            // keeps its place and is still removed when the animation ends.
            int x = width == 0 ? 0 : mRandom.nextInt(width);
            int y = height * 2;
            ObjectAnimator animX = ObjectAnimator.ofFloat(imageView, "translationX", 0, -x);
            animX.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator animY = ObjectAnimator.ofFloat(imageView, "translationY", 0, y);
            animY.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.playTogether(animX, animY);
            animatorSet.start();
            // The listener is added just after start but still gets the end callback, because the
            // set ends on a later frame.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeView(imageView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
