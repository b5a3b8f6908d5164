/*
 * Holds one list row inflated from list_item without attaching it to the parent, and caches its
 * image, title, clickable item and native-ad slot. The fields are package-private, so the adapters
 * in this package read them directly.
 */
package garvaren.kmanag.er_advice.helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garvaren.kmanag.er_advice.R;

public class HolderList extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView name;
    RelativeLayout cardView;
    RelativeLayout nativeRelative;

    public HolderList(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.list_item, parent, false));
        imageView = itemView.findViewById(R.id.image);
        name = itemView.findViewById(R.id.name);
        cardView = itemView.findViewById(R.id.item);
        nativeRelative = itemView.findViewById(R.id.relativeNative);
    }
}
