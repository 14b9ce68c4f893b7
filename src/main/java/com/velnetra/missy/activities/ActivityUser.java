/*
 * Shows one member's profile, received as the "Data" Parcelable extra, and offers actions on that
 * member. onCreate binds views and click handlers, then calls userLoad, which fills the text
 * fields, works out the age and the preference labels, shows the profile image as the first slide
 * and starts getGalleryRequest to add approved photos. Each action writes a request URL into the
 * shared api_url field and then constructs an AsyncTask that copies api_url when it is created, so
 * the field must be set before the task is built. Features gated by config.VIP show a dialog
 * leading to ActivityPay when the flag is false. A local "NewCall" receiver is registered in
 * onResume and unregistered in onPause and onDestroy.
 */
package com.velnetra.missy.activities;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnetra.missy.FullScreenViewActivity;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.Goruntulu;
import com.velnetra.missy.GoruntuluGonder;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.NotificationSend;
import com.velnetra.missy.models.User;
import com.velnetra.missy.models.UserCircle;
import com.velnetra.missy.models.UserMessage;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the slider's click and page-change listener; only onSliderClick does work, and the
 * three ViewPagerEx callbacks are empty.
 */
public class ActivityUser extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{

    private TextView txthakkimda,txtuser_name,txtloca,txtage,txtburc,txtphone;
    private Button mesaj_at,sikayet_et,btn_engelle,btn_iptal;
    private CustomToggleButton takip_et;
    private ImageView tel_btn,goruntu_btn,opucuk,back_btn,btn_detay;
    private SliderLayout mDemoSlider;
    private User user  = null;
    private TextView onlinetext,biyo_instagram;
    private ImageView onlineimege;
    /**
     * Request code passed to requestPermissions when the call button finds CALL_PHONE not yet
     * granted.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    private String phone;
    /**
     * Whether the viewed member's number may be dialled, copied from user.isTelefonDurum() in
     * userLoad; the call button reads it to choose between dialling and the hidden-number dialog.
     */
    private Boolean telefonDurum;
    /**
     * Profile image URL taken from the user in userLoad and used as the single entry of the first
     * slide map.
     */
    private String Image;

    // api_url string
    private String api_url;

    /**
     * Receives the Durum value from the kiss response when that value exceeds 20.
     */
    private int count;
    /**
     * Bottom sheet from the details button; a new one is built on every tap and replaces the
     * previous reference.
     */
    private BottomSheetDialog dialog;

