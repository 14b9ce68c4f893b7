/*
 * Shows a list of UserBlock records as cards in a RecyclerView. Each card holds a name, the
 * getSehir value, a profile image and a coloured status line. RecyclerView calls
 * onCreateViewHolder to inflate card_user_block and look up its views once. It then calls
 * onBindViewHolder to fill those views for each position from the list passed to the constructor.
 */
package com.velnetra.missy.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.R;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.models.UserBlock;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

public class AdapterBlok extends RecyclerView.Adapter<AdapterBlok.MyViewHolder> {

    /**
     * Kept by reference, not copied, so the caller's later edits show up once the adapter is
     * notified.
     */
    private ArrayList<UserBlock> mDataset;

    /**
     * Caches the card's views, found once per inflated layout, so that binding does not search the
     * view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView kullanici,sehir_yas,Status;
        private LoaderImageView loaderImageView;
        private ImageButton btn_mesaj;
        private CustomToggleButton btn_takip_et;
        private CardView cardview_friend;

        public MyViewHolder(View v) {
            super(v);
            kullanici = v.findViewById(R.id.card_home_kullanici_adi);
            sehir_yas = v.findViewById(R.id.card_friend_sehir_yas);
            loaderImageView =  v.findViewById(R.id.card_home_image);
            btn_mesaj = v.findViewById(R.id.car_friend_mesaj);
            Status = v.findViewById(R.id.Status);
            cardview_friend = v.findViewById(R.id.cardview_friend);

        }
    }
    public AdapterBlok(ArrayList<UserBlock> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_block, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.kullanici.setText(mDataset.get(position).getKullaniciAdi());
        holder.sehir_yas.setText(mDataset.get(position).getSehir());
        // NO_STORE keeps the downloaded image out of Picasso's disk cache, and the Circle
        // transform is applied before the image is shown.
        Picasso.get().load(mDataset.get(position).getProfilImage()).networkPolicy(NetworkPolicy.NO_STORE).transform(new Circle()).into(holder.loaderImageView);

        // Both branches set the text and the colour, because a recycled holder would otherwise
        // keep the previous row's status: true gives green text, false gives red.
        if(mDataset.get(position).isBlokDurums()){
            holder.Status.setText("kullanıcı doğrulandı");
            holder.Status.setTextColor(Color.GREEN);
        }
        else{
            holder.Status.setText("kullanıcı profili incelemede");
            holder.Status.setTextColor(Color.RED);
        }

        // Every row gets the same transition name.
        ViewCompat.setTransitionName(holder.loaderImageView,"trans");

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
