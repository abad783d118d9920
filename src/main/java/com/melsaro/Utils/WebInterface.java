/*
 * Sends form-encoded POST or plain GET requests with HttpURLConnection and gathers the status and
 * the whole body into an ApiResponse. doPost and doGet each open a connection and hand it to read.
 * read fetches the status, picks the normal or error stream by it, reads that stream to the end
 * and then disconnects. isOnline only checks that Android reports a connected active network, not
 * that the server answers.
 */
package com.melsaro.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsaro.Response.ApiResponse;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Calls the web service over HTTP. Each call returns the HTTP status in code and the reply text
 * in response ("" when there is none); a failure to connect throws.
 */
public class WebInterface {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, so that case gives false.
        return info != null && info.isConnected();
    }

    /**
     * Posts the parameters form-encoded.
     */
    public static ApiResponse doPost(String url, ArrayList<BasicNameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            // The '&' goes before each pair except the first, so the body has no leading or
            // trailing separator.
            if (body.length() > 0) {
                body.append('&');
            }
            // Names and values are URL-encoded in UTF-8 and a null value is sent empty: pairs (a,
            // 1) and (b, null) give "a=1&b=".
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return read(connection);
    }

    public static ApiResponse doGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        return read(connection);
    }

    private static ApiResponse read(HttpURLConnection connection) throws IOException {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.code = connection.getResponseCode();
        // For statuses of 400 and above the body is on the error stream; getInputStream would
        // throw there instead.
        InputStream in = apiResponse.code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // getErrorStream can be null when there is no body, and then response stays "".
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    text.write(buffer, 0, count);
                }
            }
        }
        // Decoded only after all bytes are in, so a multi-byte UTF-8 character split across two
        // 4096-byte reads stays whole.
        apiResponse.response = text.toString("UTF-8");
        connection.disconnect();
        return apiResponse;
    }
}
