/*
 * Shows a list of UserCircle entries as recycled cards, each with a circular profile picture,
 * name, city and a relative-age label that TimeDifferentitaion builds from the entry's date and
 * time. On tab 1 inside ActivityAskOyunu, when config.VIP is false, cards are blurred and nameless
 * and taps open ActivityPay. Otherwise a tap converts the entry to a User and opens ActivityUser.
 * On tab 1, entries with getSil above zero get a delete control that removes the row locally and
 * sends a setBegendiSil request from a background AsyncTask through HttpConnectionService.
 */
package com.velnetra.missy.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.User;
import com.velnetra.missy.models.UserCircle;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class AdapterUserCircle extends RecyclerView.Adapter<AdapterUserCircle.MyViewHolder> {

    /**
     * Stores the list passed to the constructor itself, so updateList, clearAdapter and row
     * deletion also change the caller's list.
     */
    private List<UserCircle> mDataset;
    private Activity activity;
    /**
     * Only the value 1 turns on locked cards and the delete control; any other value shows plain
     * cards.
     */
    private int Tab;
    /**
     * Reassigned on every bind to the entry being bound; only its getKid is read.
     */
    private UserCircle user;
    private String api_url;
    private boolean blur;

    /**
     * Finds the card's views once, so each bind only sets text, images, visibility and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private LoaderTextView kullanici,sehir_yas,time,Sill;
        private LoaderImageView imageview;
        private LinearLayout layout_user_circle;

        public MyViewHolder(View v) {
            super(v);
            kullanici = v.findViewById(R.id.card_circle_kullanici_adi);
            sehir_yas = v.findViewById(R.id.card_circle_sehir_yas);
            imageview = v.findViewById(R.id.card_circle_image);
            layout_user_circle = v.findViewById(R.id.layout_user_circle);
            time = v.findViewById(R.id.difference_time);
            Sill = v.findViewById(R.id.difference_sil);
        }
    }

    public AdapterUserCircle(List<UserCircle> myDataset,Activity activity,int Tab) {
        mDataset = myDataset;
        this.activity = activity;
        this.Tab = Tab;
    }

    /**
     * Appends in order without checking for duplicates, then redraws every row rather than only
     * the new ones.
     */
    public void updateList(List<UserCircle> list){
        for (UserCircle ss : list){
            mDataset.add(ss);
        }
        notifyDataSetChanged();
    }

    public void clearAdapter(){
        mDataset.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterUserCircle.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.card_user_circle, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    /**
     * Parses a "yyyy.MM.dd HH:mm" stamp and returns the gap to now in the largest unit that is at
     * least one, or an empty string if the text does not parse.
     */
    public String TimeDifferentitaion(String datetoken){
        String endtime = "";
        try {
            long mDate;
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            // With a ParsePosition, DateFormat.parse returns null instead of throwing on text that
            // does not match the pattern; getTime then throws the NullPointerException caught
            // below, leaving endtime empty.
            mDate = df.parse(datetoken, new ParsePosition(0)).getTime();
            Date from = new Date(mDate);
            Date to = new Date();
            // The absolute value makes a stamp in the future read the same as one equally far in
            // the past.
            long difference = Math.abs(to.getTime() - from.getTime());
            long differenceSeconds = difference / 1000;
            long differenceMinutes = differenceSeconds / 60;
            long differenceHours = differenceMinutes / 60;
            long differenceDays = differenceHours / 24;
            long differenceWeek = differenceDays / 7;
            // A month counts as 4 weeks (28 days) and a year as 12 of those (336 days); for
            // example, 40 days gives 5 weeks and 1 month, so the result is "1 ay".
            long differenceMonth = differenceWeek / 4;
            long differenceYear = differenceMonth / 12;
            if (differenceYear > 0) {
                if (differenceYear == 1) {
                    endtime = differenceYear + " yıl";
                } else {
                    endtime = differenceYear + " yıl";
                }
            } else if (differenceMonth > 0) {
                if (differenceMonth == 1) {
                    endtime = differenceMonth + " ay";
                } else {
                    endtime = differenceMonth + " ay";
                }
            } else if (differenceWeek > 0) {
                if (differenceWeek == 1) {
                    endtime = differenceWeek + " hafta";
                } else {
                    endtime = differenceWeek + " hafta";
                }
            } else if (differenceDays > 0) {
                // Any gap from 24 to just under 48 hours gives exactly one day, so 45 hours shows
                // "dün".
                if (differenceDays == 1) {
                    endtime = "dün";
                } else {
                    endtime = differenceDays + " gün";
                }
            } else if (differenceHours > 0) {
                if (differenceHours == 1) {
                    endtime = differenceHours + " saat önce";
                } else {
                    endtime = differenceHours + " saat önce";
                }
            } else if (differenceMinutes > 0) {
                if (differenceMinutes == 1) {
                    endtime = differenceMinutes + " dk önce";
                } else {
                    endtime = differenceMinutes + " dk önce";
                }
            } else {
                // Reached when the gap is under a minute, for example 0 to 59 seconds.
                endtime = differenceSeconds + " sn önce";
            }
        }catch (NullPointerException e){
        }
        return endtime;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        user = mDataset.get(position);
        // Set both ways because holders are recycled; a row with kid 0 hides its time label, but
        // the text is still filled in below.
        if (user.getKid() == 0){
            holder.time.setVisibility(View.GONE);
        }else {
            holder.time.setVisibility(View.VISIBLE);
        }
        holder.time.setText(TimeDifferentitaion(mDataset.get(position).getmDate() + " " + mDataset.get(position).getmTime()));
        // getLocalClassName gives the class name relative to the app package, so this matches only
        // when the host is ActivityAskOyunu.
        if (!config.VIP && Tab == 1 && activity.getLocalClassName().equals("activities.ActivityAskOyunu")){
            // Blurs at radius 40 after the circular crop and skips the memory cache; the name and
            // city views are hidden instead of filled.
            Picasso.get().load(mDataset.get(position).getProfilImage()).memoryPolicy(MemoryPolicy.NO_CACHE).transform(new Circle()).transform(new BlurTransformation(activity,40)).into(holder.imageview);
            holder.kullanici.setVisibility(View.GONE);
            holder.sehir_yas.setVisibility(View.GONE);
        }else {
            // NO_STORE keeps the downloaded picture out of the disk cache. The name and city are
            // set here, but views a locked bind hid stay hidden when the holder is reused.
            Picasso.get().load(mDataset.get(position).getProfilImage()).networkPolicy(NetworkPolicy.NO_STORE).transform(new Circle()).into(holder.imageview);
            holder.kullanici.setText(mDataset.get(position).getKullaniciAdi());
            holder.sehir_yas.setText(mDataset.get(position).getSehir());
        }

        // The locked check is repeated at tap time, so a change to config.VIP after binding
        // decides where this tap goes.
        holder.imageview.setOnClickListener(v -> {
             if (!config.VIP && Tab == 1 && activity.getLocalClassName().equals("activities.ActivityAskOyunu")) {
                 Intent i = new Intent(activity, ActivityPay.class);
                 ActivityOptions options = ActivityOptions.makeCustomAnimation(activity, R.anim.right_anim, R.anim.left_anim);
                 activity.startActivity(i, options.toBundle());
             }else {
                 Intent i = new Intent(activity, ActivityUser.class);
                 // ActivityUser receives the entry as a User under the "Data" extra, built by
                 // userCircleToUserCast.
                 i.putExtra("Data", userCircleToUserCast(mDataset.get(position)));
                 activity.startActivity(i);
                 activity.overridePendingTransition(R.anim.enter, R.anim.exit);
             }
        });
        // Hidden by default so that a holder reused from a deletable row does not keep the
        // control.
        holder.Sill.setVisibility(View.GONE);
        holder.layout_user_circle.setVisibility(View.VISIBLE); // the row may be one a delete hid
        if (mDataset.get(position).getSil() > 0 && Tab == 1) {
            holder.Sill.setVisibility(View.VISIBLE);
            holder.Sill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent first, then the card is hidden, the entry removed and
                    // all rows redrawn.
                    BegendiSil(mDataset.get(position).getId());
                    holder.layout_user_circle.setVisibility(View.GONE);
                    mDataset.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        // A tap anywhere on the card does the same as a tap on the picture.
        holder.layout_user_circle.setOnClickListener(v -> {
            if (!config.VIP && Tab == 1 && activity.getLocalClassName().equals("activities.ActivityAskOyunu")) {
                Intent i = new Intent(activity, ActivityPay.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(activity, R.anim.right_anim, R.anim.left_anim);
                activity.startActivity(i, options.toBundle());
            }else {
                Intent i = new Intent(activity, ActivityUser.class);
                i.putExtra("Data", userCircleToUserCast(mDataset.get(position)));
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Copies the fields one by one into the User constructor in its parameter order, starting with
     * the kid.
     */
    private User userCircleToUserCast(UserCircle user){
        return new User(user.getKid(), user.getKullaniciAdi(), user.getDogumTarihi(), user.getSehir(),
                user.getTelefonNo(), user.getBurc(), user.getCinsiyet(), user.isTelefonDurum(),
                user.getHakkimda(), user.getProfilImage(), user.getYasAraligi(), user.getIliskiTuru(),
                user.isKullaniciOnay(), user.isImageOnay(), user.isHakkimdaOnay(), user.isBlokDurum());
    }

    /**
     * Sends one request from a background thread; nothing is read from the response and nothing
     * runs on completion.
     */
    private class setRequest extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String url = api_url; // another delete tap may change api_url before this task runs
        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<>();
            // This header value is the only parameter posted; the delete data travels in the URL
            // query.
            postDataParams.put("HTTP_ACCEPT", "application/json");

            HttpConnectionService sh = new HttpConnectionService();
            sh.sendRequest(url, postDataParams);
            return null;
        }
    }

    /**
     * Builds the delete URL with config.KID as arg1, the entry id as arg2, zeros for arg3 to arg12
     * and the configured key, then starts a setRequest, which reads api_url when it is
     * constructed.
     */
    private void BegendiSil(Integer id){
        Log.e("Data","bgendi ıd "+id);
        api_url = "https://www.backend.example/services2/RestController2.php?set=setBegendiSil&arg1="+ config.KID +"&arg2="+id+"&arg3=0"
                    +"&arg4=0"
                    +"&arg5=0"
                    +"&arg6=0"
                    +"&arg7=0"
                    +"&arg8=0"
                    +"&arg9=0"
                    +"&arg10=0"
                    +"&arg11=0"
                    +"&arg12=0"
                    +"&SecurtyKey="+ config.SECURTY_KEY;

            // AsyncTask.execute queues tasks on a single serial executor, so repeated deletes are
            // sent one after another in tap order.
            new setRequest().execute();
    }
}
