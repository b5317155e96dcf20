/*
 * Launch screen that fades in its logo and texts, starts background loading and then either waits
 * for a new user to press start or moves a returning user straight on to MainActivity. onCreate
 * binds the views, logs the app entry, starts the animation and then asks AppsManager to load
 * apps, refreshes CPU times and loads and syncs the remote config. The new-user flag from
 * NewUserPrefs decides the fade length, which views fade in and what happens when the animation
 * ends. The flag is cleared only when the start button is pressed.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.tools.batterydoctor.R;

import app.ads.AccessibilityLogger;
import app.ads.NewUserPrefs;
import app.ads.RemoteConfig;

public class SplashActivity extends BaseActivity {

	@BindView(R.id.iv_logo)
	ImageView ivLogo;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_sub_title)
	TextView tvSubTitle;
	@BindView(R.id.btn_start)
	Button btnStart;
	@BindView(R.id.ll_terms_group)
	LinearLayout llTermsGroup;
	@BindView(R.id.tv_privacy)
	TextView tvPrivacy;
	@BindView(R.id.tv_terms)
	TextView tvTerms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Binding has to come before startAnimations, which reads the bound views straight away.
		ButterKnife.bind(this);
		AccessibilityLogger.getInstance(getApplicationContext()).logEntry("打开应用","打开应用");

		startAnimations();

		AppsManager.getInstance().loadApps();
		MainApplication.refreshCpuTimesAsync();

		RemoteConfig.getInstance(getApplicationContext()).loadConfig();
		RemoteConfig.getInstance(getApplicationContext()).syncConfig();

	}

	private void startAnimations() {
		// Everything starts transparent; for a returning user the button and terms group are never
		// animated, so they stay invisible.
		ivLogo.setAlpha(0f);
		tvTitle.setAlpha(0f);
		tvSubTitle.setAlpha(0f);
		btnStart.setAlpha(0f);
		llTermsGroup.setAlpha(0f);

		// A new user gets 750 ms per view, five views in sequence for 3750 ms; a returning user
		// gets 1500 ms over three views for 4500 ms.
		long duration = NewUserPrefs.isNewUser(SplashActivity.this) ? 750L : 1500L;

		AnimatorSet set = new AnimatorSet();

		ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(ivLogo, "alpha", 0f, 1f);
		logoAnimator.setDuration(duration);
		ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0f, 1f);
		titleAnimator.setDuration(duration);
		ObjectAnimator subTitleAnimator = ObjectAnimator.ofFloat(tvSubTitle, "alpha", 0f, 1f);
		subTitleAnimator.setDuration(duration);
		ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(btnStart, "alpha", 0f, 1f);
		buttonAnimator.setDuration(duration);
		ObjectAnimator termsAnimator = ObjectAnimator.ofFloat(llTermsGroup, "alpha", 0f, 1f);
		termsAnimator.setDuration(duration);

		if(NewUserPrefs.isNewUser(SplashActivity.this)){
			set.playSequentially(logoAnimator, titleAnimator, subTitleAnimator, buttonAnimator, termsAnimator);
		}else{
			set.playSequentially(logoAnimator, titleAnimator, subTitleAnimator);
		}

		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Click listeners are attached only here, so taps during the fade-in do nothing.
				if (NewUserPrefs.isNewUser(SplashActivity.this)) {
					bindClickListeners();
				} else {
					goToMain();
				}
			}
		});

		set.start();
	}

	private void bindClickListeners() {
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag before leaving sends the next launch down the returning-user
				// path.
				NewUserPrefs.clearNewUser(SplashActivity.this);
				goToMain();
			}
		});
		tvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPrivacy();
			}
		});
		tvTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTerms();
			}
		});
	}

	private void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish removes the splash screen, so back from MainActivity does not return here.
		finish();
	}

	private void openTerms() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://docs.example/terms/pub"));
		startActivity(intent);
	}

	private void openPrivacy() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://docs.example/privacy/pub"));
		startActivity(intent);
	}

	/**
	 * Leaving the screen is possible only through goToMain.
	 */
	@Override
	public void onBackPressed() {
		// 禁用返回键
	}
}
