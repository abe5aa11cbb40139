/*
 * Performs HTTP GET requests that bypass caches and returns the body as raw bytes or as one UTF-8
 * string. Both public methods turn the url and Bundle into a URL with UrlBuilder.build and open it
 * through openStream. They read the body to the end and close the stream whether the read succeeds
 * or fails. Connect and read errors reach the caller as IOException.
 */
package com.da.config.net;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;

import com.tortadex.network.IoUtils;

public final class HttpFetcher {

    public static String fetchString(String url, Bundle bundle) throws IOException {
        return HttpFetcher.readString(url, bundle);
    }

    public static byte[] fetchBytes(String url, Bundle bundle) throws IOException {
        return HttpFetcher.readBytes(url, bundle);
    }

    private static byte[] readBytes(String url, Bundle bundle) throws IOException {
        byte[] result;
        InputStream inputStream = null;
        try {
            inputStream = openStream(url, bundle);
            // A null stream gives null here, while readString gives "" in the same case.
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                // read returns -1 at end of stream; with a non-empty buffer it blocks rather than
                // returning 0.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            result = byteArrayOutputStream.toByteArray();
            return result;
        } finally {
            IoUtils.close(inputStream);
        }
    }

    private static String readString(String url, Bundle bundle) throws IOException {
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = openStream(url, bundle);
            if (inputStream == null) {
                IoUtils.close(inputStream);
                IoUtils.close((Reader) null);
                return "";
            }
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            while (true) {
                // readLine strips line endings, so a body of "a\nb" comes back as "ab".
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    buffer.append(readLine);
                } else {
                    String stringBuffer = buffer.toString();
                    IoUtils.close(inputStream);
                    IoUtils.close(bufferedReader);
                    return stringBuffer;
                }
            }
        } catch (Throwable e) {
            IoUtils.close(inputStream);
            IoUtils.close(bufferedReader);
            throw e;
        }
    }

    private static InputStream openStream(String url0, Bundle bundle) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) UrlBuilder.build(url0, bundle).openConnection();
        // Both timeouts are 30 seconds, so a stalled connect or read ends in
        // SocketTimeoutException instead of hanging.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(30000);
        // Both headers ask the server and any cache on the way to revalidate, so repeated calls do
        // not get a stored copy.
        httpURLConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        httpURLConnection.addRequestProperty("Pragma", "no-cache");
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        // For an HTTP error status, getInputStream throws an IOException, so only successful
        // responses are read.
        return httpURLConnection.getInputStream();
    }
}
