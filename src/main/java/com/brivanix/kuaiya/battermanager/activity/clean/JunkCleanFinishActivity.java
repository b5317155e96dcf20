/*
 * Shows the junk-clean result screen. A check-mark animation plays first. One second after it
 * ends, the icon and the cleaned-size text slide upward and shrink together. When that motion
 * finishes, a recommendation panel appears below them. A click in that panel comes back through
 * onCheckClickListener, which opens the chosen screen and, unless the intent opts out, first asks
 * for storage permission. The back key sends the user to the main screen.
 */
package com.brivanix.kuaiya.battermanager.activity.clean;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.brivanix.kuaiya.battermanager.activity.MainActivity;
import com.brivanix.kuaiya.battermanager.base.SimpleActivity;
import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.brivanix.kuaiya.battermanager.view.cleanview.StarsTwinkleView;
import com.tools.batterydoctor.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.ads.StatsReporter;
import app.ads.ToolbarUtils;
import app.ads.ViewUtils;

import java.util.List;

public class JunkCleanFinishActivity extends SimpleActivity implements FunRecommendLayout.Listener{

    @BindView(R.id.cv_check)
    CheckView mCvCheck;
    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.tv_no_trash)
    TextView mTvNoTrash;
    @BindView(R.id.stars_twinkle_bg)
    RelativeLayout mStarsTwinkleView;
    @BindView(R.id.stars)
    StarsTwinkleView mStars;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFlRecommend;
    //向上偏移量
    private int offsetDp = 90;
    /**
     * Gap in dp between the shrunk icon and the text, used both for centring the row and for the
     * text's target X.
     */
    private int spacingDp = 20;

    /**
     * Final scale of the icon; a 300px-wide icon ends 90px wide.
     */
    private float endScale = 0.3f;
    /**
     * At 1 the text's scale animators run from 1 to 1, so the text moves but keeps its size.
     */
    private float textScale = 1f;

    @Override
    public void onPageReady() {
        ToolbarUtils.setupToolbar(getResources().getString(R.string.junk_clean),mToolbar,this);
        mCvCheck.check();
        mCvCheck.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                // Positions are read inside createExitAnimator when this runs, so they reflect the
                // laid-out views after the one-second pause.
                mCvCheck.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet animatorSet = createExitAnimator();
                        animatorSet.start();
                        // The listener is attached right after start(), and the set advances on
                        // later frames, so its end callback is still delivered.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The panel appears only after all eight animators have finished.
                                showRecommend();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, 1000);
            }
        });
        // Without the extra, the text keeps whatever the layout gives it.
        if(getIntent().getStringExtra(JunkCleanActivity.EXTRA_CLEAN_DATA_SIZE) != null){
            // A size extra of "12.5MB" becomes "12.5MB " followed by the cleaned string.
            mTvNoTrash.setText(getIntent().getStringExtra(JunkCleanActivity.EXTRA_CLEAN_DATA_SIZE)+" " + getResources().getString(R.string.cleaned));
        }

        StatsReporter.removeStat("\u6e05\u7406\u7ed3\u675f\u754c\u9762", "\u663e\u793a");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_junk_clean_finish;
    }

    @Override
    public void onBackPressed() {
        // Calls launchMainActivity instead of super, so the back key does not run the default back
        // handling here.
        MainActivity.launchMainActivity(this);
    }

    /**
     * 给完成对勾添加动画。平移到顶部，并缩小
     */
    private AnimatorSet createExitAnimator() {
        AnimatorSet animatorSet;

        getStatusBarHeight();
        int toolBarHeightPx= ViewUtils.dpToPx(this.mActivity,0);

        int[] starsTwinkleViewCoord = new int[2];
        mStarsTwinkleView.getLocationOnScreen(starsTwinkleViewCoord);
        int starsTwinkleViewX = starsTwinkleViewCoord[0];
        int starsTwinkleViewY = starsTwinkleViewCoord[1];

        int[] tvNoTrashCoord = new int[2];
        mTvNoTrash.getLocationOnScreen(tvNoTrashCoord);
        int tvNoTrashX = tvNoTrashCoord[0];
        int tvNoTrashY = tvNoTrashCoord[1];
        //对勾图标的y轴向上偏移量
        float offsetTranslationY = starsTwinkleViewY - 0 - toolBarHeightPx - ViewUtils.dpToPx(this.mActivity,offsetDp) + (mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * endScale) / 2;
        // Target rise for the text: its screen top minus the same dp offset, minus half the shrunk
        // icon height, plus half the text height.
        float offsetTranslationY2 = tvNoTrashY - 0 - toolBarHeightPx - ViewUtils.dpToPx(this.mActivity,offsetDp) - (mStarsTwinkleView.getHeight() * endScale)/2 + mTvNoTrash.getHeight() * textScale/2;
        //减去 缩小后X轴的偏移差
        float centerDistance = (mRlRootLayout.getWidth() - mStarsTwinkleView.getWidth() * endScale - mTvNoTrash.getWidth() * textScale - ViewUtils.dpToPx(this.mActivity,spacingDp)) / 2;
        //对勾图标的x轴向做偏移量
        float offsetTranslationX = centerDistance - starsTwinkleViewX - (mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * endScale) / 2;
        // With a 1080px root, a 90px shrunk icon, 400px of text and a 60px gap, the centre
        // distance is 265, so the text's left edge is aimed at 265+90+60 = 415 minus its current
        // X.
        float offsetTranslationX2 = centerDistance + (mStarsTwinkleView.getWidth() * endScale) + ViewUtils.dpToPx(this.mActivity,spacingDp) - tvNoTrashX;

        // 图标都平移到我们的toolbar 里，并做缩小处理XY。
        ObjectAnimator icHAnimator = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationX", 0, offsetTranslationX);
        // The Y distances are negated so both views move up.
        ObjectAnimator icVAnimator = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationY", 0, -offsetTranslationY);
        ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleX", 1.0f, endScale);
        ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleY", 1.0f, endScale);


        //文字平移到缩小后的对勾图标右侧
        ObjectAnimator numHAnimator = ObjectAnimator.ofFloat(mTvNoTrash, "translationX", 0, offsetTranslationX2);
        ObjectAnimator numVAnimator = ObjectAnimator.ofFloat(mTvNoTrash, "translationY", 0, -offsetTranslationY2);
        ObjectAnimator numScaleXAnimator = ObjectAnimator.ofFloat(mTvNoTrash, "scaleX", 1.0f, textScale);
        ObjectAnimator numScaleYAnimator = ObjectAnimator.ofFloat(mTvNoTrash, "scaleY", 1.0f, textScale);

        animatorSet = new AnimatorSet();
        // All eight animators start together and share the 800 ms duration set below.
        animatorSet.play(icHAnimator).with(icVAnimator).with(iconScaleXAnimator).with(iconScaleYAnimator)
                .with(numHAnimator).with(numVAnimator).with(numScaleXAnimator).with(numScaleYAnimator);
        animatorSet.setDuration(800);
        return animatorSet;
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏高度的像素值
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the system has no such dimension.
        int result = -1;
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showRecommend() {
        mFlRecommend.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel fills the parent except 180dp at the top and 25dp at the bottom.
        layoutParams.setMargins(0,ViewUtils.dpToPx(this,180f),0,ViewUtils.dpToPx(this,25f));
        mFlRecommend.setLayoutParams(layoutParams);
        mFlRecommend.setListener(this);
        mFlRecommend.autoCheckType(this, FunRecommendLayout.Type.CLEAN);
    }


    @Override
    public void onCheckClickListener(Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            // The default of true means an intent without this extra still triggers the permission
            // request.
            if(intent.getBooleanExtra("needPermission",true)){
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Runs only when both storage permissions are granted; this screen
                                // is then closed.
                                startActivity(intent);
                                finish();
                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // On denial the user sees a short toast and stays on this screen.
                        Toast.makeText(JunkCleanFinishActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
                    }
                }).start();
            }else{
                startActivity(intent);
                finish();
            }
        }
    }
}
