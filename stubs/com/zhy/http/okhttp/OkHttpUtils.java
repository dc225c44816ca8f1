/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: only the
 * members the app calls. Requests go through OkHttp 3; callbacks arrive on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
