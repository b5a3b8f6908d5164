/*
 * Shows one list that mixes ItemsModel entries with facebook NativeAd objects, choosing each
 * position's row type by the element's class. Item rows bind as in ItemsAdapter: a tap goes
 * through Constant.showInterstitial before ItemDetailsActivity starts. Ad rows inflate
 * items_ad_native into an AdHolder and fill its views from the NativeAd. Their media view is sized
 * to nativeSize, and the views are registered so the SDK can track taps. The ads must already sit
 * in modelList at their positions, since this adapter inserts none.
 */
package garvaren.kmanag.er_advice.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import garvaren.kmanag.er_advice.R;
import garvaren.kmanag.er_advice.activities.ItemDetailsActivity;

public class ItemsAdapterFb extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Object> modelList;
    Activity context;
    /**
     * These view type ids are returned by getItemViewType and checked in onCreateViewHolder and
     * setBindView.
     */
    private final int POST_TYPE = 0, AD_TYPE = 1 ;
    private NativeAdsManager mNativeAdsManager;
    private List<NativeAd> mAdItems;
    private final int AD_DISPLAY_FREQUENCY = 1;
    /**
     * Height in pixels given to the ad's media view on each ad bind.
     */
    private int nativeSize;

    public ItemsAdapterFb(List<Object> modelList, Activity context, NativeAdsManager mNativeAdsManager, int nativeSize) {
        this.modelList = modelList;
        this.context = context;
        this.mNativeAdsManager = mNativeAdsManager ;
        mAdItems = new ArrayList<>();
        this.nativeSize = nativeSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // The layout's root must be a NativeAdLayout, because the inflated view is cast to it
            // and AdHolder looks up its children there.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.items_ad_native, parent, false);
            return new AdHolder(nativeAdLayout);
        }
        return new HolderList(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setBindView(holder, position);
    }

    private void setBindView(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same test as onCreateViewHolder, so each holder is cast to the class
        // created for its type.
        if (getItemViewType(position) != AD_TYPE) {
            onBindData(holder, position);
        } else {
            onBindAd(holder, position);
        }
    }

    private void onBindData(RecyclerView.ViewHolder holder, int position) {
        final HolderList holderList = (HolderList)holder;
        final ItemsModel model = (ItemsModel) modelList.get(position);
        holderList.name.setText(model.getTitle());
        Picasso.get().load(model.getImage()).into(holderList.imageView);
        holderList.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.showInterstitial(context, true, new Constant.adFinishedListener() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(context, ItemDetailsActivity.class);
                        intent.putExtra("titleStr",model.getTitle());
                        intent.putExtra("imgUrl",model.getImage());
                        intent.putExtra("textStr",model.getText());
                        intent.putExtra("textStr2",model.getText2());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Any NativeAd element is an ad row. Every other element, null included, is treated as an
        // item and cast to ItemsModel.
        if(modelList.get(position) instanceof NativeAd)
            return AD_TYPE;
        return POST_TYPE;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void onBindAd(RecyclerView.ViewHolder holder,  int position) {
        final NativeAd ad = (NativeAd) modelList.get(position);
        AdHolder adHolder = (AdHolder) holder ;
        // Clears the ad-choices view that a recycled holder kept from an earlier ad.
        adHolder.adChoicesContainer.removeAllViews();
        if (ad != null) {

            // These are LinearLayout params, so the media view's parent in items_ad_native must be
            // a LinearLayout. Width fills the parent and height is nativeSize.
            adHolder.mvAdMedia.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeSize));
            // Set the Text.
            adHolder.tvAdTitle.setText(ad.getAdvertiserName());
            adHolder.tvAdBody.setText(ad.getAdBodyText());
            adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
            // The sponsored label is fixed text, not a value taken from the ad.
            adHolder.tvAdSponsoredLabel.setText("Sponsored");
            adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE keeps the button's space, so ad rows have the same layout whether or not
            // the ad has a call to action.
            adHolder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            AdOptionsView adOptionsView = new AdOptionsView(context, ad, adHolder.nativeAdLayout);
            adHolder.adChoicesContainer.removeAllViews();
            // Index 0 puts the options view first in its container.
            adHolder.adChoicesContainer.addView(adOptionsView, 0);

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adHolder.ivAdIcon);
            clickableViews.add(adHolder.mvAdMedia);
            clickableViews.add(adHolder.btnAdCallToAction);

            // Registers the whole ad layout with the ad, passing the media and icon views for its
            // content. Only the icon, media and call-to-action button are passed as clickable
            // views.
            ad.registerViewForInteraction(adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
        }
    }
}
