package com.weather.widget;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one weather document off the UI thread. The argument is either a full request
 * address or a bare city code, which is asked for in Fahrenheit. The text comes back through the
 * listener together with the request code the caller set.
 */
public class WeatherFetchTask extends AsyncTask<String, Void, String> {

    /** Receives the body of a finished fetch, or the error that stopped it. */
    public interface WeatherTaskListener {
        void onTaskResult(String result, int requestCode);

        void onTaskError(Exception exception);
    }

    private WeatherTaskListener listener;
    private int requestCode;
    private Exception error;

    public void setListener(WeatherTaskListener listener) {
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(String... params) {
        String address = params[0];
        // Anything not starting with "http" is taken as a city code and requested in Fahrenheit.
        if (!address.startsWith("http")) {
            address = WeatherService.getRequestUrl(address, "f");
        }
        try {
            return fetch(address);
        } catch (Exception e) {
            // The error is kept for onPostExecute, which runs on the UI thread.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        // On an error the result is null, and only onTaskError is called.
        if (error != null) {
            listener.onTaskError(error);
        } else {
            // The request code is 0 unless setRequestCode was called.
            listener.onTaskResult(result, requestCode);
        }
    }

    static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // The connect and read timeouts are separate, so a fetch can take longer than 15 seconds
        // in all.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int status = connection.getResponseCode();
            // Any status other than 200 becomes an error, so the body of an error page never
            // reaches the listener as a report.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // The connection is released on every path, including errors.
            connection.disconnect();
        }
    }
}
