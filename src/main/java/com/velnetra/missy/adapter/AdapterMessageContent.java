/*
 * Shows a chat conversation in a RecyclerView, one card_message_content row per
 * UserMessageContent. Messages whose getMeID equals config.KID are drawn in the right-hand bubble,
 * and all others in the left-hand bubble with the sender's avatar. onBindViewHolder first resets
 * the recycled row, then decides by the content text: a fixed marker text shows only the
 * Cevapsiz_arama view, and content containing image, video or audio extensions switches the bubble
 * to an image, a tap-to-play video or a voice player. Voice playback shares one MediaPlayer and
 * its row position calanSes across all rows, and sesiDurdur is the only place that ends it.
 * Tapping a sender's avatar runs UserInfo, whose background task fetches that user and opens
 * ActivityUser.
 */
package com.velnetra.missy.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.User;
import com.velnetra.missy.models.UserMessageContent;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMessageContent extends RecyclerView.Adapter<AdapterMessageContent.MyViewHolder> {

    /**
     * The caller's own list object, not a copy: updateList, addItems and clearAdapter change it in
     * place, so the caller sees those changes too.
     */
    private List<UserMessageContent> mDataset;
    private Activity activity;
    /**
     * Scratch results of indexOf, rewritten on every bind and read only within that bind; -1 means
     * the extension is absent.
     */
    private int jpg_index;
    private int png_index;
    private int jpeg_index;
    private int index_mp4;
    private int _3gp_index;
    private int mp3_index;

    /**
     * Request URL built by UserInfo; each ServiceCountStubAsyncTask copies it when the task is
     * constructed.
     */
    private String APIServis = "";

    private MediaPlayer mediaPlayer; // the voice message playing: one at a time
    private int calanSes = -1; // its position, whose row shows pause until it ends

    public AdapterMessageContent(List<UserMessageContent> myDataset, Activity activity) {
        mDataset = myDataset;
        this.activity = activity;
    }


    /**
     * Appends to the end of the shared list and rebinds every row; an empty list still triggers a
     * full rebind.
     */
    public void updateList(List<UserMessageContent> list) {
        mDataset.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one message and rebinds all rows, not just the new one.
     */
    public void addItems(UserMessageContent value) {
        mDataset.add(value);
        notifyDataSetChanged();
    }


    /**
     * Empties the shared list, so getItemCount drops to zero and no rows are shown.
     */
    public void clearAdapter() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_message_content, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    // Returns a relative age label (years, months, weeks, days) or olderTime when the message is less than a day old
    public String TimeDifferentitaion(String olderDate, String olderTime) {
        // The pattern expects date and time joined by one space, which is how onBindViewHolder
        // builds olderDate from getmDate and getmTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        try {
            // With a ParsePosition, parse returns null instead of throwing when the text doesn't
            // match, so the getTime call throws the NullPointerException caught below.
            long time = simpleDateFormat.parse(olderDate, new ParsePosition(0)).getTime();

            // Math.abs makes a timestamp in the future count the same as one that far in the past;
            // every division below truncates.
            long dakika = Math.abs(new Date().getTime() - time) / 1000L / 60L;
            long saat = dakika / 60L;
            long gun = saat / 24L;
            long hafta = gun / 7L;
            // Months are counted as four weeks and years as twelve such months, so 28 days already
            // read as 1 month and 336 days as 1 year.
            long ays = hafta / 4L;
            long yils = ays / 12L;

            // The largest nonzero unit wins. Example: 10 days ago gives dakika 14400, saat 240,
            // gun 10, hafta 1, ays 0, so the result is 1 followed by the week word.
            if (yils > 0) {
                return yils + " y\u0131l";
            } else if (ays > 0) {
                return ays + " ay";
            } else if (hafta > 0) {
                return hafta + " hafta";
            } else if (gun == 1) {
                return "d\u00fcn";
            } else if (gun > 0) {
                return gun + " g\u00fcn";
            }
        } catch (NullPointerException e) {
            // unparseable date: fall back to the plain time
        }
        // Reached when the message is under 24 hours old or the date text could not be parsed.
        return olderTime;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // A recycled row still carries the last message's visibility and icons, so everything is
        // hidden and cleared before this message decides what to show.
        holder.left_card_content.setVisibility(View.GONE);
        holder.right_card_content.setVisibility(View.GONE);
        holder.right_content_time_text.setVisibility(View.GONE);
        holder.left_content_time_text.setVisibility(View.GONE);
        holder.left_content_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.right_content_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.left_card_content.setOnClickListener(null); // a recycled row keeps no tap of its last message
        holder.right_card_content.setOnClickListener(null);

        holder.Cevapsiz_arama.setVisibility(View.GONE);

        // The whole content must equal the fixed marker text exactly; then both bubbles stay
        // hidden and nothing else is bound for this row.
        if (mDataset.get(position).getmIcerik().equals("Cevaps\u0131z Arama")) {

            holder.right_card_content.setVisibility(View.GONE);
            holder.left_card_content.setVisibility(View.GONE);
            holder.Cevapsiz_arama.setVisibility(View.VISIBLE);

        } else {
            holder.Cevapsiz_arama.setVisibility(View.GONE);

            // The same sender test is repeated in every media branch below: equal to config.KID
            // means the right-hand bubble without avatar, otherwise the left-hand bubble.
            if (mDataset.get(position).getMeID() == config.KID) {

                holder.right_card_content.setVisibility(View.VISIBLE);
                holder.left_card_content.setVisibility(View.GONE);

                holder.right_content_text.setText(mDataset.get(position).getmIcerik());

                // Passes the joined date and time for parsing and the bare time as the fallback
                // label.
                holder.right_content_time_text.setText(TimeDifferentitaion(mDataset.get(position).getmDate() + " " + mDataset.get(position).getmTime(), mDataset.get(position).getmTime()));
                // The time view is shown only when the computed label has text.
                if (!holder.right_content_time_text.getText().equals("")) {
                    holder.right_content_time_text.setVisibility(View.VISIBLE);
                } else {
                    holder.right_content_time_text.setVisibility(View.GONE);
                }
            } else {

                holder.right_card_content.setVisibility(View.GONE);
                holder.left_card_content.setVisibility(View.VISIBLE);

                // Picasso scales the avatar to 150 px high with width following the aspect ratio
                // and crops it with the Circle transformation; NO_STORE keeps the response out of
                // the disk cache.
                Picasso.get()
                        .load(mDataset.get(position).getImage())
                        .networkPolicy(NetworkPolicy.NO_STORE)
                        .resize(0, 150)
                        .transform(new Circle())
                        .into(holder.left_card_avatar_image);

                holder.left_content_text.setText(mDataset.get(position).getmIcerik());
                holder.left_content_time_text.setText(TimeDifferentitaion(mDataset.get(position).getmDate() + " " + mDataset.get(position).getmTime(), mDataset.get(position).getmTime()));

                // The listener captures this bind's position, so the lookup is for the sender of
                // the message bound here.
                holder.left_card_avatar_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UserInfo(mDataset.get(position).getMeID());
                    }
                });


                if (!holder.left_content_time_text.getText().equals("")) {
                    holder.left_content_time_text.setVisibility(View.VISIBLE);
                } else {
                    holder.left_content_time_text.setVisibility(View.GONE);
                }
            }


            //Resim gönderirse kontrol
            jpg_index = mDataset.get(position).getmIcerik().indexOf(".jpg");
            png_index = mDataset.get(position).getmIcerik().indexOf(".png");
            jpeg_index = mDataset.get(position).getmIcerik().indexOf(".jpeg");

            // A match anywhere counts, even at index 0; the content is then appended to the upload
            // base URL as the image's file name.
            if (jpg_index >= 0 || png_index >= 0 || jpeg_index >= 0) {
                // Own image: the text is hidden and emptied and the right bubble shows the
                // picture.
                if (mDataset.get(position).getMeID() == config.KID) {//Benim gönderdiğim
                    holder.right_content_text.setVisibility(View.GONE);
                    holder.right_content_image.setVisibility(View.VISIBLE);

                    holder.right_card_content.setVisibility(View.VISIBLE);
                    holder.left_card_content.setVisibility(View.GONE);
                    holder.right_content_text.setText("");

                    Picasso.get()
                            .load("https://www.chatservice.example/upload/" + mDataset.get(position).getmIcerik())
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .into(holder.right_content_image);

                    // Each tap builds a new full-screen Dialog whose PhotoView loads the same
                    // image again for zooming; an exception while starting the load is ignored so
                    // the dialog still shows.
                    holder.right_card_content.setOnClickListener(v -> {
                        final Dialog pictureDialog = new Dialog(activity);
                        pictureDialog.setContentView(R.layout.dialog_zoom_photo);
                        PhotoView photoView = pictureDialog.findViewById(R.id.zoom_image);
                        try {
                            Picasso.get()
                                    .load("https://www.chatservice.example/upload/" + mDataset.get(position).getmIcerik())
                                    .networkPolicy(NetworkPolicy.NO_STORE)
                                    .into(photoView);
                        } catch (Exception ignored) {
                        }

                        // MATCH_PARENT on both axes makes the dialog window fill the available
                        // space instead of wrapping the photo.
                        pictureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pictureDialog.show();
                    });

                } else { //Diğerlerinin gönderdikleri
                    holder.left_content_text.setVisibility(View.GONE);
                    holder.left_content_image.setVisibility(View.VISIBLE);

                    holder.right_card_content.setVisibility(View.GONE);
                    holder.left_card_content.setVisibility(View.VISIBLE);
                    holder.left_content_text.setText("");

                    // The avatar is loaded again the same way as in the left-hand branch above.
                    Picasso.get()
                            .load(mDataset.get(position).getImage())
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .resize(0, 150)
                            .transform(new Circle())
                            .into(holder.left_card_avatar_image);

                    Picasso.get()
                            .load("https://www.chatservice.example/upload/" + mDataset.get(position).getmIcerik())
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .into(holder.left_content_image);


                    //Resim üzerine tıklandığında dialog ile büyütme
                    holder.left_card_content.setOnClickListener(v -> {
                        // Same zoom dialog as for own images, built anew on each tap.
                        final Dialog pictureDialog = new Dialog(activity);
                        pictureDialog.setContentView(R.layout.dialog_zoom_photo);

                        PhotoView photoView = pictureDialog.findViewById(R.id.zoom_image);
                        try {
                            Picasso.get()
                                    .load("https://www.chatservice.example/upload/" + mDataset.get(position).getmIcerik())
                                    .networkPolicy(NetworkPolicy.NO_STORE)
                                    .into(photoView);
                        } catch (Exception ignored) {
                        }

                        pictureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pictureDialog.show();
                    });
                }

            } else {
                // No image extension: both image views are hidden and both text views shown again,
                // undoing what a recycled image row had set.
                holder.right_content_image.setVisibility(View.GONE);
                holder.left_content_image.setVisibility(View.GONE);

                holder.left_content_text.setVisibility(View.VISIBLE);
                holder.right_content_text.setVisibility(View.VISIBLE);
            }


            index_mp4 = mDataset.get(position).getmIcerik().indexOf(".mp4");
            // Unlike the image check, a match at index 0 is ignored, so only content with at least
            // one character before .mp4 counts.
            if (index_mp4 >= 1) {
                if (mDataset.get(position).getMeID() == config.KID) {

                    holder.right_content_text.setVisibility(View.GONE);
                    holder.right_content_video.setVisibility(View.VISIBLE);

                    holder.right_card_content.setVisibility(View.VISIBLE);
                    holder.left_card_content.setVisibility(View.GONE);

                    holder.right_content_text.setText("");


                    // Nothing streams until the tap: each tap creates a new MediaController
                    // anchored to the video view, sets the path under the video upload location
                    // and starts playback.
                    holder.right_card_content.setOnClickListener(v -> {
                        MediaController mediaController = new MediaController(activity);
                        mediaController.setAnchorView(holder.right_content_video);
                        //specify the media player
                        holder.right_content_video.setMediaController(mediaController);
                        holder.right_content_video.setVideoPath("https://www.chatservice.example/upload_vv/video/" + mDataset.get(position).getmIcerik());
                        holder.right_content_video.requestFocus();
                        holder.right_content_video.start();

                    });
                } else {
                    holder.left_content_text.setVisibility(View.GONE);
                    holder.left_content_video.setVisibility(View.VISIBLE);

                    holder.right_card_content.setVisibility(View.GONE);
                    holder.left_card_content.setVisibility(View.VISIBLE);
                    holder.left_content_text.setText("");


                    holder.left_card_content.setOnClickListener(v -> {
                        MediaController mediaController = new MediaController(activity);
                        mediaController.setAnchorView(holder.left_content_video);
                        //specify the media player
                        holder.left_content_video.setMediaController(mediaController);
                        holder.left_content_video.setVideoPath("https://www.chatservice.example/upload_vv/video/" + mDataset.get(position).getmIcerik());
                        holder.left_content_video.requestFocus();
                        holder.left_content_video.start();
                    });
                }
            } else {

                // Hides both video views for non-video content, which also clears them on recycled
                // rows.
                holder.right_content_video.setVisibility(View.GONE);
                holder.left_content_video.setVisibility(View.GONE);

                holder.left_content_text.setVisibility(View.VISIBLE);
                holder.right_content_text.setVisibility(View.VISIBLE);
            }


            _3gp_index = mDataset.get(position).getmIcerik().indexOf(".3gp");
            mp3_index = mDataset.get(position).getmIcerik().indexOf(".mp3");
            // Voice content is expected as a length part and a file name joined by #: for 7#a.3gp
            // the label reads 00:07 and a.3gp is the file played.
            if (_3gp_index >= 1 || mp3_index >= 1) {

                if (mDataset.get(position).getMeID() == config.KID) {

                    holder.right_card_content.setVisibility(View.VISIBLE);
                    holder.left_card_content.setVisibility(View.GONE);

                    holder.right_content_text.setText(" 00:0" + mDataset.get(position).getmIcerik().split("#")[0] + "   Ses Dosyas\u0131           ");
                    // The right-hand icon is chosen from calanSes, so a row rebound or scrolled
                    // back into view while its voice plays keeps the pause icon.
                    holder.right_content_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone, 0, position == calanSes ? R.drawable.pause : R.drawable.play, 0);

                    holder.right_card_content.setOnClickListener(v -> {
                        // sesiDurdur must run before calanSes is overwritten: it releases the old
                        // player and uses the old position to give that row its play icon back.
                        // Tapping the playing row therefore restarts it from the beginning.
                        sesiDurdur();
                        mediaPlayer = new MediaPlayer();
                        calanSes = position;
                        holder.right_content_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone, 0, R.drawable.pause, 0);

                        try {
                            // Content without # makes split(...)[1] throw
                            // ArrayIndexOutOfBoundsException, which the catch below turns into a
                            // stop that restores this row's play icon.
                            mediaPlayer.setDataSource("https://www.chatservice.example/upload_vv/voice/" + mDataset.get(position).getmIcerik().split("#")[1]);
                            // prepareAsync returns at once and playback starts from the prepared
                            // callback, so the UI thread doesn't wait for the stream.
                            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                            mediaPlayer.setOnCompletionListener(mp -> sesiDurdur()); // also called after an error
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            // mediaPlayer and calanSes are already set here, so sesiDurdur
                            // releases this new player and rebinds this row with the play icon.
                            sesiDurdur();
                        }
                    });


                } else {

                    holder.right_card_content.setVisibility(View.GONE);
                    holder.left_card_content.setVisibility(View.VISIBLE);

                    holder.left_content_text.setText(" 00:0" + mDataset.get(position).getmIcerik().split("#")[0] + "   Ses Dosyas\u0131           ");
                    holder.left_content_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone, 0, position == calanSes ? R.drawable.pause : R.drawable.play, 0);

                    // Same voice playback as in the right-hand branch, bound to the left bubble.
                    holder.left_card_content.setOnClickListener(v -> {
                        sesiDurdur();
                        mediaPlayer = new MediaPlayer();
                        calanSes = position;

                        holder.left_content_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone, 0, R.drawable.pause, 0);
                        try {
                            mediaPlayer.setDataSource("https://www.chatservice.example/upload_vv/voice/" + mDataset.get(position).getmIcerik().split("#")[1]);
                            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                            mediaPlayer.setOnCompletionListener(mp -> sesiDurdur()); // also called after an error
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            sesiDurdur();
                        }
                    });
                }
            } else {

                // Non-audio content: both text views are made visible again; the audio icons were
                // already cleared at the top of this bind.
                holder.left_content_text.setVisibility(View.VISIBLE);
                holder.right_content_text.setVisibility(View.VISIBLE);
            }


        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    // Ends the voice message playing, if any: frees its player and gives its row the play icon back
    private void sesiDurdur() {
        // Has no effect when no player exists, as before the first tap or when called twice in a
        // row.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // Asks the RecyclerView to rebind the row that was playing; by the time it rebinds
            // calanSes no longer holds its position unless that same row was tapped again, so it
            // gets the play icon.
            notifyItemChanged(calanSes);
            calanSes = -1;
        }
    }

    /**
     * Builds the lookup request from config.KID, the tapped sender's meID and config.SECURTY_KEY,
     * stores it in APIServis and starts a new task at once; each tap makes its own task.
     */
    private void UserInfo(Integer meID) {

        APIServis = "https://www.chatservice.example/services2/RestController2.php?view=userinfo&subview=2&arg1=" + config.KID + "&arg2=" + meID + "&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
        ServiceCountStubAsyncTask asyncTask = new ServiceCountStubAsyncTask();
        asyncTask.execute();
    }

    /**
     * Fetches one user's details off the UI thread and opens ActivityUser with the result;
     * AsyncTask runs doInBackground on a worker thread and onPostExecute back on the UI thread.
     */
    private class ServiceCountStubAsyncTask extends AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // another avatar tap may change APIServis before this task runs
        int success = 0; // this lookup's own answer, not another tap's
        JSONArray restulJsonArray;

        public ServiceCountStubAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            // The request carries a single HTTP_ACCEPT parameter, and whatever sendRequest returns
            // is parsed as JSON below.
            response = new HttpConnectionService().sendRequest(url, postDataParams);

            try {
                // success is set before parsing and reset only on JSONException, so a non-JSON
                // response or a missing output key leaves success 0 and restulJsonArray null.
                success = 1;
                JSONObject jsonObject = new JSONObject(response);

                restulJsonArray = jsonObject.getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // One ActivityUser is started per element of output, so an empty array opens nothing
            // and several elements open several screens.
            if (success == 1) {
                if (restulJsonArray != null) {

                    for (int j = 0; j < restulJsonArray.length(); j++) {

                        try {
                            JSONObject jsonObject = restulJsonArray.getJSONObject(j);

                            Intent intent = new Intent(activity, ActivityUser.class);
                            // Integer flags become booleans by > 0, and ImagePath is appended to
                            // the upload base URL. A missing key or wrong type throws
                            // JSONException, which skips only this element.
                            intent.putExtra("Data", new User(jsonObject.getInt("ID"), jsonObject.getString("KullaniciAdi"), jsonObject.getString("DogumTarihi"), jsonObject.getString("Sehir"), jsonObject.getString("Telefon"), jsonObject.getString("Burc"), jsonObject.getString("Cinsiyet"), jsonObject.getInt("TelNoDurum") > 0 ? true : false, jsonObject.getString("Hakkimda"), "https://www.chatservice.example/upload/" + jsonObject.getString("ImagePath"), jsonObject.getString("YasAraligi"), jsonObject.getString("IliskiTuru"), jsonObject.getInt("KulS") > 0 ? true : false, jsonObject.getInt("ImaS") > 0 ? true : false, jsonObject.getInt("HakS") > 0 ? true : false, jsonObject.getInt("BlokStatus") > 0 ? true : false));


                            activity.startActivity(intent);
                            // Replaces the default transition with R.anim.enter and R.anim.exit;
                            // it has to follow startActivity to apply to that launch.
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Holds one row's views, looked up once when the row is created so binding never searches the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout left_card_content;
        private TextView left_content_text;
        private TextView left_content_time_text;
        private LoaderImageView left_card_avatar_image;
        private VideoView left_content_video;
        private LoaderImageView left_content_image;


        private FrameLayout right_card_content;
        private TextView right_content_time_text;
        private TextView right_content_text;
        private VideoView right_content_video;
        private LoaderImageView right_content_image;
        /**
         * Shown alone, in place of both bubbles, for the fixed marker message.
         */
        private RelativeLayout Cevapsiz_arama;

        private TextView center_content;


        public MyViewHolder(View itemView) {
            super(itemView);

            left_card_content = itemView.findViewById(R.id.left_card_content);
            left_content_text = itemView.findViewById(R.id.left_content);
            left_content_time_text = itemView.findViewById(R.id.left_content_time);
            left_card_avatar_image = itemView.findViewById(R.id.left_card_avatar);
            left_content_video = itemView.findViewById(R.id.left_content_video);
            left_content_image = itemView.findViewById(R.id.left_content_image);


            right_card_content = itemView.findViewById(R.id.right_card_content);
            right_content_time_text = itemView.findViewById(R.id.right_content_time);
            right_content_text = itemView.findViewById(R.id.right_content);
            right_content_video = itemView.findViewById(R.id.right_content_video);
            right_content_image = itemView.findViewById(R.id.right_content_image);

            Cevapsiz_arama=itemView.findViewById(R.id.Cevapsiz_arama);

        }
    }
}
