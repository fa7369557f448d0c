package app.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Holds a root and two cards; references are fixed at construction.
 */
public final class CardPairBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final CardView secondCard;

    /**
     * The label view is accepted but never stored, so it cannot be reached through this binding.
     */
    public CardPairBinding(@NonNull LinearLayout root, @NonNull CardView firstCard,
        @NonNull CardView secondCard, @NonNull TextView label) {
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

}
