/*
 * Feeds a swipeable stack of user cards from a list of UserLoveGame, one card_user_love_game view
 * per entry showing the user's photo, name and city. getView inflates a fresh view on every call
 * and ignores convertView, so no view is reused. add appends to the same list object the
 * constructor received; the observer methods keep no observer, so nothing is told about the
 * change.
 */
package com.velnetra.missy.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetra.missy.R;
import com.velnetra.missy.models.UserLoveGame;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterSwipeStack extends BaseAdapter {

    private List<UserLoveGame> mDataset;



    public AdapterSwipeStack(List<UserLoveGame> mDataset) {
        this.mDataset = mDataset;
    }

    public void add(List<UserLoveGame> list) {
        mDataset.addAll(list);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, matching hasStableIds returning false.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view each time, so nothing from an earlier card carries over into this one.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_love_game, parent, false);

        TextView kullaniciAdi = v.findViewById(R.id.card_love_game_kullanici_adi);
        TextView sehirYas = v.findViewById(R.id.card_love_game_sehir_yas);
        ImageView imageView = v.findViewById(R.id.card_love_game_image);


        // The photo bypasses Picasso's memory cache and disk storage, is scaled to 250 px high
        // keeping its aspect ratio, then center-cropped to the image view.
        Picasso.get()
                .load(mDataset.get(position).getImagePath())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .resize(0, 250)
                .centerCrop()
                .into(imageView);

        try {
            kullaniciAdi.setText(mDataset.get(position).getKullaniciAdi());
            sehirYas.setText(mDataset.get(position).getSehir());
        } catch (ArrayIndexOutOfBoundsException ignored) {

        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return mDataset.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}
