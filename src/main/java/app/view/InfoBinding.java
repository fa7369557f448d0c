/*
 * Groups a linear root layout with its title, subtitle and body text views, all handed in by the
 * caller, so that code can fill the three texts through one object.
 */
package app.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView body;

    public InfoBinding(@NonNull LinearLayout root, @NonNull TextView title,
        @NonNull TextView subtitle, @NonNull TextView body) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
    }

}
