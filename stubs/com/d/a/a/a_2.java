package com.d.a.a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for an HTTP helper under a shrunk name: a real GET through OkHttp, answered on
 * OkHttp's background thread with the body, or with the failure.
 */
public class a_2 {
    private static final OkHttpClient client = new OkHttpClient();

    public interface a_3<T> {
        void a(T response);

        void a(Exception ex);
    }

    public static void a(String url, final a_3<String> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.a(body);
                } else {
                    callback.a(new IOException("HTTP " + response.code() + " " + body));
                }
            }
        });
    }
}
