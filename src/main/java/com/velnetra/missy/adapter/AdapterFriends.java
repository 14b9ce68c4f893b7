/*
 * Shows UserFriend entries as cards whose buttons depend on a tab index, and sends friend add or
 * delete requests to a backend. onBindViewHolder fills each card and attaches listeners. The
 * follow and cancel buttons write a request URL into api_url and start setServiceStubAsyncTask,
 * which copies that URL and sends it off the main thread. They then drop the row through addFriend
 * or removeFriend, which also edit static lists on FragmentFriends. The image and the card open
 * ActivityUser with a User copy, and the message button opens ActivityMessageContent with a
 * UserMessage copy. Local lists change without waiting for the server.
 */
package com.velnetra.missy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityMessageContent;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.fragments.FragmentFriends;
import com.velnetra.missy.models.User;
import com.velnetra.missy.models.UserFriend;
import com.velnetra.missy.models.UserMessage;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import me.riddhimanadib.library.BottomNavigationBar;

public class AdapterFriends extends RecyclerView.Adapter<AdapterFriends.MyViewHolder> {

    /**
     * The caller's list itself, not a copy: updateList, clearAdapter, addFriend and removeFriend
     * all change it, and getData returns this same object.
     */
    private List<UserFriend> mDataset;
    private Activity activity;
    /**
     * A value of 1 selects the layout with follow and cancel buttons; any other value selects the
     * message layout. It is read only in onBindViewHolder.
     */
    private int TabIndex;
    /**
     * Each button listener writes this just before it creates a task, and the task copies it in a
     * field initialiser, so the URL must be built before the task is constructed.
     */
    private String api_url;


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView user_name,city_age;
        private LoaderImageView loaderImageView;
        private ImageButton btn_message,btn_iptal,btn_follow,btn_iptal2;
        private CardView friend_card;

