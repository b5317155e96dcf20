/*
 * Card that recommends one other feature screen, plus a native ad slot. Each constructor inflates
 * the layout into this view and binds its children. The caller runs autoCheckType with the current
 * screen's Type. It picks a feature not yet finished today, fills the card through changeType
 * (icon, title, button text and an Intent), reports a display stat, then lays out the ad through
 * showAD. Taps on the card or the button pass the prepared Intent to the registered Listener,
 * which decides how to launch it.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.TVCActivity;
import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.facebook.FacebookSdk;
import com.tools.batterydoctor.R;

import app.ads.ConfigPrefs;
import app.ads.DateFormats;
import app.ads.RemoteConfig;
import app.ads.StatsReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FunRecommendLayout extends FrameLayout{

    @BindView(R.id.iv_recommend_logo)
    ImageView mIvRecommendLogo;
    @BindView(R.id.tv_recommend_title)
    TextView mTvRecommendTitle;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.recomment_rl)
    CardView mRelativeLayoutRecomment;
    @BindView(R.id.ad_fr)
    CardView mCardViewAd;
    private Context mContext;
    /**
     * Holds the feature currently offered; autoCheckType sets it to null when the card is hidden.
     */
    private Type mType = Type.CPU;
    /**
     * Built by changeType; it stays null until a CLEAN, BATTERY_CENTER or CPU type has been
     * applied.
     */
    private Intent mIntent = null;
    private Listener  mListener;
    public FunRecommendLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_fun_recommend, this, true);
        // ButterKnife.bind fills the @BindView fields and click handlers through
        // FunRecommendLayout_ViewBinding. It must follow inflate because the required views are
        // looked up by id.
        ButterKnife.bind(this);
    }

    public enum Type{
        CLEAN(1),BATTERY_CENTER(2),CPU(3),OPTIMIZE(4);
        /**
         * Reverse lookup from numeric code to constant, filled once when the enum loads.
         */
        private static Map<Integer, Type> map = new HashMap<>();

        static {
            for (Type pageType : Type.values()) {
                map.put(pageType.type, pageType);
            }
        }

        private int type;

        Type(int i) {
            type = i;
        }

        /**
         * Adds an int overload beside Enum.valueOf(String); an unknown code such as 0 returns
         * null.
         */
        public static Type valueOf(int type) {
            return map.get(type);
        }

    }

    private void showAD(){
        // The ad is shown when one is loaded or remote flag -2 is on. Otherwise the visible card
        // gets full-width, horizontally centred RelativeLayout params: the ad card if the
        // recommendation is gone, else the recommendation card.
        if(AdNativeControl.FunctionRecommentNative.isAdLoadedStrict() || RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isEnabled(-2)){
            AdNativeControl.FunctionRecommentNative.showAd(mCardViewAd,null);
        }else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if(mRelativeLayoutRecomment != null){
                if(mRelativeLayoutRecomment.getVisibility() == View.GONE){
                    mCardViewAd.setLayoutParams(layoutParams);

                }else
                {
                    mRelativeLayoutRecomment.setLayoutParams(layoutParams);
                }
            }

        }
    }
    public void autoCheckType(Activity activity,Type type){
        // Each branch skips features already finished today by passing the stored finish time to
        // isSameDay; a missing key reads as 1L, a time far in the past. From CPU or OPTIMIZE the
        // order is CLEAN, then BATTERY_CENTER. From CLEAN it is CPU, then BATTERY_CENTER. Any
        // other type gets CLEAN directly. When both candidates are done, the card is hidden and
        // mType becomes null.
        if(type.equals(Type.CPU)){
            if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_CLEAN_IS_OVER",1L))){
                if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_BATTERY_CENTER_IS_OVER", 1L))){
                    mRelativeLayoutRecomment.setVisibility(GONE);
                    mType = null;

                }else {
                    mType = FunRecommendLayout.Type.BATTERY_CENTER;
                }

            }else{
                mType = FunRecommendLayout.Type.CLEAN;
            }
        }else if(type.equals(Type.CLEAN)){
            if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_CPU_IS_OVER",1L))){
                if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_BATTERY_CENTER_IS_OVER", 1L))){
                    mRelativeLayoutRecomment.setVisibility(GONE);
                    mType = null;

                }else {
                    mType = FunRecommendLayout.Type.BATTERY_CENTER;
                }

            }else{
                mType = FunRecommendLayout.Type.CPU;
            }
        }
        else if(type.equals(Type.OPTIMIZE)){
            if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_CLEAN_IS_OVER",1L))){
                if(DateFormats.isSameDay(ConfigPrefs.getLong("SP_BATTERY_CENTER_IS_OVER", 1L))){
                    mRelativeLayoutRecomment.setVisibility(GONE);
                    mType = null;

                }else {
                    mType = FunRecommendLayout.Type.BATTERY_CENTER;
                }

            }else{
                mType = FunRecommendLayout.Type.CLEAN;
            }
        }
        else {
            mType = FunRecommendLayout.Type.CLEAN;
        }
        // Only a chosen type is applied and counted, and the stat key is its constant name, such
        // as "CLEAN"; showAD runs either way.
        if(mType != null){
            changeType(activity,mType);
            StatsReporter.removeStat("\u5185\u90e8\u4e92\u63a8\u663e\u793a\u6b21\u6570",mType.toString());
        }
        showAD();
    }
    public void changeType(Activity activity,Type type){
        Random random = new Random();

        switch (type){
            case CLEAN:
                // The shown size is random in [0, 2) and rounded half-up to two decimals, so
                // 1.23456 becomes 1.23, then inserted as text into the HTML title.
                Double clean = random.nextDouble() * 2;
                BigDecimal bigDecimal = new BigDecimal(clean);
                double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                mIntent = new Intent(activity, JunkCleanActivity.class);
                mIntent.putExtra("needPermission", true);
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_clean_t);
                String title = String.format(mContext.getResources().getString(R.string.scan_notification_junkclean_unistall), String.valueOf(value));
                mTvRecommendTitle.setText(Html.fromHtml(title));

                mBtnCheck.setText(mContext.getResources().getString(R.string.clean));
                break;
            case BATTERY_CENTER:
                mIntent = new Intent(activity, TVCActivity.class);
                mIntent.putExtra("needPermission", false);
                mIntent.putExtra("tag","BOOST");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_batterycenter_t);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.recommend_boost)));

                mBtnCheck.setText(mContext.getResources().getString(R.string.check));
                break;
            case CPU:
                mIntent = new Intent(activity, CpuCoolingActivity.class);
                mIntent.putExtra("needPermission", false);
                mIntent.putExtra("tag","ANTIVIRUS");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_cpu_t);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.scan_notification_twoday)));
                mBtnCheck.setText(mContext.getResources().getString(R.string.main_boost));
                break;
            // OPTIMIZE reaches this branch and leaves the card and mIntent as they were;
            // autoCheckType never selects it.
            default:
                break;

        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }


    @OnClick({R.id.recomment_rl, R.id.iv_recommend_logo, R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The card and the button share one action, and the logo is bound but does nothing.
            // The click stat is reported only when a listener is set.
            case R.id.recomment_rl:
            case R.id.btn_check:
                if(mListener != null){
                    mListener.onCheckClickListener(mIntent);
                    StatsReporter.removeStat("\u5185\u90e8\u4e92\u63a8\u70b9\u51fb\u6b21\u6570",mType.toString());
                }
                break;
            case R.id.iv_recommend_logo:
                break;
        }
    }

    public Listener getListener() {
        return mListener;
    }


    /**
     * Receives the Intent prepared by changeType, which is null if no type was applied.
     */
    public interface Listener{
        void onCheckClickListener(Intent intent);
    }
}
