/*
 * Setting the listener starts the timer, and the ended flag lets only the first of a click or the
 * timeout through.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for a loaded splash: a click on it skips it, otherwise it is over after 3 seconds. */
public class TTSplashAd {
    private final View view;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> end(listener, true));
        new Handler(Looper.getMainLooper()).postDelayed(() -> end(listener, false), 3000);
    }

    private void end(AdInteractionListener listener, boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
