/*
 * Binds a list of User profiles to home-screen cards and opens a profile or a payment screen when
 * a card's image is tapped. The segment chosen at construction decides the online badge, and
 * whether users from another city get a blurred photo and send the tap to ActivityPay. Each bind
 * loads the photo through Picasso with disk storing and memory caching turned off. The tap handler
 * sends a notification to the tapped user and, when config.VIP is set, builds api_url and starts
 * SetServiceStubAsyncTask. That task reports the visit off the UI thread, so api_url must be
 * assigned before the task is constructed.
 */
package com.velnetra.missy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.NotificationSend;
import com.velnetra.missy.models.User;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.MyViewHolder>{
    private Context _mContext;
    /**
     * Holds the caller's own list object rather than a copy, so UpdateList and clearAdapter also
     * change the list the caller passed in.
     */
    private List<User> mDataset;
    private Activity activity;
    /**
     * Only 0 and 2 get special handling in onBindViewHolder; any other value takes the default
     * branches.
     */
    private int segment = 1;
    private boolean online = false;
    private int user_birthday;
    private int user_age;
    private String api_url;

    public AdapterHome(List<User> mDataset,Activity activit,int _segment) {
        this.mDataset = mDataset;
        this.activity = activit;
        this.segment = _segment;
        notifyDataSetChanged();
    }

    /**
     * Appends the items in order after the existing entries, then refreshes every row; an empty
     * list leaves the data unchanged but still refreshes.
     */
    public void UpdateList(List<User> userList) {
        for (User item : userList) {
            mDataset.add(item);
        }
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public List<User> getData() {
        return mDataset;
    }

    @NonNull
    @Override
    public AdapterHome.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_home,parent,false);
        return new AdapterHome.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHome.MyViewHolder holder, int position) {

        final User user = mDataset.get(position);

        online = new Random().nextBoolean();

        // Segment 0 always shows the online badge; every other segment sets it to transparent,
        // which also clears a badge left on a recycled holder.
        if( segment == 0)
        {
            online = true;
            holder.online.setImageResource(R.drawable.circleonline);
        }
        else
            holder.online.setImageResource(android.R.color.transparent);

        // Name and city-age text are filled only for a nonzero getKid(); otherwise the holder
        // keeps whatever text it had.
        if( user.getKid()!=0)
        {
            try {

                // Takes the third slash-separated part of getDogumTarihi() as a year; fewer than
                // three parts throws ArrayIndexOutOfBoundsException and a non-numeric part throws
                // NumberFormatException, both caught below.
                user_birthday = Integer.parseInt(mDataset.get(position).getDogumTarihi().split("/")[2]);
                user_age = (Calendar.getInstance() ).get(Calendar.YEAR) - user_birthday;
                if(Utils.dogumGunuGelmedi(user.getDogumTarihi()))
                    user_age--; // birthday not yet reached this year
                holder.user_name.setText(user.getKullaniciAdi());
                holder.city_age.setText(user.getSehir() + " " + user_age);

            } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
                ex.printStackTrace();
                // On a bad date string the error is logged and a short toast is shown, and the
                // name and city-age fields are not updated.
                Toast.makeText(activity, "Sanırım bir sorun oluştu.Lütfen işlemi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
            }
        }

        if(segment == 2)
        {
            // In segment 2, users whose getSehir() equals config.SEHIR get a normal photo; all
            // others take the blurred branch.
            if (user.getSehir().equals(config.SEHIR))
            {
                try {
                    final float scale = activity.getResources().getDisplayMetrics().density;
                    // Converts 250 dp to pixels for the card height; for example, a density of 2.0
                    // gives 500 px.
                    int pixels = (int)(250 * scale);
                    holder.loaderImageView.getLayoutParams().height = pixels;

                    // NO_STORE keeps the download out of the disk cache and NO_CACHE skips the
                    // memory cache; resize(0, 250) decodes to a height of 250 px with the width
                    // scaled to keep the aspect ratio.
                    Picasso.get()
                            .load(user.getProfilImage())
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(0, 250)
                            .centerCrop()
                            .into(holder.loaderImageView);
                }
                catch (IllegalArgumentException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                // Users from another city are shown blurred
                try {
                    // Age is computed the same way as above, but the label pairs it with
                    // config.SEHIR instead of the user's own value, and a parse failure is only
                    // logged, with no toast.
                    user_birthday = Integer.parseInt(mDataset.get(position).getDogumTarihi().split("/")[2]);
                    user_age = (Calendar.getInstance() ).get(Calendar.YEAR) - user_birthday;
                    if(Utils.dogumGunuGelmedi(user.getDogumTarihi()))
                        user_age--; // birthday not yet reached this year
                    holder.city_age.setText(config.SEHIR + " " + user_age);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
                    ex.printStackTrace();
                }
                try {

                    final float scale = activity.getResources().getDisplayMetrics().density;
                    int pixels = (int)(250 * scale);
                    holder.loaderImageView.getLayoutParams().height = pixels;

                    // Same load as the unblurred path, with BlurTransformation applied before the
                    // result reaches the view.
                    Picasso.get()
                            .load(user.getProfilImage())
                            .transform(new BlurTransformation(activity))
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(0, 250)
                            .centerCrop()
                            .into(holder.loaderImageView);

                }
                catch (IllegalArgumentException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            // Segments other than 2 always show the photo unblurred, whatever the user's city.
            try {

                final float scale = activity.getResources().getDisplayMetrics().density;
                int pixels = (int)(250 * scale);
                holder.loaderImageView.getLayoutParams().height = pixels;

                Picasso.get()
                        .load(user.getProfilImage())
                        .networkPolicy(NetworkPolicy.NO_STORE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(0, 250)
                        .centerCrop()
                        .into(holder.loaderImageView);
            }
            catch (IllegalArgumentException ex)
            {
                ex.printStackTrace();
            }
        }

        ViewCompat.setTransitionName(holder.loaderImageView, "trans");

        // The listener captures this bind's user, so a tap acts on the profile shown when the row
        // was last bound.
        holder.loaderImageView.setOnClickListener(view -> {

            new NotificationSend().SendMessage(user.getKid(),"1 Kişi profilinizi ziyaret etti...",3);

            if(config.VIP)
            {
                // Builds the visit URL from config.KID and the tapped user's getKid(); it must be
                // assigned before the task below is constructed, because the task copies it at
                // construction.
                api_url = "https://www.service-host.example/services2/RestController2.php?set=setvisit&arg1="+config.KID+"&arg2="+user.getKid()+"&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey="+config.SECURTY_KEY;
                new SetServiceStubAsyncTask().execute();
            }

            // Uses the same test as the blur branch, so exactly the blurred cards open ActivityPay
            // and every other card opens ActivityUser with the User under the "Data" extra.
            if (segment == 2 && !user.getSehir().equals(config.SEHIR))
            {
                Intent intent = new Intent(activity, ActivityPay.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter,R.anim.exit);
            }
            else
            {
                Intent intent = new Intent(activity, ActivityUser.class);
                intent.putExtra("Data",user);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private LoaderTextView user_name;
        private LoaderTextView city_age;
        private LoaderImageView loaderImageView;
        private ImageView online,delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            user_name = itemView.findViewById(R.id.card_home_kullanici_adi);
            city_age = itemView.findViewById(R.id.card_home_sehir_yas);
            loaderImageView = itemView.findViewById(R.id.card_home_image);
            online = itemView.findViewById(R.id.online);
        }
    }

    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        HashMap<String, String> postDataParams;
        /**
         * A field initializer runs inside the constructor, so the task keeps the api_url value
         * current when execute() was chained, not when doInBackground starts.
         */
        String url = api_url; // another profile tap may change api_url before this task runs

        public SetServiceStubAsyncTask() {

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Sends the request on the background thread with a single HTTP_ACCEPT entry, and
            // ignores any response; onPostExecute does nothing further.
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            new HttpConnectionService().sendRequest(url, postDataParams);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

}