        public MyViewHolder(View v) {
            super(v);
            user_name = v.findViewById(R.id.card_home_kullanici_adi);
            city_age = v.findViewById(R.id.card_friend_sehir_yas);
            loaderImageView =  v.findViewById(R.id.card_home_image);
            btn_message = v.findViewById(R.id.car_friend_mesaj);
            btn_iptal = v.findViewById(R.id.card_friend_iptal_et);
            btn_iptal2 = v.findViewById(R.id.card_friend_iptal_et_2);
            btn_follow = v.findViewById(R.id.card_friend_takip_et);
            friend_card = v.findViewById(R.id.cardview_friend);
        }
    }
    public AdapterFriends(List<UserFriend> myDataset, Activity _activity,int tabIndex) {
        mDataset = myDataset;
        TabIndex = tabIndex;
        activity = _activity;
    }

    /**
     * Appends rather than replaces, so call clearAdapter first for a fresh list.
     * notifyDataSetChanged rebinds every row, so the new TabIndex applies to old rows too.
     */
    public void updateList(List<UserFriend> mDataset2,int tabIndex) {
        TabIndex = tabIndex;
        mDataset.addAll(mDataset2);
        notifyDataSetChanged();
    }
    public void clearAdapter() {
        mDataset.clear();
        notifyDataSetChanged();
    }
    public List<UserFriend> getData() {
        return mDataset;
    }
    /**
     * Removes row p. When FRIEND_SEGMENT_2_LIST is non-empty, model is also removed from it by
     * equals. Only when kabulEdildi is true is model added to FRIEND__LIST_ADD. The follow button
     * passes true and btn_iptal passes false.
     */
    private void addFriend(int p ,UserFriend model,boolean kabulEdildi){
        mDataset.remove(p);
        if(FragmentFriends.FRIEND_SEGMENT_2_LIST.size() > 0)
            FragmentFriends.FRIEND_SEGMENT_2_LIST.remove(model);

        if(kabulEdildi)
            FragmentFriends.FRIEND__LIST_ADD.add(model);

        notifyDataSetChanged();
    }
    /**
     * Same as addFriend, but updates FRIEND_SEGMENT_1_LIST and never adds to FRIEND__LIST_ADD;
     * only btn_iptal2 calls it.
     */
    private void removeFriend(int p ,UserFriend model){
        mDataset.remove(p);
        if(FragmentFriends.FRIEND_SEGMENT_1_LIST.size() > 0)
            FragmentFriends.FRIEND_SEGMENT_1_LIST.remove(model);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_friends, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
        // The listeners read mDataset.get(p) when they are tapped, not at bind time, so they act
        // on whatever entry sits at index p at that moment.
        final int p = position;

        holder.user_name.setText(mDataset.get(position).getKullaniciAdi());
        holder.city_age.setText(mDataset.get(position).getSehir());
        Picasso.get().load(mDataset.get(position).getProfilImage()).networkPolicy(NetworkPolicy.NO_STORE).transform(new Circle()).into(holder.loaderImageView);

        // In tab 1 the follow and both cancel buttons start visible and the message button is
        // hidden. A getKid() of 0 then hides all three, so a row with tab 1 and kid 0 shows no
        // buttons at all.
        if(TabIndex == 1){
            holder.btn_iptal.setVisibility(View.VISIBLE);
            holder.btn_iptal2.setVisibility(View.VISIBLE);
            holder.btn_follow.setVisibility(View.VISIBLE);
            holder.btn_message.setVisibility(View.GONE);

            if(mDataset.get(position).getKid() == 0){
                holder.btn_iptal2.setVisibility(View.GONE);
                holder.btn_iptal.setVisibility(View.GONE);
                holder.btn_follow.setVisibility(View.GONE);
            }
            else{
                holder.btn_iptal2.setVisibility(View.VISIBLE);
                holder.btn_iptal.setVisibility(View.VISIBLE);
                holder.btn_follow.setVisibility(View.VISIBLE);
            }
        }
        else{
            // In other tabs the follow button and btn_iptal stay hidden. A nonzero kid shows
            // btn_iptal2 and the message button, while kid 0 hides both, so that row has no
            // buttons.
            holder.btn_iptal.setVisibility(View.GONE);
            holder.btn_iptal2.setVisibility(View.GONE);
            holder.btn_follow.setVisibility(View.GONE);
            holder.btn_message.setVisibility(View.VISIBLE);

            if(mDataset.get(position).getKid() == 0) {
                holder.btn_message.setVisibility(View.GONE);
                holder.btn_iptal2.setVisibility(View.GONE);
            }
            else{
                holder.btn_iptal2.setVisibility(View.VISIBLE);
                holder.btn_message.setVisibility(View.VISIBLE);
            }
        }

        holder.btn_follow.setOnClickListener( view -> {
            // arg1 and arg11 carry the user's own config.KID, arg2 carries the row's kid, and arg3
            // and arg4 are set to 1.
            api_url =  "https://www.backend-host.example/services2/RestController2.php?set=setfriendadd&arg1="+config.KID+"&arg2="+mDataset.get(p).getKid()+"&arg3=1&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11="+config.KID+"&arg12=0&SecurtyKey="+config.SECURTY_KEY;
            // The task copied api_url when it was constructed, so removing the row right after
            // does not change the request.
            new setServiceStubAsyncTask().execute();
            addFriend(p,mDataset.get(p),true);
            Toast.makeText(activity,"Arkadaşınızı listeye eklediniz",Toast.LENGTH_LONG).show();

            // Once the last row is gone, the static BottomNavigationBar.Friend flag is cleared.
            if(mDataset.isEmpty()) {
                BottomNavigationBar.Friend = false;
            }

        });

        holder.btn_iptal.setOnClickListener( view -> {
            // Same request shape with setfrienddel and with arg3 and arg4 set to 0; passing false
            // keeps the model out of FRIEND__LIST_ADD.
            api_url =  "https://www.backend-host.example/services2/RestController2.php?set=setfrienddel&arg1="+config.KID+"&arg2="+mDataset.get(p).getKid()+"&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11="+config.KID+"&arg12=0&SecurtyKey="+config.SECURTY_KEY;
            new setServiceStubAsyncTask().execute();
            addFriend(p,mDataset.get(p),false);
            Toast.makeText(activity,"İsteği iptal ettiniz",Toast.LENGTH_LONG).show();

            if(mDataset.isEmpty()) {
                BottomNavigationBar.Friend = false;
            }
        });

        holder.btn_iptal2.setOnClickListener( view -> {
            // Sends the same delete request as btn_iptal, but goes through removeFriend and leaves
            // BottomNavigationBar.Friend untouched.
            api_url =  "https://www.backend-host.example/services2/RestController2.php?set=setfrienddel&arg1="+config.KID+"&arg2="+mDataset.get(p).getKid()+"&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11="+config.KID+"&arg12=0&SecurtyKey="+config.SECURTY_KEY;
            new setServiceStubAsyncTask().execute();
            removeFriend(p,mDataset.get(p));
            Toast.makeText(activity,"Arkadaşlarınızdan çıkardınız",Toast.LENGTH_LONG).show();
        });
        ViewCompat.setTransitionName(holder.loaderImageView,"trans");

        // Tapping the image and tapping the card both open the same profile screen with the same
        // enter and exit animations.
        holder.loaderImageView.setOnClickListener( view -> {
            Intent intent = new Intent(activity, ActivityUser.class);
            intent.putExtra("Data", userFriendToUserCast(mDataset.get(p)));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter,R.anim.exit);
        });

        holder.friend_card.setOnClickListener( view -> {
            Intent intent = new Intent(activity, ActivityUser.class);
            intent.putExtra("Data",userFriendToUserCast(mDataset.get(p)));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter,R.anim.exit);
        });

        holder.btn_message.setOnClickListener( view -> {

            Intent intent = new Intent(activity, ActivityMessageContent.class);
            intent.putExtra("Data",userFriendToUserMessageCast(mDataset.get(p)));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter,R.anim.exit);

        });



    }

    /**
     * Passes the sixteen profile fields that UserFriend has, framed by a leading 0 and trailing
     * empty strings and false for the arguments UserFriend cannot supply.
     */
    private UserMessage userFriendToUserMessageCast(UserFriend uf){
        return new UserMessage(0,
                uf.getKid(),
                uf.getKullaniciAdi(),
                uf.getDogumTarihi(),
                uf.getSehir(),
                uf.getTelefonNo(),
                uf.getBurc(),
                uf.getCinsiyet(),
                uf.isTelefonDurum(),
                uf.getHakkimda(),
                uf.getProfilImage(),
                uf.getYasAraligi(),
                uf.getIliskiTuru(),
                uf.isKullaniciOnay(),
                uf.isImageOnay(),
                uf.isHakkimdaOnay(),
                uf.isBlokDurum(),
                "",
                false,
                "",
                ""
        );
    }

    /**
     * Copies the same sixteen profile fields, in the same order as userFriendToUserMessageCast,
     * into a User.
     */
    private User userFriendToUserCast(UserFriend mF){
        return new User(
                mF.getKid(),
                mF.getKullaniciAdi(),
                mF.getDogumTarihi(),
                mF.getSehir(),
                mF.getTelefonNo(),
                mF.getBurc(),
                mF.getCinsiyet(),
                mF.isTelefonDurum(),
                mF.getHakkimda(),
                mF.getProfilImage(),
                mF.getYasAraligi(),
                mF.getIliskiTuru(),
                mF.isKullaniciOnay(),
                mF.isImageOnay(),
                mF.isHakkimdaOnay(),
                mF.isBlokDurum());

    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * An inner class, so its field initialiser can read the adapter's api_url. The request runs
     * fire-and-forget: the result of sendRequest is ignored and onPostExecute does nothing with
     * it.
     */
    private class setServiceStubAsyncTask extends AsyncTask<Void,Void,Void> {

        private HashMap<String,String> postDataParams;
        private String url = api_url; // another button tap may change api_url before this task runs
        public setServiceStubAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // The only post parameter is HTTP_ACCEPT; all the friend arguments travel in the URL's
            // query string.
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");

            HttpConnectionService httpCon = new HttpConnectionService();
            httpCon.sendRequest(url,postDataParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}
