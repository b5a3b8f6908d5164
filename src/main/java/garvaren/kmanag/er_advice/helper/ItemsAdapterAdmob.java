/*
 * Renders a list mixing content rows with native ads: getItemViewType gives each NativeAd element
 * AD_TYPE, onCreateViewHolder builds a TemplateView holder for that type, and onBindViewHolder
 * hands the ad to it; every other row is created and bound by ItemsAdapter.
 */
package garvaren.kmanag.er_advice.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Adapter for a list that mixes ItemsModel rows with AdMob NativeAd objects. Content rows are bound
 * as in ItemsAdapter; each NativeAd element is shown in a TemplateView.
 */
public class ItemsAdapterAdmob extends ItemsAdapter {

    /**
     * Every non-ad row reaches the parent's onCreateViewHolder with viewType 0.
     */
    private final int POST_TYPE = 0, AD_TYPE = 1 ;

    public ItemsAdapterAdmob(List<Object> modelList, Activity context) {
        super(modelList, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // ViewHolder is abstract, so an empty subclass wraps the TemplateView, which binding
            // casts itemView back to.
            return new RecyclerView.ViewHolder(new TemplateView(parent.getContext(), null)) { };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD_TYPE) {
            ((TemplateView) holder.itemView).setNativeAd((NativeAd) modelList.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by each element's runtime class, so ads may sit at any position.
        if (modelList.get(position) instanceof NativeAd)
            return AD_TYPE;
        return POST_TYPE;
    }
}
