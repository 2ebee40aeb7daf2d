// Stand-in for Mobile Ads' AdView: an ad service is not rebuilt here. A plain view that marks where a
// banner goes; it fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setBackgroundColor(0xFFFFECB3);
    }

    public void loadAd(AdRequest request) {
    }
}
