// Stand-in for the app maker's rate-prompt SDK (not rebuilt here): the prompt is never shown.
package com.madrid.lona.abc;

import android.content.Context;

public final class RateDialog {
    private RateDialog() {
    }

    public static RateDialog build(Context context) {
        return new RateDialog();
    }

    public RateDialog setNumberShow(int count) {
        return this;
    }

    /** Returns whether a prompt was shown; here none ever is. */
    public boolean showRate() {
        return false;
    }
}
