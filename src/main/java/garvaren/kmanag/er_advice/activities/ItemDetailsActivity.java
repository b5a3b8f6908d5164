/*
 * Detail screen showing a title, an image and one or two text blocks passed in the intent, with a
 * banner and up to two native ad slots. The stored "adnetwork" preference from the remote config
 * picks how each slot is filled. "admob" or "ironsource" use a Google native TemplateView,
 * "tapdaq" appends a TapDaqNativeAdLayout, and "facebook" inflates a native banner through
 * inflateAd or inflateAd2. The second slot is used only when the second text is non-empty.
 * Lifecycle methods forward resume and pause to IronSource and release the banner through
 * Constant.
 */
package garvaren.kmanag.er_advice.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.listeners.TMAdListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import garvaren.kmanag.er_advice.R;
import garvaren.kmanag.er_advice.helper.Constant;
import garvaren.kmanag.er_advice.helper.TapDaqNativeAdLayout;

public class ItemDetailsActivity extends AppCompatActivity {

    private static final String TAG = "ItemDetailsActivity";

    /**
     * Outer containers for the first and second native ad slots. Each holds a TemplateView, a
     * NativeAdLayout, or Tapdaq layouts added at runtime.
     */
    LinearLayout nativeLayout;
    LinearLayout nativeLayout2;

    /**
     * Google native templates, made visible only for the "admob" and "ironsource" networks.
     */
    TemplateView templateView;
    TemplateView templateView2;

    /**
     * Hosts for the Facebook native banner views that inflateAd and inflateAd2 build, one per
     * slot.
     */
    NativeAdLayout nativeAdLayout;
    NativeAdLayout nativeAdLayout2;

    TextView titleTV;
    TextView textTV;
    TextView textTV2;

    ImageView main_logo;

    /**
     * Copied from the intent extras in onCreate and then shown in the views below.
     */
    String titleStr;
    String imgUrl;
    String textStr;
    String textStr2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        // Without the "titleStr" extra the screen closes at once. The return stops the rest of
        // onCreate from running on a finishing activity. Only this extra is checked; the other
        // three are read as given.
        if (!getIntent().hasExtra("titleStr")) {
            finish();
            return;
        }

        titleStr = getIntent().getStringExtra("titleStr");
        imgUrl = getIntent().getStringExtra("imgUrl");
        textStr = getIntent().getStringExtra("textStr");
        textStr2 = getIntent().getStringExtra("textStr2");

        titleTV = findViewById(R.id.titleTV);
        textTV = findViewById(R.id.textTV);
        main_logo = findViewById(R.id.main_logo);
        nativeLayout2 = findViewById(R.id.nativeLayout2);
        nativeLayout = findViewById(R.id.nativeLayout);
        textTV2 = findViewById(R.id.textTV2);
        nativeAdLayout = findViewById(R.id.nativeAdLayout);
        nativeAdLayout2 = findViewById(R.id.nativeAdLayout2);

        templateView = findViewById(R.id.templateView);
        templateView2 = findViewById(R.id.templateView2);

        /** region: DISPLAY BANNER ADVERTISMENT **/
        RelativeLayout adLayout = findViewById(R.id.adLayout);
        // Constant.showBanner places the banner into adLayout; Constant.destroyBanner in onDestroy
        // is its counterpart.
        Constant.showBanner(ItemDetailsActivity.this, adLayout);
        /** endregion **/

        titleTV.setText(titleStr);
        textTV.setText(textStr);

        // An empty second text hides both that text and its ad slot. The second ad block below
        // tests the same condition, so no ad is requested for a hidden slot. Example: textStr2 ""
        // makes textTV2 and nativeLayout2 GONE, and no second native ad is loaded.
        if (textStr2.isEmpty()) {
            textTV2.setVisibility(View.GONE);
            nativeLayout2.setVisibility(View.GONE);
        } else {
            textTV2.setVisibility(View.VISIBLE);
            textTV2.setText(textStr2);
            nativeLayout2.setVisibility(View.VISIBLE);
        }

        // An empty URL falls back to the bundled logo drawable; Picasso loads either one into
        // main_logo asynchronously.
        if (!imgUrl.isEmpty()) {
            Picasso.get().load(imgUrl).into(main_logo);
        } else {
            Picasso.get().load(R.drawable.logo).into(main_logo);
        }


