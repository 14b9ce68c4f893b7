/*
 * Shows a list of UserMessage conversation rows, each with a circular avatar, a relative age
 * label, a short preview of the content, and a highlight for unread incoming messages. Tapping a
 * row goes through intent(): an unread row is replaced by a copy marked read, in both this
 * adapter's list and FragmentMessages.MESSAGE_LIST. The read status is then reported to the server
 * by SetServiceStubAsyncTask, using the api_url built just before. After that,
 * ActivityMessageContent is opened and the static POSITION is set so other code can find the
 * tapped row.
 */
package com.velnetra.missy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityMessageContent;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.fragments.FragmentMessages;
import com.velnetra.missy.models.UserMessage;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AdapterMessage extends RecyclerView.Adapter<AdapterMessage.MyViewHolder> implements View.OnClickListener{

    /**
     * The initial empty list is replaced by the constructor argument, so the adapter works
     * directly on the caller's list object.
     */
    private List<UserMessage> mDataset = new ArrayList<>();
    private Activity activity;
    /**
     * Overwritten on every bind, so it holds the row most recently bound, not the row being
     * clicked.
     */
    private UserMessage user;
    private String api_url = "";
    /**
     * Static, so the value is shared by every instance and stays in place after this adapter is
     * gone.
     */
    public static int POSITION;

    public AdapterMessage(List<UserMessage> mDataset, Activity activity) {
        this.mDataset = mDataset;
        this.activity = activity;
    }

    /**
     * Opens ActivityMessageContent without any "Data" extra, unlike intent().
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,ActivityMessageContent.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }


    /**
     * Appends to the shared list in place, so the caller's list grows as well.
     */
    public void UpdateList(List<UserMessage> item) {
        mDataset.addAll(item);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public List<UserMessage> getData() {
        return mDataset;
    }

    /**
     * Empties the old list before switching to the new reference, so a list the caller still holds
     * ends up empty; passing in the current list itself leaves the adapter empty.
     */
    public void adapterNotify(List<UserMessage> UpdatedList) {
        mDataset.clear();
        mDataset = UpdatedList;
        notifyDataSetChanged();
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException for a position outside the list; nothing
     * here catches it.
     */
    public void removeItem(int position) {
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at position in place, keeping order. An index error on MESSAGE_LIST is
     * only logged, so the adapter's own list is still updated.
     */
    private void updateStatus(int position,UserMessage _user) {
        mDataset.remove(position);
        mDataset.add(position,_user);

        try {
            FragmentMessages.MESSAGE_LIST.remove(position);
            FragmentMessages.MESSAGE_LIST.add(position,_user);
        }
        catch (IndexOutOfBoundsException ex)
        {
            ex.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Turns the gap between _mdate and now into one coarse label, or returns defaultDate when the
     * gap is under one day or the parse fails.
     */
    public String TimeDifferentitaion(String _mdate,String defaultDate)
    {

        // HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", new Locale("tr"));
        long diff = 0;
        try {

            // With a ParsePosition, SimpleDateFormat returns null instead of throwing on bad
            // input; the later getTime() call then throws NullPointerException, which the catch
            // turns into defaultDate.
            Date d1 = format.parse(_mdate, new ParsePosition(0));
            Date d2 = new Date();

            // in milliseconds
            diff = Math.abs(d2.getTime() - d1.getTime());

            // All units come from whole-number division of the absolute gap, with a month counted
            // as 28 days and a year as 336 days; for example, 60 days gives 2 months and 20 days
            // gives 2 weeks.
            long diffMinutes = diff / (60 * 1000)  ;
            long diffHours = diff / (60 * 60 * 1000) ;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long diffWeeks = diff / (7 * 24 * 60 * 60 * 1000);
            long diffMonths = diff / (4L * 7 * 24 * 60 * 60 * 1000);
            long diffYears = diff / (12L * 4 * 7 * 24 * 60 * 60 * 1000);

            // The checks run from the largest unit down, so the first nonzero unit wins; 400 days
            // reports 1 year, never 14 months.
            if(diffYears>0)
                return diffYears+ " yıl";

            if(diffYears<=0 && diffMonths > 0)
                return diffMonths + " ay";

            if(diffYears<=0 && diffMonths<=0 && diffWeeks > 0)
                return diffWeeks + " hafta";

            // A gap of 24 to 47 hours gives "dün"; 2 to 6 days falls to the day-count branch
            // below.
            if(diffYears<=0 && diffMonths<=0 && diffWeeks<=0 && diffDays == 1)
                return "dün";

            if(diffYears<=0 && diffMonths<=0 && diffWeeks<=0 && diffDays > 0)
                return diffDays+" gün";

            // Reached when the gap is under 24 hours, so a message from today shows the
            // defaultDate text.
            return  defaultDate;
        }
        catch (NullPointerException ex)
        {
            return defaultDate;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_message_user,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        user = mDataset.get(position);
        // Joins the signed-in user's KID and this row's getKid() with an underscore; intent()
        // URL-encodes it to identify the conversation whose read status is set.
        final String key = config.KID + "_" + mDataset.get(position).getKid();

        Picasso.get()
                .load(mDataset.get(position).getProfilImage())
                .networkPolicy(NetworkPolicy.NO_STORE)
                .transform(new Circle())
                .into(holder.loaderImageView);

        // The date is padded with " 00:00" to fit the parse pattern, so the gap is measured from
        // that date's midnight; the row's getmTime() is used when the gap is under a day.
        holder.datatime.setText(TimeDifferentitaion(mDataset.get(position).getmDate()+ " 00:00",mDataset.get(position).getmTime()));
        holder.kullanici.setText(mDataset.get(position).getKullaniciAdi());

        // The markers are tested in order and the first match wins; content containing both ".jpg"
        // and ".mp4" gets the photo label.
        if(user.getmIcerik().indexOf("CMR")>=0 )
        {
            holder.content.setText("\uD83D\uDCF7 Fotoğraf Gönderildi");
        }
        else if(user.getmIcerik().indexOf("GLR")>=0)
        {
            holder.content.setText("\uD83D\uDCF7 Fotoğraf Gönderildi");
        }
        else if(user.getmIcerik().indexOf(".png")>=0)
        {
            holder.content.setText("\uD83D\uDCF7 Fotoğraf Gönderildi");
        }
        else if(user.getmIcerik().indexOf(".jpg")>=0)
        {
            holder.content.setText("\uD83D\uDCF7 Fotoğraf Gönderildi");
        }
        else if(user.getmIcerik().indexOf("#Record")>=0)
        {
            holder.content.setText("\uD83C\uDFA4 Ses Gönderildi");
        }
        else if(user.getmIcerik().indexOf(".mp3")>=0)
        {
            holder.content.setText("\uD83C\uDFA4 Ses Gönderildi");
        }
        else if(user.getmIcerik().indexOf(".mp4")>=0)
        {
            holder.content.setText("\uD83C\uDFA5 Video Gönderildi");
        }
        else
        {
            // Content of 30 or more characters after trimming is cut to its first 28 characters
            // plus "..."; for example, 35 characters become 31.
            if(user.getmIcerik().trim().length()>=30)
                holder.content.setText(user.getmIcerik().trim().substring(0,28) +"...");
            else
                holder.content.setText(user.getmIcerik().trim());
        }

        // Highlights only rows that are unread and whose getKid() differs from config.KID; both
        // branches set every color so a recycled holder never keeps the previous row's colors.
        if (!user.ismOkuduDurum() && (user.getKid() != config.KID)) {

            holder.cardview_message.setCardBackgroundColor(Color.parseColor("#4267b2"));
            holder.kullanici.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.content.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.datatime.setTextColor(Color.parseColor("#FFFFFFFF"));

        } else {

            holder.cardview_message.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            holder.kullanici.setTextColor(Color.parseColor("#1A1A1A"));
            holder.content.setTextColor(Color.parseColor("#2B2B2B"));
            holder.datatime.setTextColor(Color.parseColor("#2B2B2B"));

        }

        // Both the card and the avatar call intent() with this bind's position and read flag,
        // looked up again in mDataset when the tap happens.
        holder.cardview_message.setOnClickListener(view -> intent(key,mDataset.get(position),mDataset.get(position).ismOkuduDurum(),position));
        holder.loaderImageView.setOnClickListener(view -> intent(key,mDataset.get(position),mDataset.get(position).ismOkuduDurum(),position));

    }

    /**
     * Updates local and server read state only when read is false; opening the conversation
     * happens on every call.
     */
    void intent(String key,UserMessage user,boolean read,int position)
    {
        if (!read) {

            // Copies every field except the first constructor argument, which becomes 0, and the
            // read flag, which becomes true, so the row is drawn as read after updateStatus
            // refreshes.
            UserMessage e = new UserMessage(0, user.getKid(), user.getKullaniciAdi() , user.getDogumTarihi() , user.getSehir() ,user.getTelefonNo(), user.getBurc(), user.getCinsiyet(), user.isTelefonDurum(), user.getHakkimda(),
                    user.getProfilImage(), user.getYasAraligi(), user.getIliskiTuru(), user.isKullaniciOnay(), user.isImageOnay(), user.isHakkimdaOnay(), user.isBlokDurum(), user.getmIcerik(), true, user.getmDate(), user.getmTime());

            updateStatus(position,e);

            try {
                // If encoding throws, api_url keeps its previous value and the task below still
                // sends it.
                api_url = "https://www.service-host.example/services2/RestController2.php?set=setmessagestatus&arg1=" + URLEncoder.encode(key, "utf-8") + "&arg2=0&arg3=0&arg4=0&arg5=1&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=" + config.KID +"&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // The task must be created after api_url is assigned, because it copies the URL at
            // construction.
            new SetServiceStubAsyncTask().execute();
        }

            // Set before the activity starts, so it already points at the tapped row when the next
            // screen opens.
            POSITION = position;

            Intent intent = new Intent(activity, ActivityMessageContent.class);
            // Passes the object from before the update, whose read flag still holds the value it
            // had before the tap.
            intent.putExtra("Data", user);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        private LoaderTextView kullanici;
        private LoaderTextView content;
        private LoaderImageView loaderImageView;
        private androidx.cardview.widget.CardView cardview_message;
        private TextView datatime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            kullanici = itemView.findViewById(R.id.card_message_kullanici_adi);
            content = itemView.findViewById(R.id.card_message_content);
            loaderImageView = itemView.findViewById(R.id.card_message_image);
            cardview_message = itemView.findViewById(R.id.cardview_message);
            datatime = itemView.findViewById(R.id.card_message_datetime);
        }

    }

    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        HashMap<String, String> postDataParams;
        /**
         * Initialized inside the constructor, so the task keeps the URL built for this tap even if
         * api_url changes before doInBackground runs.
         */
        String url = api_url; // another unread tap may change api_url before this task runs

        public SetServiceStubAsyncTask() {

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Sends a request carrying only HTTP_ACCEPT, and nothing is done with the result.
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
