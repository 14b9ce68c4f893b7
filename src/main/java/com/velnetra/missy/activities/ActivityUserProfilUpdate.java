package com.velnetra.missy.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnetra.missy.Goruntulu;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.fragments.FragmentUserUpdateOne;
import com.velnetra.missy.fragments.FragmentUserUpdateThree;
import com.velnetra.missy.fragments.FragmentUserUpdateTwo;
import com.velnetra.missy.sqlite.database;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kosalgeek.android.photoutil.CameraPhoto;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class ActivityUserProfilUpdate extends AppCompatActivity implements FragmentUserUpdateThree.OnHeadlineSelectedListener {
    /**
     * Hooks FragmentUserUpdateThree's callback to this activity so its selection reloads the
     * profile photo through onArticleSelected.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FragmentUserUpdateThree) {
            FragmentUserUpdateThree headlinesFragment = (FragmentUserUpdateThree) fragment;
            headlinesFragment.setOnHeadlineSelectedListener(this);
        }
    }

    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int PERMISSION_REQUEST_CODE2 = 201;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private InputStream inputStream;
    private Button btn_camera, btn_gallery, btn_cancel;
    private BottomSheetDialog dialog;
    private LoaderImageView image;
    private SegmentControl mSegmentHorzontal;
    private EditText hakkimda;
    private EditText user_name;
    private CameraPhoto cameraPhoto;
    private Bitmap bitmap;
    private boolean CameraState = false;
    private Fragment f1;
    private Fragment f2;
    private Fragment f3;
    private Uri camera_photo;
    private String imageFilePath;
    private Uri PhotoUris;
    private File file;
    private Bitmap SelectBitmapImage;
    private String SelectBase64Image;
    private String SelectImagePath;
    private JSONArray restulJsonArray;
    private int success = 0;
    private View view;
    private String api_url = "";
    private boolean GALERI_UPLOAD = false;
    private Boolean TextChangeStatus = false;
    private String res = "";

    @Override
    public void onArticleSelected(int position) {
        PhotoChange();
    }

    /**
     * Removes every entry of R.array.filterword in array order, case-sensitive, then trims. One
     * pass per entry can leave a new match: with "ab" filtered, "aabb" becomes "ab".
     */
    private String FilterWordsReplace(String words) {
        String[] filter_words = getResources().getStringArray(R.array.filterword);
        for (String filterWord : filter_words) {
            words = words.replace(filterWord, "");
        }
        return words.trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profil_update);
        Goruntulu goruntulu = new Goruntulu(this);
        goruntulu.Goster();

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only "NewCall" is handled. The receiver is registered in onResume with a filter
                // for that action.
                if (intent.getAction().equals("NewCall")) {
                    Goruntulu goruntulu = new Goruntulu(ActivityUserProfilUpdate.this);
                    goruntulu.Goster();
                }
            }
        };
        mSegmentHorzontal = findViewById(R.id.segment_control);
        hakkimda = findViewById(R.id.fifth_hakkimda);
        user_name = findViewById(R.id.fifth_user_name);
        // These are filled from config before any watcher exists, so loading them never marks the
        // form as changed.
        hakkimda.setText(config.HAKKIMDA);
        user_name.setText(config.KULLANICI_ADI);
        ImageView back_btn = findViewById(R.id.back_btn);
        image = findViewById(R.id.activity_user_profil_image);
        Button gallery_btn = findViewById(R.id.user_galeri_btn_update);

        // Colors for the case where config.CINSIYET is false. Inside this branch the ternaries
        // always give 0.
        if (!config.CINSIYET) {
            findViewById(R.id.segment_control).setBackgroundResource(R.color.colorPrimary_w);
            mSegmentHorzontal.setSelectedTextColors((!config.CINSIYET ? 0 : 1));
            mSegmentHorzontal.setColors((!config.CINSIYET ? 0 : 1));
            findViewById(R.id.lyt_middle).setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimary_w));
            gallery_btn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.accent));
            gallery_btn.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary_w));

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
            setTheme(R.style.NoActionBar2_w);
        } else {
            gallery_btn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.accent));
            gallery_btn.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // Both caches are skipped, so the circle always shows the image the server currently has
        // for PROFIL_FOTOGRAFI.
        Picasso.get()
                .load("https://www.backend-host.example/upload/" + config.PROFIL_FOTOGRAFI)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .transform(new Circle()).into(image);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        // Index 0 pairs with FragmentUserUpdateThree, the fragment added at the end of onCreate.
        // The two must stay aligned.
        mSegmentHorzontal.setSelectedIndex(0);
        mSegmentHorzontal.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Each tap builds a new fragment and replaces the container. No state carries over
                // between tabs.
                if (index == 0) {
                    f3 = new FragmentUserUpdateThree();
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, f3).commit();
                } else if (index == 1) {
                    f1 = new FragmentUserUpdateOne();
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, f1).commit();
                } else if (index == 2) {
                    f2 = new FragmentUserUpdateTwo();
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, f2).commit();
                }
            }
        });
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before the sheet shows, so any photo picked after this tap is sent
                // as a gallery upload.
                GALERI_UPLOAD = true;
                View view2 = getLayoutInflater().inflate(R.layout.dialog_bottom_gallery_select, null);
                dialog = new BottomSheetDialog(ActivityUserProfilUpdate.this);
                dialog.setContentView(view2);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                btn_cancel = view2.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                Button btn_video = view2.findViewById(R.id.btn_video);
                btn_video.setVisibility(View.GONE);
                TextView textView = view2.findViewById(R.id.textView);
                textView.setText("Fotoğraf Yükleyin");
                btn_camera = view2.findViewById(R.id.btn_camera);
                btn_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (checkPermission()) {
                            OpenCamera();
                        } else {
                            requestPermission();
                        }
                    }
                });
                btn_gallery = view2.findViewById(R.id.btn_gallery);
                btn_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Both storage and camera permission are required even for the gallery
                        // path, because checkPermission tests them together.
                        if (checkPermission()) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 201);
                        } else {
                            requestPermission();
                        }
                    }
                });
            }
        });
        // The watchers are attached after setText has filled both fields, so the initial text does
        // not count as an edit.
        EditText editText = findViewById(R.id.fifth_hakkimda);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TextChangeStatus = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        EditText editText2 = findViewById(R.id.fifth_user_name);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TextChangeStatus = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        f3 = new FragmentUserUpdateThree();
        getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, f3).commit();
    }

    /**
     * Reloads the photo with caches bypassed, the same as onCreate, so a new PROFIL_FOTOGRAFI
     * shows at once.
     */
    public void PhotoChange() {
        Picasso.get()
                .load("https://www.backend-host.example/upload/" + config.PROFIL_FOTOGRAFI)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .transform(new Circle()).into(image);
    }

    /**
     * Launches only if a camera app resolves the intent and the temp file can be created.
     * Otherwise the tap does nothing, with no message.
     */
    private void OpenCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException ignored) {
            }
            if (file != null) {
                // The authority must match a FileProvider declared as "<package>.provider". The
                // URI is kept in a field because onActivityResult reads the capture from it.
                PhotoUris = FileProvider.getUriForFile(this,
                        this.getPackageName() + ".provider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUris);
                // Camera uses request code 200 and gallery uses 201. These match the values of the
                // permission constants, but they arrive through onActivityResult, not the
                // permission callback.
                startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * createTempFile adds random characters between prefix and suffix, so two shots in the same
     * second still get distinct files, e.g. IMG_yyyyMMdd_HHmmss_<random>.jpg in the app's external
     * Pictures dir.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter("NewCall");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                filter);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The receiver is unregistered here to pair with the registration in onResume.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mRegistrationBroadcastReceiver);
        super.onPause();
        // The text is saved only if either field was edited. The filtered values go to config and
        // the local database before the server request, so the local copy updates even if the
        // request fails.
        if (TextChangeStatus) {
            String kullanici_adi = FilterWordsReplace(user_name.getText().toString());
            String clean_bio = FilterWordsReplace(hakkimda.getText().toString());
            config.HAKKIMDA = clean_bio;
            config.KULLANICI_ADI = kullanici_adi;
            updateLogin();
            try {


                // URLEncoder gives form encoding, so spaces become "+". Arguments 4 to 12 are
                // fixed "0" placeholders the endpoint expects.
                api_url = "https://www.backend-host.example/services2/RestController2.php?set=setuserhakkimda&arg1=" +
                        config.KID + "&arg2=" + URLEncoder.encode(clean_bio, "utf-8") +
                        "&arg3=" + URLEncoder.encode(kullanici_adi, "utf-8") + "&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            new SetServiceStubAsyncTask2().execute();
        }

    }

    /**
     * update_login reads values by position in a 22-slot array. Only slots 4 to 13 carry values,
     * and the rest are empty strings. Moving an entry changes which column it lands in.
     */
    private void updateLogin() {
        String[] arg_list = new String[22];
        arg_list[0] = "";
        arg_list[1] = "";
        arg_list[2] = "";
        arg_list[3] = "";
        arg_list[4] = config.KULLANICI_ADI;
        arg_list[5] = config.PROFIL_FOTOGRAFI;
        arg_list[6] = config.SEHIR;
        arg_list[7] = "";
        arg_list[8] = config.HAKKIMDA;
        arg_list[9] = config.DOGUM_TARIHI;
        arg_list[10] = config.BURC;
        // The boolean is stored as "1" or "0".
        arg_list[11] = (config.TELEFON_DURUM ? "1" : "0");
        arg_list[12] = config.YAS_ARALIGI;
        arg_list[13] = config.ILISKI_TURU;
        arg_list[14] = "";
        arg_list[15] = "";
        arg_list[16] = "";
        arg_list[17] = "";
        arg_list[18] = "";
        arg_list[19] = "";
        arg_list[20] = "";
        arg_list[21] = "";
        database db = new database(ActivityUserProfilUpdate.this);
        db.update_login(config.KID, arg_list);
    }


    public interface ListenFromActivity {
        void doSomethingInFragment();
    }

    /**
     * JPEG at quality 70. Base64.DEFAULT inserts a line break every 76 output characters.
     */
    public static String ConvertBitmapToString(Bitmap bitmap) {
        String encodedImage = "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * The POST runs on a new thread. Results and errors reach the UI only through runOnUiThread.
     */
    private void ImageUpload() {
        try {
            System.gc();
            // Java requires this local to be effectively final because the Runnable below captures
            // it.
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("image", "data:image/png;base64," + SelectBase64Image));
            nameValuePairs.add(new BasicNameValuePair("name", SelectImagePath));

            final Thread t = new Thread(new Runnable() {

                public void run() {
                    try {

                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost httpPost = new HttpPost(HttpConnectionService.serverUrl("https://www.backend-host.example/upload/upload.php"));

                        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                        HttpResponse response = httpClient.execute(httpPost);

                        convertResponseToString(response);

                        ActivityUserProfilUpdate.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A fresh FragmentUserUpdateThree replaces the current one after
                                // the upload so it loads again.
                                f3 = new FragmentUserUpdateThree();
                                getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, f3).commit();
                            }
                        });

                    } catch (final Exception e) {
                        ActivityUserProfilUpdate.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ActivityUserProfilUpdate.this, "ERROR " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                        System.out.println("Error in http connection " + e.toString());

                    }
                }
            });

            t.start();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Resim yüklerken bir sorun oluştu.Lütfen Tekrar deneyiniz.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Toast.makeText(this, "Resim yüklerken bir sorun oluştu.Lütfen Tekrar deneyiniz.", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }

    }


    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ActivityUserProfilUpdate.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result. The image comes from PhotoUris, not from data, because the capture was
        // started with EXTRA_OUTPUT and the photo was written to that URI.
        if (requestCode == 200 && resultCode == RESULT_OK) {

            ContentResolver cr = this.getContentResolver();

            try {
                SelectBitmapImage = MediaStore.Images.Media.getBitmap(cr, PhotoUris);

            } catch (Exception e) {
                return;
            }
            // The 250x250 defaults apply only when getBitmap returned null. Otherwise each side is
            // halved with integer division, e.g. 4000x3001 becomes 2000x1500.
            int half_width = 250;
            int half_height = 250;
            if (SelectBitmapImage != null) {
                half_width = SelectBitmapImage.getWidth() / 2;
                half_height = SelectBitmapImage.getHeight() / 2;
            }
            SelectBitmapImage = Bitmap.createScaledBitmap(SelectBitmapImage, half_width, half_height, false);
            SelectBase64Image = ConvertBitmapToString(SelectBitmapImage);
            // A random UUID per pick keeps names unique, e.g. "CMR_<uuid>.jpg". The same name is
            // sent in the service request (arg2) and later as the "name" field of the upload, so
            // both must stay in step.
            SelectImagePath = "CMR_" + UUID.randomUUID().toString() + ".jpg";
            try {
                // GALERI_UPLOAD is set to true when the bottom sheet opens, and nothing in this
                // class sets it back to false. Once it is set, picked photos go to the gallery
                // ("setgaleri") instead of becoming the profile image.
                if (GALERI_UPLOAD) {
                    api_url = "https://www.backend-host.example/services2/RestController2.php?set=setgaleri&arg1=" +
                            config.KID + "&arg2=" + URLEncoder.encode(SelectImagePath, "utf-8") + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
                    new SetServiceStubAsyncTask().execute();

                } else {
                    try {
                        String strRealImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), SelectBitmapImage, "Title", null);
                        Picasso.get()
                                .load(strRealImagePath)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .transform(new Circle()).into(image);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } finally {
                        config.PROFIL_FOTOGRAFI = SelectImagePath;

                        api_url = "https://www.backend-host.example/services2/RestController2.php?set=setuserimage&arg1=" +
                                config.KID + "&arg2=" + URLEncoder.encode(SelectImagePath, "utf-8") + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;

                        // The task's onPostExecute starts ImageUpload. The server row is requested
                        // first, and the bytes are posted after that request returns.
                        new SetServiceStubAsyncTask().execute();
                    }
                }
                // Shown in both upload modes, right after the request is queued and before any
                // reply arrives.
                Toast.makeText(this, "Onaylanmak üzere editöre gönderildi.", Toast.LENGTH_SHORT).show();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 201 && resultCode == RESULT_OK && null != data && data.getData() != null) {

            try {
                Uri ImageUri = data.getData();
                Bitmap bitmap = null;
                try (InputStream stream = getContentResolver().openInputStream(ImageUri)) {
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }

                // Halved like the camera branch, e.g. 1080x1921 becomes 540x960.
                int half_width = bitmap.getWidth() / 2;
                int half_height = bitmap.getHeight() / 2;
                SelectBitmapImage = Bitmap.createScaledBitmap(bitmap, half_width, half_height, false);
                SelectBase64Image = ConvertBitmapToString(SelectBitmapImage);
                SelectImagePath = "GLR_" + UUID.randomUUID().toString() + ".jpg";
                // This points to a relative file named after SelectImagePath, not to the picked
                // content URI.
                Uri newUri = Uri.fromFile(new File(SelectImagePath));

                if (GALERI_UPLOAD) {

                    api_url = "https://www.backend-host.example/services2/RestController2.php?set=setgaleri&arg1=" +
                            config.KID + "&arg2=" + URLEncoder.encode(SelectImagePath, "utf-8") + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
                    new SetServiceStubAsyncTask().execute();
                } else {
                    try {
                        Picasso.get()
                                .load(newUri)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .transform(new Circle()).into(image);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } finally {
                        config.PROFIL_FOTOGRAFI = SelectImagePath;

                        api_url = "https://www.backend-host.example/services2/RestController2.php?set=setuserimage&arg1=" +
                                config.KID + "&arg2=" + URLEncoder.encode(SelectImagePath, "utf-8") + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
                        new SetServiceStubAsyncTask().execute();
                    }
                }
                Toast.makeText(this, "Onaylanmak üzere editöre gönderildi.", Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // grantResults follows the order of the request arrays: index 0 is
            // READ_EXTERNAL_STORAGE and index 1 is CAMERA. Reordering either array changes which
            // result is which.
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!storageAccepted || !cameraAccepted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // A rationale is shown only while the system still allows one for
                            // storage. OK re-requests both permissions; Cancel does nothing.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }

                        }

                    }
                }
                // When both are granted nothing is started here. The user has to tap camera or
                // gallery again.
                break;
        }
    }

    /**
     * Returns the previous value of res when the entity reports an unknown length (-1), because
     * nothing is read in that case.
     */
    public String convertResponseToString(HttpResponse response)
            throws IllegalStateException, IOException {

        StringBuffer buffer = new StringBuffer();
        inputStream = response.getEntity().getContent();
        int contentLength = (int) response.getEntity().getContentLength(); //getting content length…..

        runOnUiThread(new Runnable() {
            public void run() {


            }
        });
        if (contentLength < 0) {
        } else {
            // Reads at most 512 bytes per call until end of stream, e.g. 1300 bytes take at least
            // three reads.
            byte[] data = new byte[512];
            int len = 0;
            try {
                while (-1 != (len = inputStream.read(data))) {
                    buffer.append(new String(data, 0, len)); //converting complete response to string…
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            res = buffer.toString();     //Here is the actual output

            runOnUiThread(new Runnable() {
                public void run() {


                }
            });
        }
        return res;
    }

    /**
     * This is true only when both permissions are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Sends api_url as set just before execute(). Both task classes share the api_url, success and
     * restulJsonArray fields.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        public SetServiceStubAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url, postDataParams);
            try {
                JSONObject jobj;
                // success is set to 1 before parsing and dropped back to 0 when the reply is not
                // JSON with an "output" array.
                success = 1;
                jobj = new JSONObject(response);
                restulJsonArray = jobj.getJSONArray("output");
            } catch (JSONException e1) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The image upload starts here whatever the value of success.
                ImageUpload();
            } catch (NullPointerException ex) {
                Toast.makeText(ActivityUserProfilUpdate.this, "Sanırım bir sorun oluştu.Lütfen işlemi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used only for the name and bio update. It has no follow-up step after the reply.
     */
    private class SetServiceStubAsyncTask2 extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        public SetServiceStubAsyncTask2() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url, postDataParams);
            try {
                JSONObject jobj;
                success = 1;
                jobj = new JSONObject(response);
                restulJsonArray = jobj.getJSONArray("output");
            } catch (JSONException e1) {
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
