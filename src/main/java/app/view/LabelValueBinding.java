/*
 * Groups a linear root layout with a label text view and a value text view, handed in by the
 * caller, so that both texts can be set through one object.
 */
package app.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LabelValueBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    public LabelValueBinding(@NonNull LinearLayout root, @NonNull TextView label,
        @NonNull TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }

}
