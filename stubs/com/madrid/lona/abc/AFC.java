// Stand-in for the app maker's ad SDK (not rebuilt here): no ads are loaded or shown.
package com.madrid.lona.abc;

import android.app.Activity;

public final class AFC {
    private AFC() {
    }

    public static void add(Activity activity) {
    }
}