        // show_ads comes from the remote config. When it is false, the first slot is hidden and no
        // SDK is asked for a native ad.
        if (Prefs.with(this).readBoolean(Constant.PREF_DATA.show_ads.name())) {

            nativeLayout.setVisibility(View.VISIBLE);

            // The preference is read again for each comparison, and the match ignores case, so
            // "AdMob" also picks this branch. Both "admob" and "ironsource" use the same
            // admob_native unit here.
            if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("admob") ||
                    Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("ironsource") ) {

                templateView.setVisibility(View.VISIBLE);

                // The ad unit ID is the stored admob_native string. The callback hands the loaded
                // ad to the template, which renders it.
                AdLoader adLoader = new AdLoader.Builder(ItemDetailsActivity.this, Prefs.with(this).read(Constant.PREF_DATA.admob_native.name()))
                        .forNativeAd(nativeAd -> {
                            templateView.setNativeAd(nativeAd);
                        })
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());

            } else if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")) {

                templateView.setVisibility(View.GONE);

                // "default" is the placement tag passed to Tapdaq. On each load a new layout is
                // built, populated and appended to nativeLayout, so every load adds one more
                // child.
                Tapdaq.getInstance().loadMediatedNativeAd(this, "default", new TMAdListener() {
                    @Override
                    public void didLoad(TDMediatedNativeAd ad) {
                        TapDaqNativeAdLayout nativeAdContainer = new TapDaqNativeAdLayout(ItemDetailsActivity.this);
                        nativeAdContainer.populate(ad);
                        nativeLayout.addView(nativeAdContainer);
                    }
                });
            } else if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("facebook")) {

                nativeAdLayout.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.GONE);

                // The placement ID comes from facebook_native_banner. The listener below is
                // attached through the load config before loadAd is called.
                NativeBannerAd nativeBannerAd = new NativeBannerAd(ItemDetailsActivity.this, Prefs.with(ItemDetailsActivity.this).read(Constant.PREF_DATA.facebook_native_banner.name()));
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {}

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Errors are only logged; the slot stays visible but empty.
                        Log.e(TAG, "onError: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad object other than the one created above
                        // before inflating.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        inflateAd(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                // loadAd is asynchronous; onAdLoaded or onError fires later on the listener.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            }
        } else {
            findViewById(R.id.nativeLayout).setVisibility(View.GONE);
        }

        // Mirrors the first slot but writes into templateView2, nativeLayout2 and nativeAdLayout2,
        // and its Facebook path calls inflateAd2. It needs both show_ads and a non-empty second
        // text.
        if (Prefs.with(this).readBoolean(Constant.PREF_DATA.show_ads.name()) && !textStr2.isEmpty()) {

            nativeLayout2.setVisibility(View.VISIBLE);

            if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("admob") ||
                    Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("ironsource")) {

                templateView2.setVisibility(View.VISIBLE);

                AdLoader adLoader = new AdLoader.Builder(ItemDetailsActivity.this, Prefs.with(this).read(Constant.PREF_DATA.admob_native.name()))
                        .forNativeAd(nativeAd -> {
                            templateView2.setNativeAd(nativeAd);
                        })
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());

            } else if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")) {

                templateView2.setVisibility(View.GONE);

                Tapdaq.getInstance().loadMediatedNativeAd(this, "default", new TMAdListener() {
                    @Override
                    public void didLoad(TDMediatedNativeAd ad) {
                        TapDaqNativeAdLayout nativeAdContainer = new TapDaqNativeAdLayout(ItemDetailsActivity.this);
                        nativeAdContainer.populate(ad);
                        nativeLayout2.addView(nativeAdContainer);
                    }
                });
            } else if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("facebook")) {

                templateView2.setVisibility(View.GONE);
                nativeAdLayout2.setVisibility(View.VISIBLE);

                NativeBannerAd nativeBannerAd = new NativeBannerAd(ItemDetailsActivity.this, Prefs.with(ItemDetailsActivity.this).read(Constant.PREF_DATA.facebook_native_banner.name()));
                NativeAdListener nativeAdListener = new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    // Errors for the second slot are dropped without logging.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        inflateAd2(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } else {
                // Unlike the first slot, a network name matching none of the branches hides the
                // second container.
                nativeLayout2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the Facebook native banner view inside nativeAdLayout in this order: unregister the
     * ad from any earlier view, inflate native_banner_ad_unit and add it, put an AdOptionsView
     * first in the choices container, fill the text from the ad's metadata, and register the title
     * and call-to-action for clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // Inflating with attachToRoot false returns the unit itself, which allows the cast to
        // LinearLayout. It must then be added to the container explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves exactly one options icon, whatever children the
        // layout already had.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are clickable; the icon MediaView is passed to
        // registerViewForInteraction as a separate argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Same steps as inflateAd, but aimed at nativeAdLayout2 for the second slot. A change to one
     * method should be copied to the other.
     */
    private void inflateAd2(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout2, false);
        nativeAdLayout2.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout2);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Releases the banner through Constant before super.onDestroy tears down the views.
     */
    @Override
    protected void onDestroy() {
        /** region: Destroy Banner Advertisments **/
        Constant.destroyBanner(ItemDetailsActivity.this);
        /** endregion **/
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource needs the activity's resume and pause forwarded so it can track the activity
        // lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
