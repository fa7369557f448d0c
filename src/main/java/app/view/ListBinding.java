/*
 * Binds the parts screen. inflate builds the activity_parts layout, finds the banner container,
 * list, loading card and toolbar by ID, and returns them together with the root frame, which
 * getRoot hands back for use as the screen's content.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rentenia.misirali.R;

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

    public ListBinding(@NonNull FrameLayout frame, @NonNull LinearLayout container,
        @NonNull RecyclerView list, @NonNull CardView card,
        @NonNull Toolbar toolbar) {
        this.frame = frame;
        this.container = container;
        this.list = list;
        this.card = card;
        this.toolbar = toolbar;
    }

    @NonNull
    public FrameLayout getRoot() {
        return frame;
    }

    /**
     * Inflates the parts screen and fails with the ID of the first view it lacks.
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and the caller must place it in a
        // window or view itself.
        View root = inflater.inflate(R.layout.activity_parts, null, false);
        LinearLayout container = root.findViewById(R.id.banner_container);
        // Each lookup fails at once, so a layout that lacks any of the four views raises here
        // rather than at a later use.
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: bannerContainer");
        }
        RecyclerView list = root.findViewById(R.id.list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: list");
        }
        CardView card = root.findViewById(R.id.loading);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: loading");
        }
        Toolbar toolbar = root.findViewById(R.id.tool);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: tool");
        }
        // The cast needs the layout's root element to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ListBinding((FrameLayout) root, container, list, card, toolbar);
    }

}
