package garvaren.kmanag.er_advice.helper;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * View for one Tapdaq mediated native ad: its title and body, with the view registered to the ad.
 */
public class TapDaqNativeAdLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView bodyView;

    public TapDaqNativeAdLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        addView(titleView);
        addView(bodyView);
    }

    public void populate(TDMediatedNativeAd ad) {
        titleView.setText(ad.getTitle());
        bodyView.setText(ad.getBody());
        ad.registerView(this);
    }
}