    /**
     * Built in onCreate but registered only between onResume and onPause, so it reacts to
     * "NewCall" only while the screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // When config.CINSIYET is false, the status bar gets the colorPrimary_w colour and the
        // NoActionBarTransparent_w style is applied instead of the layout's default look.
        if(!config.CINSIYET){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(ActivityUser.this,R.color.colorPrimary_w));

            setTheme(R.style.NoActionBarTransparent_w);
        }

        // Goster runs once when the screen is created, whether or not any broadcast has arrived.
        new Goruntulu(this).Goster();
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The receiver is registered only with a "NewCall" filter, and this check repeats
                // the same condition before calling Goster again.
                if(intent.getAction().equals("NewCall")){
                    new Goruntulu(ActivityUser.this).Goster();
                }

            }
        };

        // Starts as false, and userLoad replaces it from the profile before onCreate returns, so
        // no click can see this initial value.
        telefonDurum=false;
        txthakkimda=(TextView)findViewById(R.id.user_hakkimda);
        txtuser_name=(TextView)findViewById(R.id.user_kullaniciadi);
        txtloca=(TextView)findViewById(R.id.biyo_location);
        txtage=(TextView)findViewById(R.id.biyo_age);
        txtburc=(TextView)findViewById(R.id.biyo_burc);
        txtphone=(TextView)findViewById(R.id.ozellik_phone);
        back_btn=(ImageView)findViewById(R.id.back_btn);

        mesaj_at=(Button)findViewById(R.id.user_mesaj_btn);
        sikayet_et=(Button)findViewById(R.id.user_sikayet_btn);
        takip_et=(CustomToggleButton)findViewById(R.id.user_takip_et);

        tel_btn=(ImageView)findViewById(R.id.user_phone_btn);
        goruntu_btn=(ImageView)findViewById(R.id.user_goruntu_btn);
        opucuk=(ImageView)findViewById(R.id.user_opucuk_btn);
        btn_detay=(ImageView)findViewById(R.id.btn_detay);

        mDemoSlider =(SliderLayout)findViewById(R.id.slider);
        onlinetext=(TextView)findViewById(R.id.onlinetext);
        onlineimege=(ImageView)findViewById(R.id.online);
        biyo_instagram=(TextView) findViewById(R.id.biyo_instagram);

        // Calls from non-VIP users get the ActivityPay dialog; VIP users hand the viewed member's
        // kid to GoruntuluGonder.Goster.
        goruntu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!config.VIP){
                    AlertDialog.Builder  builder = new AlertDialog.Builder(ActivityUser.this);
                    builder.setTitle("VIP UYE OL");
                    builder.setMessage("VIP olmadığınız için bu kişiyi görüntülü arayamazsınız! Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                    builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    // Opens ActivityPay with the right_anim and left_anim transition; the negative
                    // button does nothing but close the dialog.
                    builder.setPositiveButton("VIP ÜYE OL", (dialog, which) -> {
                        Intent intent = new Intent(ActivityUser.this, ActivityPay.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(ActivityUser.this,R.anim.right_anim,R.anim.left_anim);
                        startActivity(intent, options.toBundle());
                    });
                    AlertDialog d = builder.show();
                }else{
                    new GoruntuluGonder (ActivityUser.this).Goster (ActivityUser.this.user.getKid());
                }

            }
        });

        // The sheet cannot be closed by an outside touch or by back, so only its cancel or block
        // button dismisses it; the password button in the shared layout is hidden here.
        btn_detay.setOnClickListener(v -> {
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_user_details, null);

            btn_engelle = sheetView.findViewById(R.id.btn_engelle);
            btn_iptal= sheetView.findViewById(R.id.btn_cancel);

            dialog = new BottomSheetDialog(this);
            dialog.setContentView(sheetView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            Button btnSifreDegistir = sheetView.findViewById(R.id.btn_sifre_degistir);
            btnSifreDegistir.setVisibility(View.GONE);

            btn_iptal.setOnClickListener(v1 -> { dialog.dismiss(); });

            // Block sends setlovegamedis with the own config.KID as arg1 and the viewed kid as
            // arg2, then dismisses at once without waiting, because setRequest ignores the
            // response.
            btn_engelle.setOnClickListener(v12 -> {


                // api_url is assigned before new setRequest() on purpose: the task's url field
                // copies api_url during construction.
                ActivityUser.this.api_url="https://www.app-backend.example/services2/RestController2.php?set=setlovegamedis&arg1="
                        +config.KID
                        +"&arg2="+
                        ActivityUser.this.user.getKid()+
                        "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                        "&SecurtyKey="+ config.SECURTY_KEY;
                new setRequest().execute();

                dialog.dismiss();

            });

        });

        // The message screen receives a UserMessage built from the current user by
        // userToUserMessageCast, not the User itself.
        mesaj_at.setOnClickListener(view -> {

            Intent intent = new Intent(ActivityUser.this, ActivityMessageContent.class);
            intent.putExtra("Data",userToUserMessageCast(user));
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        });

        // The confirmation cannot be cancelled from outside; only "Şikayet Et" sends the
        // setsikayet2 request, and setRequest2 then shows the outcome and closes this screen.
        sikayet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUser.this);
                builder.setMessage("Kullanıcıyı şikayet etmek istiyor musunuz?")
                        .setCancelable(false)
                        .setPositiveButton("Şikayet Et", (dialog, which) -> {
                            ActivityUser.this.api_url="https://www.app-backend.example/services2/RestController2.php?view=setsikayet2&arg1="
                                    +config.KID
                                    +"&arg2="+ActivityUser.this.user.getKid()
                                    +"&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                                    "&SecurtyKey="+config.SECURTY_KEY;
                            new setRequest2().execute();
                            dialog.cancel();
                        })
                        .setNegativeButton("İptal", (dialog, which) -> {
                            dialog.cancel();
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        // Branches on the toggle's checked state: checked sends setfriendadd with arg4=1 plus a
        // type 2 notification, unchecked sends setfrienddel with arg5=1.
        takip_et.setOnClickListener(view -> {
            if(takip_et.isChecked()){
                api_url="https://www.app-backend.example/services2/RestController2.php?set=setfriendadd&arg1="+config.KID
                        +"&arg2="+
                        user.getKid()+
                        "&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                        "&SecurtyKey="+config.SECURTY_KEY;
                new setRequest().execute();

                // The notification is sent right after the add request starts, without waiting for
                // that request's result.
                NotificationSend send = new NotificationSend();
                send.SendMessage(user.getKid(),
                        "1 Kişi size arkadaşlık isteği gönderdi...",2);
            }else{

                api_url="https://www.app-backend.example/services2/RestController2.php?set=setfrienddel&arg1="+config.KID
                        +"&arg2="+
                        user.getKid()+
                        "&arg3=0&arg4=0&arg5=1&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                        "&SecurtyKey="+config.SECURTY_KEY;
                new setRequest().execute();

            }

        });


        // Three outcomes: non-VIP users get the ActivityPay dialog; VIP users with a hidden number
        // get an information dialog; otherwise the number in phone is dialled through ACTION_CALL.
        tel_btn.setOnClickListener(view -> {

            if(!config.VIP){
                AlertDialog.Builder  builder = new AlertDialog.Builder(ActivityUser.this);
                builder.setTitle("VIP UYE OL");
                builder.setMessage("VIP olmadığınız için bu kişiyi arayamazsınız! Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.setPositiveButton("VIP ÜYE OL", (dialog, which) -> {
                    Intent intent = new Intent(ActivityUser.this, ActivityPay.class);
                    ActivityOptions options = ActivityOptions
                            .makeCustomAnimation(ActivityUser.this,R.anim.right_anim,R.anim.left_anim);
                    startActivity(intent, options.toBundle());
                });
                AlertDialog d = builder.show();
            }else{
                if(telefonDurum){
                    // A tap without CALL_PHONE only asks for the permission; the ACTION_CALL
                    // branch runs on a later tap once the permission has been granted.
                    if (ContextCompat.checkSelfPermission(ActivityUser.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ActivityUser.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);

                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                }else{
                    // The hidden-number dialog has no buttons and is closed only by back or an
                    // outside touch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUser.this);
                    builder.setTitle("Numara Gizli");
                    builder.setMessage("Kullanıcının numarası gizlidir.");
                    AlertDialog d = builder.show();
                }
            }

        });
        // The kiss icon is tinted as soon as the request starts; setKissRequest removes the tint
        // if the server reports the daily limit (Durum above 20).
        opucuk.setOnClickListener(view -> {
            api_url="https://www.app-backend.example/services2/RestController2.php?set=setkissbot&arg1="+config.KID
                    +"&arg2="+
                    user.getKid()+
                    "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                    "&SecurtyKey="+config.SECURTY_KEY;
            new setKissRequest().execute();
            opucuk.setColorFilter(ContextCompat.getColor(ActivityUser.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        });

        // Closes the screen with the same left_to_right and right_to_left transition that
        // onBackPressed uses.
        back_btn.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

        });


        // Must run after every findViewById above, because userLoad writes into those views and
        // attaches more listeners.
        userLoad();

    }


    @Override
    protected void onResume() {

        // Registering here and unregistering in onPause limits NewCall handling to the resumed
        // state.
        IntentFilter filter = new IntentFilter("NewCall");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,filter);

        super.onResume();
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy(){
        // Unregisters again on destroy; onPause has normally removed the receiver already.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Reads the profile from the intent, fills every profile field, and sets up the slider and the
     * gallery fetch.
     */
    private void userLoad(){

        // Every click handler and task that reads user relies on this assignment, which happens
        // once per onCreate.
        user = (User) getIntent().getParcelableExtra("Data");

        phone=user.getTelefonNo();
        txthakkimda.setText(user.getHakkimda());
        txtuser_name.setText(user.getKullaniciAdi());

        Image=user.getProfilImage();

        txtloca.setText(user.getSehir());
        telefonDurum=user.isTelefonDurum();

        // For VIP users a tap shows the number when isTelefonDurum is true and the literal "Gizli"
        // otherwise; non-VIP users get the ActivityPay dialog.
        txtphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!config.VIP){
                    AlertDialog.Builder  builder = new AlertDialog.Builder(ActivityUser.this);
                    builder.setTitle("VIP UYE OL");
                    builder.setMessage("VIP olmadığınız için bu kişinin numarasını göremezsiniz! Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                    builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.setPositiveButton("VIP ÜYE OL", (dialog, which) -> {
                        Intent intent = new Intent(ActivityUser.this, ActivityPay.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(ActivityUser.this,
                                R.anim.right_anim,R.anim.left_anim);
                        startActivity(intent, options.toBundle());
                    });
                    AlertDialog d = builder.show();
                }else{
                    if(!user.isTelefonDurum()){
                        txtphone.setText("Gizli");
                    }else {
                        txtphone.setText(user.getTelefonNo());
                    }
                }

            }
        });

        // VIP users trigger a userinfo request whose task writes the Instagram name or "Gizli"
        // into this view; non-VIP users get the ActivityPay dialog.
        biyo_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!config.VIP){
                    AlertDialog.Builder  builder = new AlertDialog.Builder(ActivityUser.this);
                    builder.setTitle("VIP UYE OL");
                    builder.setMessage("VIP olmadığınız için bu kişinin instagramını göremezsiniz! Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                    builder.setNegativeButton("ŞİMDİ DEĞİL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.setPositiveButton("VIP ÜYE OL", (dialog, which) -> {
                        Intent intent = new Intent(ActivityUser.this, ActivityPay.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(ActivityUser.this,
                                R.anim.right_anim,R.anim.left_anim);
                        startActivity(intent, options.toBundle());
                    });
                    AlertDialog d = builder.show();
                }else {
                    ActivityUser.this.api_url="https://www.app-backend.example/services2/RestController2.php?view=userinfo&arg1="
                            +config.KID
                            +"&arg2="+
                            user.getKid()+
                            "&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0"+
                            "&SecurtyKey="+config.SECURTY_KEY;
                    new setRequestUserInstagram().execute();
                }

            }
        });

        // The birth date is expected as slash-separated parts with the year third; age is the
        // current year minus that year, minus one more when Utils.dogumGunuGelmedi reports the
        // birthday has not passed. For example, a birth year 30 below the current year gives 30,
        // or 29 before the birthday.
        if(!user.getDogumTarihi().equals("")){
            int user_birthday = Integer.parseInt(user.getDogumTarihi().split("/")[2]);
            int user_age = Calendar.getInstance().get(Calendar.YEAR)-user_birthday;
            if(Utils.dogumGunuGelmedi(user.getDogumTarihi()))
                user_age--; // birthday not yet reached this year
            txtage.setText(String.valueOf(user_age)+" Yaşında");
        }else{
            txtage.setText("Belirtilmedi");
        }

        // An empty zodiac string is shown as "Belirtilmedi" instead of a blank field.
        if(!user.getBurc().equals("")){
            txtburc.setText(user.getBurc());
        }else {
            txtburc.setText("Belirtilmedi");
        }
        TextView ozellik_age;
        TextView ozellik_iliski;
        ozellik_age=(TextView)findViewById(R.id.ozellik_age);
        ozellik_iliski=(TextView)findViewById(R.id.ozellik_iliski);
        // The age range is stored as "min&max", e.g. "25&35" becomes "25-35 Yaşlarında"; a value
        // with no "&" has no index 1, so the catch shows "Belirtilmedi".
        try{
            ozellik_age.setText(user.getYasAraligi().toString().split("&")[0]
                    +"-"+user.getYasAraligi().toString().split("&")[1] + " Yaşlarında");
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            ozellik_age.setText("Belirtilmedi");
        }
        // Three "&"-separated flags each append a label when equal to "1", e.g. "1&0&1" gives "
        // Ciddi Arkadaşlık". A value with only two parts, such as "1&1", fails at index 2, and the
        // catch then replaces any labels with "Belirtilmedi".
        try{
            if(user.getIliskiTuru().split("&")[0].equals("1")){
                ozellik_iliski.setText(" Ciddi");
            }

            if(user.getIliskiTuru().split("&")[1].equals("1")){
                ozellik_iliski.setText(ozellik_iliski.getText().toString()+" Sohbet");
            }

            if(user.getIliskiTuru().split("&")[2].equals("1")){
                ozellik_iliski.setText(ozellik_iliski.getText().toString()+" Arkadaşlık");
            }
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            ozellik_iliski.setText("Belirtilmedi");
        }


        // Gallery request: the viewed kid goes in arg1 and the own config.KID in arg11.
        api_url = "https://www.app-backend.example/services2/RestController2.php?view=galeri&subview=1&arg1="
                +user.getKid()
                +"&arg2=0&arg3=0&SecurtyKey="
                + config.SECURTY_KEY
                +"&arg11="+config.KID;
        // The task's onPostExecute runs on the main thread, which cannot happen before onCreate
        // returns, so the slider setup below is complete before gallery slides arrive.
        new getGalleryRequest().execute();

        // setPresetTransformer is called twice; the later "ZoomOut" call is the one left in
        // effect.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 10000 ms before the slider advances.
        mDemoSlider.setDuration(10000);
        mDemoSlider.addOnPageChangeListener(this);
        mDemoSlider.setPresetTransformer("ZoomOut");

        // The key "-1" only labels the profile image; gallery slides are keyed by their server ID
        // in their own map.
        HashMap<String,String> file_maps = new HashMap<String, String>();
        file_maps.put("-1", Image);

        for(String name : file_maps.keySet()){
            try {
                // Built before the gallery response, so the profile image is the first slide
                // added.
                DefaultSliderView  textSliderView = new DefaultSliderView(ActivityUser.this);

                // show the profile image as a slide
                textSliderView
                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this::onSliderClick);

                mDemoSlider.addSlider(textSliderView);
            } catch (IllegalArgumentException e) {
                // A slide that throws IllegalArgumentException is skipped without aborting the
                // loop.
                e.printStackTrace();
            }
        }

    }

    /**
     * Calls finish after super only to apply the left_to_right and right_to_left transition when
     * leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }

    /**
     * Every slide opens the same full-screen view with the whole User, whichever image was tapped.
     * It is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.e("Click",String.valueOf(user.getKid()));
        Intent openNewActivity = new Intent(getApplicationContext(), FullScreenViewActivity.class);
        openNewActivity.putExtra("Data",user);
        openNewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(openNewActivity);
    }

    /**
     * Empty because only slide clicks matter here; ViewPagerEx.OnPageChangeListener requires these
     * three methods.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // HTTP Get/Post request Class
    private class setRequest2 extends  AsyncTask<Void, Void, Void> {

        /**
         * Report task: sends the setsikayet2 URL and shows the result of each element of "output"
         * in a dialog.
         */
        String response = "";
        String url = api_url; // a tap or the gallery load may change api_url before this task runs
        int success;
        JSONArray restulJsonArray; // this task's own answer, not the one a later task writes
        HashMap<String,String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The map carries a single HTTP_ACCEPT entry that HttpConnectionService sends with the
            // request.
            postDataParams = new HashMap<String,String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService service = new HttpConnectionService();
            response = service.sendRequest(url, postDataParams);

            try {
                // success is set to 1 before parsing, so any JSONException from a non-JSON reply
                // or a missing "output" leaves it at 0.
                success=1;
                JSONObject jsonOBJ = new JSONObject(response);
                restulJsonArray = jsonOBJ.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A failed parse or missing array returns without a dialog, and the screen stays open.
            if(success!=1 || restulJsonArray == null){
                return;
            }

            for (int i = 0; i < restulJsonArray.length(); i++) {

                try {
                    JSONObject object = restulJsonArray.getJSONObject(i);
                    Log.e("Data", String.valueOf(object.getInt("Total")));
                    // A Total of 10 or more gives the pending-complaints message, e.g. 10 does and
                    // 9 does not; both dialogs finish this screen when OK is pressed. One dialog
                    // is shown per array element.
                    if(object.getInt("Total")>=10){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUser.this);
                        builder.setMessage("İncelenmekte olan şikayetleriniz var. Lütfen sonuçlanmasını bekleyin.")
                                .setCancelable(false)
                                .setPositiveButton("Tamam", (dialog, which) -> {
                                    finish();
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUser.this);
                        builder.setMessage("Kullanıcı şikayet edildi.")
                                .setCancelable(false)
                                .setPositiveButton("Tamam", (dialog, which) -> {
                                    finish();
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    // HTTP Get/Post request Class
    private class setRequest extends  AsyncTask<Void, Void, Void> {

        /**
         * Used by block, follow and unfollow; it parses the response but onPostExecute does
         * nothing with it.
         */
        String response = "";
        String url = api_url; // a tap or the gallery load may change api_url before this task runs
        int success;
        JSONArray restulJsonArray; // this task's own answer, not the one a later task writes
        HashMap<String,String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String,String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService service = new HttpConnectionService();
            response = service.sendRequest(url, postDataParams);

            try {
                success=1;
                JSONObject jsonOBJ = new JSONObject(response);
                restulJsonArray = jsonOBJ.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
    // HTTP Get/Post request Class
    private class setRequestUserInstagram extends  AsyncTask<Void, Void, Void> {

        /**
         * Instagram task: fills biyo_instagram from the userinfo response.
         */
        String response = "";
        String url = api_url; // a tap or the gallery load may change api_url before this task runs
        int success;
        JSONArray restulJsonArray; // this task's own answer, not the one a later task writes
        HashMap<String,String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String,String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService service = new HttpConnectionService();
            response = service.sendRequest(url, postDataParams);

            try {
                success=1;
                JSONObject jsonOBJ = new JSONObject(response);
                restulJsonArray = jsonOBJ.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(success!=1 || restulJsonArray == null){
                return;
            }

            for (int i = 0; i < restulJsonArray.length(); i++) {

                try {
                    JSONObject object = restulJsonArray.getJSONObject(i);
                    // getInt("Total") runs first for the log, so an element without Total throws
                    // JSONException, the catch logs it, and the text is left unchanged.
                    Log.e("Data", String.valueOf(object.getInt("Total")));
                    // InstagramDurum 0 means the handle is hidden and shows "Gizli"; any other
                    // value shows the Instagram field.
                    if(object.getInt("InstagramDurum")==0){
                        biyo_instagram.setText("Gizli");
                    }else {
                        biyo_instagram.setText(object.getString("Instagram"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void CreatDialog(){

    }

    /**
     * Copies each User field into a UserMessage with a leading 0, followed by "", true, "", ""
     * after the block flag.
     */
    private UserMessage userToUserMessageCast(User user){
        UserMessage userMessage =new UserMessage(0,user.getKid(),user.getKullaniciAdi(),user.getDogumTarihi(),user.getSehir(),user.getTelefonNo(),user.getBurc()
                ,user.getCinsiyet(),user.isTelefonDurum(),user.getHakkimda(),user.getProfilImage(),user.getYasAraligi(),user.getIliskiTuru(),user.isKullaniciOnay()
                ,user.isImageOnay(),user.isHakkimdaOnay(),user.isBlokDurum(),"",true,"","");

        return userMessage;
    }

    /**
     * Builds the UserCircle stored in the kiss list, stamped with the current date as "yyyy.MM.dd"
     * and the time as "HH:mm" in the device's default locale and zone.
     */
    private UserCircle userToUserCirleCast(User user){
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        String formattedDate = df.format(c);
        String formattedDate2 = df2.format(c);

        return new UserCircle(0,
                user.getKid(),
                user.getKullaniciAdi(),
                user.getDogumTarihi(),
                user.getSehir(),
                user.getTelefonNo(),
                user.getBurc(), user.getCinsiyet(),
                user.isTelefonDurum(),
                user.getHakkimda(),
                user.getProfilImage(),
                user.getYasAraligi(),
                user.getIliskiTuru(),
                user.isKullaniciOnay(),
                user.isImageOnay(),
                user.isHakkimdaOnay(),
                user.isBlokDurum(),
                true, formattedDate, formattedDate2, 0);
    }

    // HTTP Get/Post request Class
    private class setKissRequest extends  AsyncTask<Void, Void, Void> {

        String response = "";
        String url = api_url; // a tap or the gallery load may change api_url before this task runs
        int success;
        JSONArray restulJsonArray; // this task's own answer, not the one a later task writes
        HashMap<String,String> postDataParams;
        /**
         * Checked before the limit dialog is built, so a cleared or finishing activity gets no
         * dialog.
         */
        private WeakReference<ActivityUser> loginActivityWeakRef;

        public setKissRequest() {
            this.loginActivityWeakRef = new WeakReference<ActivityUser>(ActivityUser.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            postDataParams = new HashMap<String,String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService service = new HttpConnectionService();
            response = service.sendRequest(url, postDataParams);

            try {
                success=1;
                JSONObject jsonOBJ = new JSONObject(response);
                restulJsonArray = jsonOBJ.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(success==1){
                if(restulJsonArray != null){


                    for (int i = 0; i < restulJsonArray.length(); i++) {

                        try {
                            JSONObject object = restulJsonArray.getJSONObject(i);

                            // Durum above 20 means the daily free-kiss limit is reached: the click
                            // tint is removed and the ActivityPay dialog is shown; e.g. 21 hits
                            // the limit and 20 counts as sent.
                            if(object.getInt("Durum")>20){


                                opucuk.clearColorFilter();
                                if(loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()){
                                    ActivityUser.this.count=object.getInt("Durum");

                                    AlertDialog.Builder  builder = new AlertDialog.Builder(ActivityUser.this);
                                    builder.setTitle("VIP UYE OL");
                                    builder.setMessage("Günlük ücretsiz öpücük atma hakkınız bitmiştir! "+"Sınızsız özelliklerden yararlanmak için VIP UYE olabilirsin");
                                    builder.setPositiveButton("VIP ÜYE OL", (dialog, which) -> {
                                        Intent intent = new Intent(ActivityUser.this, ActivityPay.class);
                                        ActivityOptions options = ActivityOptions.makeCustomAnimation(ActivityUser.this,R.anim.right_anim,R.anim.left_anim);
                                        startActivity(intent, options.toBundle());
                                    });
                                    AlertDialog d = builder.show();
                                }
                            }else{
                                // A successful kiss puts the member at index 0 of
                                // ActivityOpucuk.OPUCUK_1_LIST, keeps the icon tinted, and sends a
                                // type 1 notification.
                                ActivityOpucuk.OPUCUK_1_LIST.add(0,userToUserCirleCast(user));
                                try {
                                    opucuk.setColorFilter(ContextCompat.getColor(ActivityUser.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                                }catch (NullPointerException e){

                                    e.printStackTrace();
                                }

                                NotificationSend send = new NotificationSend();
                                send.SendMessage(user.getKid(),
                                        "1 Kişi sizi öptü...",1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // HTTP Post request Class
    private class getGalleryRequest extends  AsyncTask<Void, Void, Void> {

        /**
         * Gallery task: turns the approved images in "output" into extra slides.
         */
        String response = "";
        String url = api_url; // a tap or the gallery load may change api_url before this task runs
        int success;
        JSONArray restulJsonArray; // this task's own answer, not the one a later task writes
        HashMap<String,String> postDataParams;

        @Override
        protected Void doInBackground(Void... voids) {

            postDataParams = new HashMap<String,String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService service = new HttpConnectionService();
            response = service.sendRequest(url, postDataParams);

            try {
                success=1;
                JSONObject jsonOBJ = new JSONObject(response);
                restulJsonArray = jsonOBJ.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(success==1){
                if(restulJsonArray != null){

                    HashMap<String,String> file_maps = new HashMap<String, String>();
                    for (int i = 0; i < restulJsonArray.length(); i++) {

                        try {
                            JSONObject object = restulJsonArray.getJSONObject(i);
                            // Only images with Onay equal to 1 are shown, each at the upload path
                            // plus ImagePath. Entries sharing an ID collapse into one slide
                            // because the map is keyed by ID.
                            if(object.getInt("Onay")==1){
                                file_maps.put(object.getString("ID"),"https://www.app-backend.example/upload/"+object.getString("ImagePath"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // HashMap iteration order is unspecified, so gallery slides may not appear in
                    // the order the server returned them.
                    for(String name : file_maps.keySet()){
                        try {
                            DefaultSliderView  textSliderView = new DefaultSliderView(ActivityUser.this);
                            textSliderView
                                    .image(file_maps.get(name))
                                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                    .setOnSliderClickListener(ActivityUser.this::onSliderClick);

                            // Gallery slides are appended after the profile slide added in
                            // userLoad.
                            mDemoSlider.addSlider(textSliderView);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

}
