/*
 * Sends one request on a background thread: doInBackground builds a parameter map asking for JSON
 * through HTTP_ACCEPT and hands it, with the APIServis string set in the constructor, to
 * HttpConnectionService.sendRequest, discarding any result.
 */
package com.velnetra.missy.services;

import android.os.AsyncTask;

import com.velnetra.missy.HttpConnectionService;

import java.util.HashMap;

public class RequestSetService extends AsyncTask<Void, Void, Void> {

    private String APIServis;
    private HashMap<String, String> postDataParams;

    public RequestSetService(){this.APIServis = "";};


    @Override
    protected Void doInBackground(Void... voids) {
        postDataParams = new HashMap<>();
        postDataParams.put("HTTP_ACCEPT", "application/json");
        HttpConnectionService connectionService = new HttpConnectionService();
        connectionService.sendRequest(APIServis, postDataParams);

        return null;
    }
}
