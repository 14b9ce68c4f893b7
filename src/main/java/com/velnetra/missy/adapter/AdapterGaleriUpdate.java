/*
 * Shows an editable gallery: each card holds an image, a button that makes it the profile photo
 * and a button that deletes it, each behind a yes/no AlertDialog. Confirming writes a request URL
 * into api_url and starts SetServiceStubAsyncTask, which copies the URL when it is constructed and
 * sends it in the background. The profile action also sets config.PROFIL_FOTOGRAFI and calls the
 * listener. The delete action removes the row locally. Neither waits for the server's reply.
 */
package com.velnetra.missy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserGaleri;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class AdapterGaleriUpdate extends RecyclerView.Adapter<AdapterGaleriUpdate.MyViewHolder> {

    private List<UserGaleri> mDataset;
    private Context context;
    /**
     * Starts empty and is overwritten before each task is created.
     */
    private String api_url = "";
    /**
     * Called after a profile photo is chosen. onItemClick takes no arguments, so the caller is not
     * told which item was picked.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private LoaderImageView loaderImageView;
        private Button photo,sil;

        public MyViewHolder(View v) {
            super(v);
            loaderImageView =  v.findViewById(R.id.card_galeri_image);
            photo =  v.findViewById(R.id.btn_profil_foto_sec);
            sil =  v.findViewById(R.id.btn_sil);
        }
    }
    public AdapterGaleriUpdate(List<UserGaleri> myDataset, Context _context, OnItemClickListener listener) {
        context = _context;
        mDataset = myDataset;
        this.listener = listener;
    }

    public void updateList(List<UserGaleri> mDataset2) {
        mDataset.addAll(mDataset2);
        notifyDataSetChanged();
    }
    /**
     * Removes by index. notifyDataSetChanged rebinds the visible rows, so their listeners capture
     * the shifted positions.
     */
    public void RemoveItems(int positon){
        mDataset.remove(positon);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_galeri_content_update, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only an isOnay() value of 1 shows the profile-photo button; any other value hides it.
        if(mDataset.get(position).isOnay()==1)
        {
            holder.photo.setVisibility(View.VISIBLE);
        }else{
            holder.photo.setVisibility(View.GONE);
        }

        holder.photo.setOnClickListener(v -> {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    {
                        // The greedy pattern strips everything up to the last "/upload/". For
                        // example, "img/upload/p1.jpg" becomes "p1.jpg", and a path without
                        // "/upload/" stays unchanged.
                        config.PROFIL_FOTOGRAFI = mDataset.get(position).getImagePath().replaceFirst("^.*/upload/","");

                        try {
                            // The stripped path is URL-encoded as UTF-8, so any slashes or spaces
                            // left in it are escaped inside arg2.
                            api_url = "https://www.backend-host.example/services2/RestController2.php?set=setuserimage&arg1="+config.KID+"&arg2="+URLEncoder.encode(config.PROFIL_FOTOGRAFI, "utf-8")+"&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey="+config.SECURTY_KEY+"";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Must come after api_url is assigned, because the task copies the URL in
                        // its constructor.
                        new SetServiceStubAsyncTask().execute();

                        Toast.makeText(context,"Profil fotoğrafı yapıldı.",Toast.LENGTH_SHORT).show();

                        // Runs as soon as the request is queued, not after the server answers.
                        listener.onItemClick();
                     }
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            };
            AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage("Profil fotoğrafı yapmak istiyor musunuz ?").setPositiveButton("Evet", dialogClickListener)
                    .setNegativeButton("Hayır", dialogClickListener).show();

        });

        holder.sil.setOnClickListener(v -> {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    {

                        // arg1 is the gallery item's getID, and arg2 and arg11 are the user's
                        // config.KID.
                        api_url = "https://www.backend-host.example/services2/RestController2.php?set=setgaleridelete&arg1="+mDataset.get(position).getID()+"&arg2="+config.KID+"&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11="+config.KID+"&arg12=0&SecurtyKey="+config.SECURTY_KEY;
                        new SetServiceStubAsyncTask().execute();

                        // Drops the row at its bind-time position straight away, without waiting
                        // for the delete request.
                        RemoveItems(position);
                    }
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            };
            AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage("Silmek istiyor musunuz ?").setPositiveButton("Evet", dialogClickListener)
                    .setNegativeButton("Hayır", dialogClickListener).show();

        });

        // An empty path cancels any pending Picasso load for this view and clears its drawable, so
        // a recycled card neither shows nor later receives the previous row's image.
        if(!mDataset.get(position).getImagePath().equals("")){
            // resize(0, 250) fixes the height at 250 px, and the width of 0 lets Picasso keep the
            // aspect ratio. On failure the error drawable is shown.
            Picasso.get().load(mDataset.get(position).getImagePath()).networkPolicy(NetworkPolicy.NO_STORE).resize(0, 250).error(R.drawable.error_image).into(holder.loaderImageView, new Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError(Exception e) {
                    // A failed load hides the profile-photo button even when the isOnay check
                    // above showed it.
                    holder.photo.setVisibility(View.GONE);
                }
            });
        }else{
            Picasso.get().cancelRequest(holder.loaderImageView);
            holder.loaderImageView.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * An inner class, so its url field can copy the adapter's api_url at construction; the request
     * result is not checked.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void,Void,Void> {

        HashMap<String,String> postDataParams;
        String url = api_url; // another confirmed tap may change api_url before this task runs
        public SetServiceStubAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // HTTP_ACCEPT is the only post parameter; the action's arguments are all in the URL.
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
