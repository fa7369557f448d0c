/*
 * Binds the reader screen. inflate builds activity_reader, finds the scroll view and the story
 * text view by ID and returns them with the constraint-layout root, which getRoot gives back.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rentenia.misirali.R;

public final class ScrollBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ScrollView svHolder;

    @NonNull
    public final TextView tvStory;

    /**
     * The parameter names differ from the fields: scroll is stored in svHolder and text in
     * tvStory.
     */
    public ScrollBinding(@NonNull ConstraintLayout root, @NonNull ScrollView scroll,
        @NonNull TextView text) {
        this.root = root;
        this.svHolder = scroll;
        this.tvStory = text;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the reader screen and fails with the ID of the first view it lacks.
     */
    @NonNull
    public static ScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root itself.
        View root = inflater.inflate(R.layout.activity_reader, null, false);
        ScrollView scroll = root.findViewById(R.id.sv_holder);
        if (scroll == null) {
            throw new NullPointerException("Missing required view with ID: svHolder");
        }
        TextView text = root.findViewById(R.id.tv_story);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: tvStory");
        }
        // The cast needs the layout's root element to be a ConstraintLayout, or a
        // ClassCastException is thrown.
        return new ScrollBinding((ConstraintLayout) root, scroll, text);
    }

}
