/*
 * Shows a list of ItemsModel entries, one HolderList row each. A tap on a row goes through
 * Constant.showInterstitial with the list counter. Only when the ad finishes or is skipped does it
 * start ItemDetailsActivity with the item's fields as extras. When the adnetwork preference is
 * tapdaq, each bound row also requests a native ad into its own slot; otherwise the slot is
 * hidden.
 */
package garvaren.kmanag.er_advice.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.listeners.TMAdListener;

import es.dmoral.prefs.Prefs;

import java.util.List;

import garvaren.kmanag.er_advice.activities.ItemDetailsActivity;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element must be an ItemsModel, since onBindData casts each one without a check.
     */
    List<Object> modelList;
    Activity context;

    public ItemsAdapter(List<Object> modelList, Activity context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because this adapter has a single row type.
        return new HolderList(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindData(holder, position);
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
                        // The receiving activity gets the item through the four extra keys
                        // titleStr, imgUrl, textStr and textStr2.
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

        // With tapdaq, a native ad is requested on every bind, including rebinds of a recycled
        // row. The loaded layout replaces any earlier one in nativeRelative.
        if(Prefs.with(context).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")) {
            Tapdaq.getInstance().loadMediatedNativeAd(context, "default", new TMAdListener() {
                @Override
                public void didLoad(TDMediatedNativeAd ad) {
                    // The slot is made visible only once an ad has loaded. Until then a row keeps
                    // whatever visibility and content its slot already had.
                    holderList.nativeRelative.setVisibility(View.VISIBLE);
                    TapDaqNativeAdLayout mNativeAdLayout = new TapDaqNativeAdLayout(context);
                    mNativeAdLayout.populate(ad);
                    holderList.nativeRelative.removeAllViews();
                    holderList.nativeRelative.addView(mNativeAdLayout);
                }
            });
        }
        else
            holderList.nativeRelative.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size; no extra positions are added for ads.
        return modelList.size();
    }
}
