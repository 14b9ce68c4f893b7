/*
 * Installs the process-wide Picasso singleton at start-up. Any image request whose URI starts with
 * "http", https included, is rewritten through HttpConnectionService.serverUrl. Other URIs, and a
 * null one (String.valueOf gives "null"), pass unchanged.
 */
package com.velnetra.missy;

import android.app.Application;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public class MissyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Photos come from the same server as the backend calls (HttpConnectionService.serverUrl)
        Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(request -> String.valueOf(request.uri).startsWith("http")
                ? request.buildUpon().setUri(Uri.parse(HttpConnectionService.serverUrl(request.uri.toString()))).build() : request).build());
    }
}
