package com.example.deeks.onetoone.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the web service and returns the reply body, or null when the request
 * fails. Every value travels in the query string.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public String makeServiceGetCall(String reqUrl) {
        return request(reqUrl, "GET");
    }

    public String makeServiceCall(String reqUrl) {
        return request(reqUrl, "POST");
    }

    private String request(String reqUrl, String method) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod(method);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e.getMessage());
            return null;
        }
    }
}
