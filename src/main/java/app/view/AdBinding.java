/*
 * Keeps an ad view's root layout and its native ad layout together so that callers reach both
 * through one object.
 */
package app.view;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAdLayout;

public final class AdBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final NativeAdLayout adLayout;

    public AdBinding(@NonNull LinearLayout root, @NonNull NativeAdLayout adLayout) {
        this.root = root;
        this.adLayout = adLayout;
    }

}
