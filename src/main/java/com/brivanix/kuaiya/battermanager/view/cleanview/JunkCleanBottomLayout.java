/*
 * Shows a five-row progress strip for a cleaning run, where each row pairs a progress bar with a
 * finish icon and callers mark rows done by Item. Every constructor funnels into init, which
 * inflates layout_junk_clean_bottom into this FrameLayout and then lets ButterKnife fill the ten
 * view fields from it. setItemFinish is the only state change after that: it hides one row's
 * progress bar and shows that row's icon.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.batterydoctor.R;

public class JunkCleanBottomLayout extends FrameLayout {

    private Context mContext;
    private View mItemView;

    /**
     * One constant per row; setItemFinish maps each constant to its own progress bar and finish
     * icon pair.
     */
    public enum Item {
        CACHE_FILES,AD_JUNK,APK_FILE,MEMORY,CLEAN_MORE;
    }

    @BindView(R.id.pb_bottom_cache_files)
    ProgressBar mPbBottomCacheFiles;
    @BindView(R.id.iv_bottom_cache_file_finish)
    ImageView mIvBottomCacheFileFinish;
    @BindView(R.id.pb_bottom_ad_junk)
    ProgressBar mPbBottomAdJunk;
    @BindView(R.id.iv_bottom_ad_junk_finish)
    ImageView mIvBottomAdJunkFinish;
    @BindView(R.id.pb_bottom_apk_files)
    ProgressBar mPbBottomAPKFiles;
    @BindView(R.id.iv_bottom_apkfiles_finish)
    ImageView mIvBottomAPKFilesFinish;
    @BindView(R.id.pb_bottom_memory)
    ProgressBar mPbBottomMemory;
    @BindView(R.id.iv_bottom_memory_finish)
    ImageView mIvBottomMemoryFinish;
    @BindView(R.id.pb_bottom_clean_more)
    ProgressBar mPbBottomCleanMore;
    @BindView(R.id.iv_bottom_clean_more_finish)
    ImageView mIvBottomCleanMoreFinish;

    public JunkCleanBottomLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop on, which is why this
     * one carries the API requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife.bind, because binding
     * looks up each id among this view's children and fails on any required view it cannot find.
     */
    private void init(Context context){
        this.mContext = context;
        initView();
        ButterKnife.bind(this);
    }

    private void initView() {
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_junk_clean_bottom,this);
    }

    /**
     * Marks one row done by swapping its spinner for its icon. Calling it twice for the same item
     * changes nothing, and a null item throws NullPointerException at the switch. Nothing in this
     * class makes a progress bar visible again, so the change is one-way.
     */
    public void setItemFinish(Item item) {
        switch (item) {
            case CACHE_FILES:
                mPbBottomCacheFiles.setVisibility(GONE);
                mIvBottomCacheFileFinish.setVisibility(VISIBLE);
                break;
            case AD_JUNK:
                mPbBottomAdJunk.setVisibility(GONE);
                mIvBottomAdJunkFinish.setVisibility(VISIBLE);
                break;
            case APK_FILE:
                mPbBottomAPKFiles.setVisibility(GONE);
                mIvBottomAPKFilesFinish.setVisibility(VISIBLE);
                break;
            case MEMORY:
                mPbBottomMemory.setVisibility(GONE);
                mIvBottomMemoryFinish.setVisibility(VISIBLE);
                break;
            case CLEAN_MORE:
                mPbBottomCleanMore.setVisibility(GONE);
                mIvBottomCleanMoreFinish.setVisibility(VISIBLE);
                break;
        }
    }
}
