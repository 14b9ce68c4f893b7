/*
 * Shows the signed-in user's own profile screen, filling its text fields and a photo slider from
 * the static values in config. The text and slider are rebuilt in onResume, so the screen shows
 * what config holds each time it becomes visible again. The slider first gets one slide, either
 * the profile photo or a placeholder, and then a background getGalleryRequest adds approved
 * gallery photos when its response arrives. Tapping a slide opens it enlarged in a dialog. An
 * options bottom sheet leads to the password-change and complaint-list screens.
 */
package com.velnetra.missy.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityBlok;
import com.velnetra.missy.activities.ActivitySifreDegistir;
import com.velnetra.missy.activities.ActivityUserProfilUpdate;
import com.velnetra.missy.config.config;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import it.michelelacorte.scrollableappbar.ScrollableAppBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProfil extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{
    private View view;
    private Toolbar toolbar;
    private ScrollableAppBar appBarLayout;
    private SliderLayout mDemoSlider;
    private ImageView opucukGonderBtn,secenekBtn,telefonCagriBtn;
    private Button duzenleBtn;
    private TextView userKullaniciAdiTxt,userBiyografiTxt,userSehirTxt
            ,userDogumTarihiTxt,userBurcTxt,userIliskiTuruTxt,userYasAraligiTxt;
    private Button btn_sifre,btn_cancel,btn_engelle;
    private BottomSheetDialog dialog;
    public static FragmentProfil newInstance() {
        FragmentProfil fragmentFirst = new FragmentProfil();
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_fifth, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here instead of in onCreateView; onResume, which runs after this,
        // writes into them.
        userKullaniciAdiTxt = (TextView) view.findViewById(R.id.fifth_user_name);
        userBiyografiTxt = (TextView) view.findViewById(R.id.fifth_hakkimda);
        userSehirTxt = (TextView) view.findViewById(R.id.biyo_location);
        userDogumTarihiTxt = (TextView) view.findViewById(R.id.biyo_age);
        userBurcTxt = (TextView) view.findViewById(R.id.biyo_burc);
        userIliskiTuruTxt = (TextView) view.findViewById(R.id.ozellik_iliski);
        userYasAraligiTxt = (TextView) view.findViewById(R.id.ozellik_age);
        secenekBtn = (ImageView) view.findViewById(R.id.btn_detay);
        telefonCagriBtn = (ImageView) view.findViewById(R.id.user_phone_btn);
        duzenleBtn = (Button) view.findViewById(R.id.fragment_fifth_btn_duzenle);
        opucukGonderBtn =(ImageView) view.findViewById(R.id.user_opucuk_btn);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        appBarLayout = (ScrollableAppBar) view.findViewById(R.id.appbar);
        mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        appBarLayout.collapseToolbar();
        duzenleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ActivityUserProfilUpdate.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        secenekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // This local view is the sheet's own layout and hides the click parameter, so the
                // buttons below are looked up inside the sheet.
                View view = getLayoutInflater().inflate(R.layout.dialog_bottom_user_details,null);
                dialog = new BottomSheetDialog(getActivity());
                dialog.setContentView(view);
                // Outside taps and back presses cannot close the sheet, so each of its three
                // buttons dismisses it explicitly.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                btn_sifre = (Button) view.findViewById(R.id.btn_sifre_degistir);
                btn_sifre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),ActivitySifreDegistir.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                        dialog.dismiss();
                    }
                });
                btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_engelle = (Button) view.findViewById(R.id.btn_engelle);
                // The label is set in code and replaces whatever text the shared sheet layout
                // gives this button; the button opens ActivityBlok.
                btn_engelle.setText("Şikayet Ettiklerim");

                btn_engelle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),ActivityBlok.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                        dialog.dismiss();
                    }
                });

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // A null or whitespace-only user name shows "@null"; the biography below falls back to a
        // fixed message in the same two cases.
        if(config.KULLANICI_ADI != null){
            if(config.KULLANICI_ADI.trim().equals("")){
                userKullaniciAdiTxt.setText("@null");
            }else
                userKullaniciAdiTxt.setText(config.KULLANICI_ADI);
        }else{
            userKullaniciAdiTxt.setText("@null");
        }
        if(config.HAKKIMDA != null){
            if(config.HAKKIMDA.trim().equals("")){
                userBiyografiTxt.setText("Biyografin boş gözüküyor :(");
            }else
                userBiyografiTxt.setText(config.HAKKIMDA);
        }else{
            userBiyografiTxt.setText("Biyografin boş gözüküyor :(");
        }
        // An empty string skips both branches, so the field keeps its previous text; null shows
        // "Belirtilmedi". Otherwise the value holds two bounds joined by "&", so "18&25" is shown
        // as "18-25 Yaşlarında".
        if(config.YAS_ARALIGI == null || !config.YAS_ARALIGI.equals("")){
            if(config.YAS_ARALIGI != null){
                userYasAraligiTxt.setText(config.YAS_ARALIGI.split("&")[0]+"-"+config.YAS_ARALIGI.split("&")[1] + " Yaşlarında");
            }
            else
                userYasAraligiTxt.setText("Belirtilmedi");
        }
        // The value holds three "&"-separated flags for serious, chat and friendship, each "1"
        // when chosen. The text is cleared first and each chosen label is appended, so "1&0&1"
        // gives " Ciddi Arkadaşlık". As with the age range, an empty string leaves the field
        // unchanged.
        if(config.ILISKI_TURU == null || !config.ILISKI_TURU.equals("")){
            if(config.ILISKI_TURU != null){
                userIliskiTuruTxt.setText("");
                if(config.ILISKI_TURU.split("&")[0].equals("1")){
                    userIliskiTuruTxt.setText(" Ciddi");
                }
                if(config.ILISKI_TURU.split("&")[1].equals("1")){
                    userIliskiTuruTxt.setText(userIliskiTuruTxt.getText() + " Sohbet");
                }
                if(config.ILISKI_TURU.split("&")[2].equals("1")){
                    userIliskiTuruTxt.setText(userIliskiTuruTxt.getText() + " Arkadaşlık");
                }
            }
            else
                userIliskiTuruTxt.setText("Belirtilmedi");
        }
        if(config.SEHIR != null){
            if(!config.SEHIR.equals("")){
                userSehirTxt.setText(config.SEHIR);
            }
            else
                userSehirTxt.setText("Belirtilmedi");
        }
        else
            userSehirTxt.setText("Belirtilmedi");
        // The date is split on "/" and its third part is taken as the birth year. Age is the
        // current year minus that year, reduced by one when Utils.dogumGunuGelmedi returns true; a
        // difference of 30 therefore shows as "29 Yaşında" before the birthday.
        if(!config.DOGUM_TARIHI.equals("")){
            final int year = Integer.parseInt(config.DOGUM_TARIHI.split("/")[2]);
            //get system year
            Calendar now = Calendar.getInstance();
            int systemYear = now.get(Calendar.YEAR);
            int showDate = systemYear-year;
            if(Utils.dogumGunuGelmedi(config.DOGUM_TARIHI))
                showDate--; // birthday not yet reached this year
            userDogumTarihiTxt.setText(String.valueOf(showDate) + " Yaşında");
        } else
            userDogumTarihiTxt.setText("Belirtilmedi");
        Log.e("Dada","BUrc = " + config.BURC);
        // A null sign leaves the field unchanged, and an empty one shows "Belirtilmedi".
        if(config.BURC != null){
            if(!config.BURC.equals("")){
                userBurcTxt.setText(config.BURC);
            }
            else
                userBurcTxt.setText("Belirtilmedi");
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // The slider waits 10000 ms, that is 10 seconds, before cycling to the next slide
        // automatically.
        mDemoSlider.setDuration(10000);
        mDemoSlider.addOnPageChangeListener(this);
        // This later call sets the transformer by name, so the slider uses "ZoomOut" instead of
        // the Accordion set above.
        mDemoSlider.setPresetTransformer("ZoomOut");
        // Slides from the previous resume are cleared, so returning to the screen does not stack
        // duplicate photos.
        mDemoSlider.removeAllSliders();
        HashMap<String,String> url_maps = new HashMap<String, String>();
        // When config.IMAGE_ONAY is set, the user's own photo file is shown. Otherwise
        // config.CINSIYET picks one of two placeholder images. In both cases the slide uses key
        // "-1", which keeps it apart from the gallery entries, whose keys are server IDs.
        if(config.IMAGE_ONAY)
            url_maps.put("-1", "https://www.sample-host.example/upload/" + config.PROFIL_FOTOGRAFI);
        else if(!config.IMAGE_ONAY){
            if(config.CINSIYET){
                url_maps.put("-1", "https://www.sample-host.example/upload/noman.png");
            } else {
                url_maps.put("-1", "https://www.sample-host.example/upload/nowoman.png");
            }
        }
        else if(!config.IMAGE_ONAY){
            if(config.CINSIYET){
                url_maps.put("-1", "https://www.sample-host.example/upload/noman.png");
            } else {
                url_maps.put("-1", "https://www.sample-host.example/upload/nowoman.png");
            }
        }
        for (String name : url_maps.keySet()) {
            DefaultSliderView profilSliderView = new DefaultSliderView(getActivity());
            profilSliderView.image(url_maps.get(name)).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(FragmentProfil.this::onSliderClick);
            mDemoSlider.addSlider(profilSliderView);
        }
        // The task reads this field when it runs, so the URL must be built before execute. The
        // user's KID appears as both arg1 and arg11, together with the security key.
        api_url = "https://www.sample-host.example/services2/RestController2.php?view=galeri&subview=1&arg1=" + config.KID + "&arg2=0&arg3=0&SecurtyKey="+config.SECURTY_KEY + "&arg11=" + config.KID;
        if(galleryRequest != null)
            galleryRequest.cancel(false); // a request from an earlier resume would add its images to the slides just cleared
        galleryRequest = new getGalleryRequest();
        galleryRequest.execute();
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Each tap builds a new full-screen dialog showing the tapped slide's URL; tapping the
        // image closes it.
        final  Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_zoom_photo);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.zoom_image);
        try{
            // Picasso fetches the image, resizes it to 500x500 with a centre crop, and with
            // NO_STORE does not write it to its disk cache. Any exception thrown while the load
            // starts is ignored, leaving the image view empty.
            Picasso.get().load(slider.getUrl()).
                    networkPolicy(NetworkPolicy.NO_STORE).
                    resize(500,500).
                    centerCrop().
                    into(imageView);
        } catch (Exception e){

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
    /**
     * These callbacks are required by ViewPagerEx.OnPageChangeListener; no page event changes
     * anything here.
     */
    @Override
    public void onPageSelected(int position) { }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * These fields are written by the task on its background thread and read in onPostExecute on
     * the main thread; api_url goes the other way and is set in onResume before each run.
     */
    private JSONArray restulJsonArray;
    private int success;
    private String api_url;
    private getGalleryRequest galleryRequest;
    /**
     * Fetches the user's gallery as JSON off the main thread and turns approved entries into
     * slides after the slide set up in onResume.
     */
    private class getGalleryRequest extends AsyncTask<Void,Void,Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<String, String>();
            //      sendHttpRequest
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService handler = new HttpConnectionService();
            response = handler.sendRequest(api_url, postDataParams);
            try {
                // success is assumed first and reset to 0 if the body is not a JSON object or has
                // no "output" array. On that path restulJsonArray may still hold an earlier array,
                // and the success check in onPostExecute keeps it from being used.
                success = 1;
                JSONObject jsonObj = new JSONObject(response);

                restulJsonArray = jsonObj.getJSONArray("output");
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
            if(success == 1 && restulJsonArray != null){
                List<HashMap<String, String>> messagesList = new ArrayList<HashMap<String, String>>();
                HashMap<String,String> galeryMap = new HashMap<String,String>();
                // Only entries whose "Onay" is 1 are kept. They are keyed by "ID", so a repeated
                // ID keeps only its last image path. An entry missing a field is logged and
                // skipped without stopping the loop.
                for(int i = 0; i < restulJsonArray.length(); i++){
                    try {
                        JSONObject mesgObj = restulJsonArray.getJSONObject(i);
                        int onay = mesgObj.getInt("Onay");
                        if(onay == 1){
                            galeryMap.put(mesgObj.getString("ID"),"https://www.sample-host.example/upload/" + mesgObj.getString("ImagePath"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Each approved image gets its own slide with the same zoom-on-tap listener. A
                // slide that throws IllegalArgumentException is skipped so the rest are still
                // added; HashMap order decides the order of the slides.
                for(String name : galeryMap.keySet()){
                    try{
                        DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                        textSliderView
                                .image(galeryMap.get(name))
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(FragmentProfil.this::onSliderClick);
                        mDemoSlider.addSlider(textSliderView);
                    } catch (IllegalArgumentException e) {

                    }
                }
            }
        }
    }
}
