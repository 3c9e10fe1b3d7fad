// Stand-in for Google's Mobile Ads SDK (not on Maven Central): a banner that serves no ads. Like the
// real one it loads on the main thread after loadAd returns; then it shows a plain "Ad" strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setBackgroundColor(Color.LTGRAY);
            addView(ad);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
