/*
 * Hosts the libGDX game view and a banner ad in one full-screen layout, and carries out the game's
 * ad requests. The request methods at the bottom post empty messages to a Handler, whose switch
 * runs them on the thread that built the activity. Only two message codes act: one loads an
 * interstitial with the shared builder, and the other shows it if it has loaded. Both banner codes
 * only log or do nothing, so the banner stays as created in onCreate.
 */
package com.pelvolix.fourway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

	/**
	 * Message codes for the handler, sent by the request methods at the bottom.
	 */
	private final int SHOW_BANNER = 3;
	private final int LOAD_NEW_INTERAD = 2;
	private final int SHOW_INTERAD = 1;
	/**
	 * Sent by showInterAd(false).
	 */
	private final int HIDE_ADS = 0;

	/**
	 * Built in onCreate with no ad loaded; it gets an ad only after a LOAD_NEW_INTERAD message,
	 * and until then show requests are skipped.
	 */
	private InterstitialAd mInterstitialAd;
	private AdView bannerAdView;
	/**
	 * Shared by every interstitial load, so each build() gives a new request with the same
	 * settings.
	 */
	private AdRequest.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		// Android requires window features to be requested before setContentView, which is called
		// at the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// initializeForView returns the game's view instead of setting it as content, so it can
		// share the layout with the banner; this activity is passed to Main.
		View gameView = initializeForView(new Main(this), new AndroidApplicationConfiguration());

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		builder = new AdRequest.Builder();


		// Only logs the interstitial's load, failure and open events.
		mInterstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				System.out.println("loaded");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				System.out.println("failed");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				System.out.println("opened");
			}
		});


		bannerAdView = new AdView(this);
		bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		bannerAdView.setVisibility(View.VISIBLE);
		bannerAdView.setAdSize(AdSize.SMART_BANNER);
		bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		layout.addView(gameView);
		// Added after the game view so it is drawn over it; with no layout rules it sits at the
		// layout's top-left.
		layout.addView(bannerAdView);
		// The banner loads once here, from its own builder rather than the shared one.
		bannerAdView.loadAd(new AdRequest.Builder().build());

		bannerAdView.setAdListener(new AdListener(){

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});



		setContentView(layout);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case SHOW_BANNER:
					break;
				case SHOW_INTERAD:
					// Skips the request when no interstitial has finished loading, instead of
					// showing nothing.
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					break;
				case LOAD_NEW_INTERAD:
					System.out.println("case 3");
					mInterstitialAd.loadAd(builder.build());
					break;

				case HIDE_ADS:
					System.out.println("case 2");
					break;
			}
		}
	};

	@Override
	public void loadNewInterAd() {
		handler.sendEmptyMessage(LOAD_NEW_INTERAD);
	}

	@Override
	public void showBanner() {
		handler.sendEmptyMessage(SHOW_BANNER);
	}

	@Override
	public void showInterAd(boolean b) {
		// false maps to HIDE_ADS, whose case only logs.
		handler.sendEmptyMessage(b ? SHOW_INTERAD : HIDE_ADS);
	}

}
