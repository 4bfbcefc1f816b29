// Stand-in for the Google Mobile Ads SDK's PublisherAdView: loadAd shows a grey "Publicité" placeholder and reports onAdLoaded.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private AdSize adSize;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        adSize = adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The size of the loaded ad, or before loading the first size set. */
    public AdSize getAdSize() {
        return adSize;
    }

    /** "Serves" the first size bigger than 1x1 (or the first one) as a grey placeholder box. */
    public void loadAd(PublisherAdRequest request) {
        if (adSizes.length == 0) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
        adSize = adSizes[0];
        for (AdSize size : adSizes) {
            if (size.getWidth() > 1 && size.getHeight() > 1) {
                adSize = size;
                break;
            }
        }
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Publicité");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
