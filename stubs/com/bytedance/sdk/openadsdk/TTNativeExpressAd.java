/*
 * render reports success at once, on the caller's thread, with the slot's accepted size, and never
 * reports a failure.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for a loaded express ad: rendering hands its placeholder view to the listener. */
public class TTNativeExpressAd {
    private View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(View view, AdSlot slot) {
        this.view = view;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null && view != null) {
            listener.onRenderSuccess(view, slot.width, slot.height);
        }
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
