package app.view;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, its scroll view and the text inside it; references never change after
 * construction.
 */
public final class ScrollBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView text;

    public ScrollBinding(@NonNull ConstraintLayout root, @NonNull ScrollView scroll,
        @NonNull TextView text) {
        this.root = root;
        this.scroll = scroll;
        this.text = text;
    }

}
