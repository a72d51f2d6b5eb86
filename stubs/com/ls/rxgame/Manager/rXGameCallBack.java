package com.ls.rxgame.Manager;

/** Stand-in for the rx ad SDK's callback types. */
public interface rXGameCallBack {
    interface rxAdCallback {
        void onResult(String isProps, String msg, String adIDCallback);
    }
}
