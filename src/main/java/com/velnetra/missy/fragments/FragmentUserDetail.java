/*
 * Shows one user's profile in a fragment. The User passed in the arguments fills the name, about
 * text, city, age and sign views, and an image slider that starts with the profile photo and later
 * gains gallery photos. Network work runs in four AsyncTask subclasses. Each copies the shared
 * APIServis field when it is constructed, so a caller must set APIServis immediately before
 * creating each task. Opening the view starts GalleryTask, whose onPostExecute then starts
 * FriendStatusTask to set the follow toggle, while the follow, kiss and call buttons start their
 * own requests; the static isCancelled flag lets pause, back and slider scrolling make waiting
 * tasks skip their request.
 */
package com.velnetra.missy.fragments;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityMessageContent;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.NotificationSend;
import com.velnetra.missy.models.User;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserDetail extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{


    /**
     * Extra for the user to be displayed.
     */
    private static final String EXTRA_USER = "animal_item";

    /**
     * Extra for the transition name.
     */
    private static final String EXTRA_TRANSITION_NAME = "transition_name";

    /**
     * Request code passed to requestPermissions for CALL_PHONE; onRequestPermissionsResult places
     * the call only when the answer carries this same code.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    /**
     * Buttons of the bottom sheet opened from the detail button; they are looked up and rebound
     * every time that sheet is created.
     */
    Button btn_engelle;
    Button btn_cancel;

    //Globals
    private SegmentControl mSegmentHorzontal;
    /**
     * Kiss button; KissTask tints it with colorPrimary when the server's answer is within the free
     * limit.
     */
    ImageView opucuk;
    /**
     * Follow toggle; its checked state at click time picks the add or delete request, and
     * FriendStatusTask sets it from the server's answer.
     */
    CustomToggleButton takip_et;

    /**
     * Slider holding the profile photo first and the gallery photos appended later by
     * GalleryTask.onPostExecute.
     */
    private SliderLayout mDemoSlider;
    ImageView loaderImageView;
    TextView hakkimda;

    /**
     * Id of the shown user, copied from user.getKid(); sent as arg1 in the gallery request, as
     * arg2 in the friend and kiss requests, and used as the notification target.
     */
    int ID;

    View mview;

    ViewPager mPager;

    /**
     * Holds the last slide created by GalleryTask; onViewCreated uses a local of the same name for
     * the profile photo instead of this field.
     */
    DefaultSliderView textSliderView;

    User user;

    /**
     * Bottom sheet from the detail button, kept in a field so the inner click listeners can
     * dismiss it.
     */
    BottomSheetDialog dialog;

    /**
     * Static, so one flag is shared by every instance of this fragment and all their tasks. Each
     * task checks it only once, at the start of doInBackground, so setting it true after a request
     * has begun does not stop that request or its onPostExecute.
     */
    public static boolean isCancelled;

    View view;
    /**
     * Per-instance guard so the gallery request is started only on the first onViewCreated of this
     * instance, not again if the view is recreated.
     */
    boolean notrepeat=false;

    TextView user_name;
    /**
     * URL hand-off to the tasks: each task copies this into its url field when constructed, so
     * whatever is set here is used by the next task created.
     */
    String APIServis="";
    /**
     * Number used by both call paths, the direct call and the one after the permission answer.
     */
    String PHONE="";
    String KullaniciAdi="";
    /**
     * Last Durum value above 20 from a kiss answer; it is only written in this class.
     */
    int count=0;

    public FragmentUserDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is also kept in the view field; onViewCreated receives the same view
        // as v.
        view = inflater.inflate(R.layout.activity_user, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        System.gc();
        // Reset so tasks started by this new view are not skipped because an earlier pause, back
        // press or scroll left the shared flag true.
        isCancelled=false;
        mview=v;

        hakkimda=(TextView)v.findViewById(R.id.user_hakkimda);
        user_name=(TextView)v.findViewById(R.id.user_kullaniciadi);


        int actionBarSize = 0;
        final TypedValue typedValue = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getActivity().getResources().getDisplayMetrics());
        }

        // Get arguments.
        user = getArguments().getParcelable(EXTRA_USER);
        String transitionName = getArguments().getString(EXTRA_TRANSITION_NAME);


        mDemoSlider = (SliderLayout)v.findViewById(R.id.slider);
        // user must be non-null here: without an EXTRA_USER argument getParcelable returns null
        // and these getters throw.
        hakkimda.setText(user.getHakkimda());
        user_name.setText(user.getKullaniciAdi());

        // ID is set before the gallery URL below is built, because that URL embeds it.
        ID=user.getKid();
        PHONE=user.isTelefonDurum() ? user.getTelefonNo() : ""; // a hidden number is not called, as in ActivityUser

        //START TO GALLERYTASK

        if(notrepeat==false)
        {

            // Gallery request for this user: arg1 carries the shown user's id and arg11 the
            // logged-in id from config.KID.
            APIServis ="https://www.api-host.example/services2/RestController2.php?view=galeri&subview=1&arg1="+ID+"&arg2=0&arg3=0&SecurtyKey="+config.SECURTY_KEY+"&arg11="+config.KID;

            // GalleryTask captures the URL above as it is constructed here; its onPostExecute then
            // chains the friend status request.
            new GalleryTask().execute();

            notrepeat=true;
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Auto-cycle interval passed to the slider, 10000 milliseconds, that is 10 seconds per
        // slide.
        mDemoSlider.setDuration(10000);
        mDemoSlider.addOnPageChangeListener(this);
        // Replaces the Accordion transformer set a few lines above, so ZoomOut is the one in
        // effect.
        mDemoSlider.setPresetTransformer("ZoomOut");

        HashMap<String,String> url = new HashMap<String, String>();
        // The profile photo is added now, under key "-1", so it becomes the first slide; gallery
        // photos are only appended after the gallery request answers.
        url.put("-1", user.getProfilImage());

        for(String name : url.keySet()){
            try{
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView.image(url.get(name))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);

                // An IllegalArgumentException while building or adding the slide is swallowed,
                // leaving the slider without that photo.
                mDemoSlider.addSlider(textSliderView);
            }
            catch (IllegalArgumentException e)
            {

            }

        }

        //BUTTONS
        ImageView backBtn = (ImageView)v.findViewById(R.id.back_btn);
        Button mesajBtn=(Button)v.findViewById(R.id.user_mesaj_btn);
        takip_et=(CustomToggleButton) v.findViewById(R.id.user_takip_et);
        ImageView phoneBtn=(ImageView)v.findViewById(R.id.user_phone_btn);
        opucuk=(ImageView)v.findViewById(R.id.user_opucuk_btn);
        ImageView detayBtn=(ImageView)v.findViewById(R.id.btn_detay);

        //BiyografikBilgiler
        TextView biyo_location=(TextView)v.findViewById(R.id.biyo_location);
        TextView biyo_age=(TextView)v.findViewById(R.id.biyo_age);
        TextView biyo_burc=(TextView)v.findViewById(R.id.biyo_burc);

        // Empty city, birth date or sign each fall back to the text Belirtilmedi.
        if (!user.getSehir().equals("")){
            biyo_location.setText(user.getSehir());
        }
        else{
            biyo_location.setText("Belirtilmedi");
        }

        // 30 stays as the base of the age range shown further down when no birth date is given.
        int age=30;
        if (!user.getDogumTarihi().equals("")){

            String asString = user.getDogumTarihi();
            // Expects at least three pieces separated by '/', with a numeric third piece read as
            // the year; a shorter or non-numeric value throws from the lines below, as nothing
            // here catches it.
            String[] strs = asString.split("/");

            int k = Integer.parseInt(strs[2]);
            Calendar cal = Calendar.getInstance();
            int year=cal.get(Calendar.YEAR);
            // With current year Y and third piece k, age becomes Y minus k, then one less when
            // Utils.dogumGunuGelmedi returns true for the full string.
            age = year - k;
            if(Utils.dogumGunuGelmedi(asString))
                age--; // birthday not yet reached this year

            // The age text is only set when a birth date exists; otherwise the else branch shows
            // the fallback.
            biyo_age.setText(String.valueOf(age)+" "+"Yaşında");
        }
        else{
            biyo_age.setText("Belirtilmedi");
        }

        if (!user.getBurc().equals("")){
            biyo_burc.setText(user.getBurc());
        }
        else{
            biyo_burc.setText("Belirtilmedi");
        }

        //Ozellikler
        TextView ozellik_age = (TextView) v.findViewById(R.id.ozellik_age);
        TextView ozellik_iliski = (TextView) v.findViewById(R.id.ozellik_iliski);

        try {
            // Shows a four-year span starting at age: an age of 30 gives "30-34" followed by the
            // suffix text.
            ozellik_age.setText(String.valueOf(age)+"-"+(age+4)+" Yaşlarında");
            ozellik_iliski.setText("");

        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(getActivity(), "Sanırım bir sorun oluştu." +
                    "Lütfen işlemi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }

        // Three independent coin flips each append one label, so this line can change on every
        // view creation and stays empty when all three come up false.
        try{
            if (getRandomBoolean()) {
                ozellik_iliski.setText(" Ciddi");
            }

            if (getRandomBoolean()) {
                ozellik_iliski.setText(ozellik_iliski.getText()+" Sohbet");
            }

            if (getRandomBoolean()) {
                ozellik_iliski.setText(ozellik_iliski.getText()+" Arkadaşlık");
            }

        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            Toast.makeText(getActivity(), "Sanırım bir sorun oluştu." +
                    "Lütfen işlemi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }

        detayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new sheet is inflated on every tap. It cannot be closed by touching outside or
                // by back, so only its two buttons dismiss it.
                View contentView = getLayoutInflater().inflate(R.layout.dialog_bottom_user_details, null);
                dialog = new BottomSheetDialog(getActivity());
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                Button btn_sifre_degistir=(Button)contentView.findViewById(R.id.btn_sifre_degistir);
                // The layout's password button is hidden on this screen.
                btn_sifre_degistir.setVisibility(View.GONE);

                btn_cancel=(Button) contentView.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn_engelle=(Button) contentView.findViewById(R.id.btn_engelle);
                btn_engelle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

        mesajBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the conversation with this user, passing the user's id and name and an MID
                // extra of -1.
                Intent nIntent=new Intent(getActivity(), ActivityMessageContent.class);
                nIntent.putExtra("YouID",user.getKid());
                nIntent.putExtra("KullaniciAdi",user.getKullaniciAdi());
                nIntent.putExtra("MID",-1);
                startActivity(nIntent);

                // Applies the enter and exit animations to the activity switch just started.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        takip_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset so the request below is not skipped after an earlier pause or scroll.
                isCancelled=false;

                if (takip_et.isChecked()) {

                    //Arkadaşlık isteği gönder
                    APIServis="https://www.api-host.example/services2/RestController2.php?set=setfriendadd&arg1="+config.KID+"&arg2="+ID+"&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey="+config.SECURTY_KEY;
                    // SetServiceTask copies the add URL just built, with arg1 the logged-in id and
                    // arg2 the shown user's id.
                    new SetServiceTask().execute();

                    // A type 2 notification goes to the shown user as soon as the request is
                    // queued, without waiting for its answer.
                    new NotificationSend().SendMessage(ID,"Kişi size arkadaşlık isteği gönderdi...",2);

                }
                else {

                    //Arkadaşlık isteğini geri al
                    APIServis="https://www.api-host.example/services2/RestController2.php?set=setfrienddel&arg1="+config.KID+"&arg2="+ID+"&arg3=0&arg4=0&arg5=1&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey="+config.SECURTY_KEY;
                    // Withdrawing sends only the delete request; no notification goes out on this
                    // branch.
                    new SetServiceTask().execute();

                }
            }
        });

        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users without VIP get an offer dialog instead, and the return below means
                // neither the permission check nor the call runs.
                if(config.VIP==false)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("VIP UYE OL");
                    builder.setMessage("VIP olmadığınız için bu kişiyi arayamazsınız!" +
                            " Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                    builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("VIP ÜYE OL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The positive button opens the payment screen with the right and left
                            // custom animations.
                            Intent intent = new Intent(getActivity(), ActivityPay.class);
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_anim, R.anim.left_anim);
                            startActivity(intent, options.toBundle());
                        }
                    });
                    builder.show();

                    return;
                }

                // CALL_PHONE is a runtime permission; when it is not yet granted the call waits
                // for the user's answer instead of starting here.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL); // the answer comes to onRequestPermissionsResult


                }

                else {
                    // When the number is hidden PHONE is empty, so the URI becomes just tel: with
                    // no digits.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+PHONE));
                    startActivity(intent);

                }
            }
        });

        opucuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset so the kiss request is not skipped after an earlier pause or scroll.
                isCancelled=false;
                // Kiss request from config.KID as arg1 to this user as arg2; arg3 to arg12 are all
                // sent as 0.
                APIServis="https://www.api-host.example/services2/RestController2.php?set=setkissbot" +
                        "&arg1="+config.KID+
                        "&arg2="+ID+
                        "&arg3=0" +
                        "&arg4=0" +
                        "&arg5=0" +
                        "&arg6=0" +
                        "&arg7=0" +
                        "&arg8=0" +
                        "&arg9=0" +
                        "&arg10=0" +
                        "&arg11=0" +
                        "&arg12=0" +
                        "&SecurtyKey="+ config.SECURTY_KEY;

                // KissTask reads Durum from the answer to choose between the limit dialog and the
                // success tint.
                new KissTask().execute();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before leaving so any task whose doInBackground has not begun skips its
                // request.
                isCancelled=true;
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * A new Random is made on each call, so the three calls in onViewCreated give independent
     * results.
     */
    public boolean getRandomBoolean() {
        Random random = new Random();
        return random.nextBoolean();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs this request code and a first grant result; a denial, or an empty result array,
        // which the platform sends when the request is interrupted, ends without a call.
        if (requestCode == REQUEST_PHONE_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+PHONE)));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Marks waiting tasks to skip their request once the fragment leaves the foreground;
        // onViewCreated and the button handlers set it back to false.
        isCancelled=true;
    }



    @Override
    public void onSliderClick(BaseSliderView slider) {

        // A full-screen dialog shows the tapped slide's image URL, whether the profile photo or a
        // gallery photo.
        final Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_zoom_photo);

        ImageView imageView=(ImageView) dialog.findViewById(R.id.zoom_image);

        try {
            // Picasso neither reads nor writes its memory cache and does not store the response on
            // disk, so each zoom fetches the image again; any exception while starting the load is
            // ignored.
            Picasso.get()
                    .load(slider.getUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .centerCrop()
                    .into(imageView);
        }
        catch (Exception e){

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is sized after setContentView so the dialog fills the screen; tapping the
        // image closes it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
       // Every scroll state change of the slider sets the shared flag, so any task whose
       // doInBackground has not yet begun skips its request.
       isCancelled=true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    //GALLERY TASK
    private class GalleryTask extends AsyncTask<Void, Void, Void> {

        /**
         * Raw body from HttpConnectionService; it stays empty when the run is skipped.
         */
        String response = "";
        /**
         * Its only entry is HTTP_ACCEPT set to application/json, rebuilt on each run.
         */
        HashMap<String, String> postDataParams;
        String url = APIServis; // a tap or another task's onPostExecute may change APIServis before this task runs
        JSONArray restulJsonArray; int success; // this task's own answer: the next task may run before this one's onPostExecute


        //FETCH DATA

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {


            // A skipped run leaves success at 0 and restulJsonArray null, so onPostExecute adds no
            // photos but still starts the friend status request.
            if(isCancelled)
            {
                return null;
            }

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();

            // Making a request to url and getting response
            response = sh.sendRequest(url, postDataParams);


            JSONObject obj = null;
            try {
                // success is set before parsing and cleared only by a JSONException, so an answer
                // that is not JSON or has no output array gives 0.
                success = 1;
                obj = new JSONObject(response);

                restulJsonArray = obj.getJSONArray("output");

            }
            catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both checks must pass before any slide is built; an output array with zero items
            // adds nothing.
            if(success==1) {

                if (restulJsonArray != null) {

                    ArrayList<String> resultList = new ArrayList<String>();

                    // Keyed by each item's ID, so items sharing an ID keep only the last path, and
                    // HashMap iteration order, not the server's order, decides the slide order.
                    HashMap<String, String> file_maps = new HashMap<String, String>();
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        JSONObject radioObject = null;
                        try {
                            radioObject = restulJsonArray.getJSONObject(i);
                            // ImagePath is appended to the fixed upload base, so it is expected to
                            // be a relative path.
                            String path="https://www.api-host.example/upload/" + radioObject.getString("ImagePath");
                            file_maps.put(radioObject.getString("ID"), path);

                        } catch (JSONException e) {
                            // An item missing ID or ImagePath is logged and skipped; the other
                            // items still load.
                            e.printStackTrace();
                        }
                    }

                    for(String name : file_maps.keySet()){

                        try{
                            // Runs on the main thread after the request, and each slide is made
                            // with the fragment's current activity.
                            textSliderView = new DefaultSliderView(getActivity());
                            textSliderView.image(file_maps.get(name))
                                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                    .setOnSliderClickListener(FragmentUserDetail.this);

                            mDemoSlider.addSlider(textSliderView);
                        }
                        catch (IllegalArgumentException e)
                        {

                        }

                    }

                }
            }

            //FRIEND STATUS CHECK
            isCancelled=false;
            // The shared flag is cleared and APIServis replaced just before the next task is
            // built, so FriendStatusTask captures the friend status URL even when this gallery run
            // was skipped.
            APIServis ="https://www.api-host.example/services2/RestController2.php?view=friendsingle&subview=0&arg1="+config.KID+"&arg2="+ID+"&arg3=0&SecurtyKey="+config.SECURTY_KEY;


            // Chaining here makes the friend status request run only after the gallery answer has
            // been handled.
            new FriendStatusTask().execute();

        }


    }


    //friendSTATUS TASK
    private class FriendStatusTask extends AsyncTask<Void, Void, Void> {

        /**
         * Raw body of the friend status answer; it stays empty on a skipped run.
         */
        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // a tap or another task's onPostExecute may change APIServis before this task runs
        JSONArray restulJsonArray; int success; // this task's own answer: the next task may run before this one's onPostExecute


        //FETCH DATA

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {


            // A skipped run leaves success at 0, so onPostExecute only makes the toggle visible in
            // its current state.
            if(isCancelled)
            {
                return null;
            }

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();

            // Making a request to url and getting response
            response = sh.sendRequest(url, postDataParams);


            JSONObject obj = null;
            try {
                success = 1;
                obj = new JSONObject(response);

                restulJsonArray = obj.getJSONArray("output");

            }
            catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The toggle is shown once this task finishes, whether or not the answer parsed.
            takip_et.setVisibility(View.VISIBLE);

            if(success==1) {

                if (restulJsonArray != null) {

                    ArrayList<String> resultList = new ArrayList<String>();

                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        JSONObject radioObject = null;
                        try {
                            radioObject = restulJsonArray.getJSONObject(i);

                            // Items without IstekD leave the toggle untouched. For example, IstekD
                            // 1 sets size 14 with text-on İstek Gönderildi; IstekD 0 with ADurum 1
                            // sets size 11 with Arkadaşlarımdan Çıkar; both 0 leaves it as it was.
                            // A missing ADurum throws and that item is skipped.
                            if(radioObject.has("IstekD")){
                                if(radioObject.getInt("IstekD")>=1){

                                    takip_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    takip_et.setTextOn("İstek Gönderildi");
                                    // setChecked does not call the click listener, so marking the
                                    // toggle from the answer sends no add request.
                                    takip_et.setChecked(true);

                                }
                                else {
                                    if(radioObject.getInt("ADurum")>=1){

                                        takip_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                        takip_et.setTextOn("Arkadaşlarımdan Çıkar");
                                        takip_et.setChecked(true);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }


        }


    }

    //Set SendKiss TASK (opucuk)
    private class KissTask extends AsyncTask<Void, Void, Void> {

        /**
         * Raw body of the kiss answer; it stays empty on a skipped run.
         */
        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // a tap or another task's onPostExecute may change APIServis before this task runs
        JSONArray restulJsonArray; int success; // this task's own answer: the next task may run before this one's onPostExecute


        //FETCH DATA

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {


            // A skipped run leaves success at 0, so no dialog, tint or notification follows.
            if(isCancelled)
            {
                return null;
            }

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();

            // Making a request to url and getting response
            response = sh.sendRequest(url, postDataParams);


            JSONObject obj = null;
            try {
                success = 1;
                obj = new JSONObject(response);

                restulJsonArray = obj.getJSONArray("output");

            }
            catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if(success==1) {

                if (restulJsonArray != null) {

                    ArrayList<String> resultList = new ArrayList<String>();

                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        JSONObject radioObject = null;
                        try {
                            radioObject = restulJsonArray.getJSONObject(i);
                            // getInt throws when Durum is missing or not numeric; that item is
                            // then logged and skipped.
                            int sayi=radioObject.getInt("Durum");

                            // For example, Durum 21 stores 21 in count and shows the VIP dialog,
                            // while Durum 20 or below tints the kiss icon and sends a type 1
                            // notification.
                            if(sayi>20){
                                count=sayi;
                                if(getActivity()==null) continue; // the user left before the answer came: no screen for the dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("VIP UYE OL");
                                builder.setMessage("Günlük ücretsiz öpücük atma hakkınız bitmiştir!" +
                                        " Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                                builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton("VIP ÜYE OL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(getActivity(), ActivityPay.class);
                                        ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_anim, R.anim.left_anim);
                                        startActivity(intent, options.toBundle());
                                    }
                                });
                                builder.show();

                            }
                            else {
                                try {

                                    // Once the fragment is detached getActivity() returns null and
                                    // ContextCompat throws a NullPointerException; catching it
                                    // lets the notification below still be sent.
                                    opucuk.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                                }
                                catch (NullPointerException e)
                                {

                                }

                                // The notification is sent once for each item at or under the
                                // limit, so an output array with two such items sends two.
                                new NotificationSend().SendMessage(ID,"Kişi sizi öptü...",1);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        }


    }

    //friendSET TASK
    private class SetServiceTask extends AsyncTask<Void, Void, Void> {

        /**
         * Raw body of the friend add or delete answer; it stays empty on a skipped run.
         */
        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // a tap or another task's onPostExecute may change APIServis before this task runs
        JSONArray restulJsonArray; int success; // this task's own answer: the next task may run before this one's onPostExecute


        //FETCH DATA

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {


            // A skipped run sends neither the add nor the delete request, though the notification
            // from the click may already have gone out.
            if(isCancelled)
            {
                return null;
            }

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();

            // Making a request to url and getting response
            response = sh.sendRequest(url, postDataParams);


            JSONObject obj = null;
            try {
                success = 1;
                obj = new JSONObject(response);

                restulJsonArray = obj.getJSONArray("output");

            }
            catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }


    }

}
