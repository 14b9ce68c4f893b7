/*
 * Shows a read-only gallery, turning each UserGaleri into a card_galeri_content card whose only
 * image Picasso loads from getImagePath. Nothing here handles clicks or changes the list.
 */
package com.velnetra.missy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.R;
import com.velnetra.missy.models.UserGaleri;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterGaleri extends RecyclerView.Adapter<AdapterGaleri.MyViewHolder> {

    /**
     * Held by reference, so the caller's changes appear only after the caller notifies the
     * adapter.
     */
    private List<UserGaleri> mDataset;

    public AdapterGaleri(List<UserGaleri> myDataset) {
        mDataset = myDataset;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private LoaderImageView loaderImageView;

        public MyViewHolder(View v) {
            super(v);
            loaderImageView =  v.findViewById(R.id.card_galeri_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_galeri_content, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // NO_STORE skips Picasso's disk cache, and no transform or resize is applied.
        Picasso.get().load(mDataset.get(position).getImagePath()).networkPolicy(NetworkPolicy.NO_STORE).into(holder.loaderImageView);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
