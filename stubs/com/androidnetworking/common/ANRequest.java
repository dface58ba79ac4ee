// Stand-in for Fast Android Networking's ANRequest (com.amitshekhar.android:android-networking),
// which is not served here: a GET request that runs on a background thread, parses the reply as a
// JSON object and calls the listener on the main thread, or its error path.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import app.network.error.RequestError;
import app.network.listener.JsonRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ANRequest {

    public static class GetRequestBuilder {
        public final String url;
        public Object tag;
        /**
         * The library orders requests by priority in its executor queue, but this stub only stores
         * the priority and never uses it.
         */
        public Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    /** Requests whose listener has not been called yet. */
    public static final AtomicInteger inFlight = new AtomicInteger();

    public final String url;
    public final Object tag;
    public final Priority priority;

    public ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public void getAsJSONObject(final JsonRequestListener listener) {
        inFlight.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each request starts its own thread here rather than using the library's shared pool, and
        // nothing can cancel it by tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final JSONObject response = new JSONObject(get(url));
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            inFlight.decrementAndGet();
                            listener.onResponse(response);
                        }
                    };
                } catch (final Exception e) {
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            inFlight.decrementAndGet();
                            listener.onError(new RequestError(e));
                        }
                    };
                }
                mainHandler.post(answer);
            }
        }, "ANRequest").start();
    }

    /**
     * The body of a GET to the url; an HTTP status other than 2xx is an error.
     */
    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            // Here a non-2xx reply reaches onError with only this message, while the library's
            // error also exposes the status code and body.
            if (status < 200 || status > 299) {
                throw new Exception("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
