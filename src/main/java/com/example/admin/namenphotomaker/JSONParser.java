package com.example.admin.namenphotomaker;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class JSONParser {

    /**
     * GETs the url and parses the body as a JSON object. Returns null when the request, the status
     * or the parsing fails. The app sends no params.
     */
    public JSONObject getJSONFromUrl(String url, HashMap<String, String> params) {
        try {
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new JSONObject(new String(download(url), "UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "Failed to load " + url + ": " + e);
            return null;
        }
    }

    /** The body of a GET of the url; throws when the request fails or the status is not 200. */
    static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read give up after 5 seconds with a timeout exception, which is
            // an IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200, including other 2xx codes, throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The whole body is buffered in memory.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toByteArray();
        } finally {
            // Runs on success and failure alike.
            connection.disconnect();
        }
    }
}
