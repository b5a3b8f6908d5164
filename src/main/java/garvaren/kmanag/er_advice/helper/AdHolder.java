/*
 * Caches the child views of one native ad row so binding does not look them up again. The
 * constructor takes an already inflated NativeAdLayout and finds the media, icon, text,
 * call-to-action and ad-choices views inside it. That layout also becomes the holder's itemView.
 * ItemsAdapterFb fills these fields and registers them with the native ad.
 */
package garvaren.kmanag.er_advice.helper;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import garvaren.kmanag.er_advice.R;

public class AdHolder extends RecyclerView.ViewHolder {
    public NativeAdLayout nativeAdLayout ;
    public MediaView mvAdMedia ;
    public TextView tvAdTitle, tvAdBody, tvAdSocialContext, tvAdSponsoredLabel ;
    /**
     * The icon is a MediaView rather than an ImageView, since it is passed as the icon argument to
     * registerViewForInteraction.
     */
    public MediaView ivAdIcon;
    public Button btnAdCallToAction ;
    public LinearLayout adChoicesContainer ;

    public AdHolder(NativeAdLayout nativeAdLayout) {
        super(nativeAdLayout);
        this.nativeAdLayout = nativeAdLayout ;

        mvAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media) ;
        tvAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title) ;
        tvAdBody  = nativeAdLayout.findViewById(R.id.native_ad_body) ;
        tvAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context) ;
        tvAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label) ;
        btnAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action) ;
        ivAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container) ;
    }
}
