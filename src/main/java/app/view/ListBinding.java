package app.view;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds non-null references to the list screen's views, fixed at construction.
 */
public final class ListBinding {

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final CardView card;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Views are stored as given; nothing here checks that they belong to the same layout.
     */
    public ListBinding(@NonNull FrameLayout frame, @NonNull LinearLayout container,
        @NonNull RecyclerView list, @NonNull CardView card,
        @NonNull Toolbar toolbar) {
        this.frame = frame;
        this.container = container;
        this.list = list;
        this.card = card;
        this.toolbar = toolbar;
    }

}
