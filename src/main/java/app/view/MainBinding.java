/*
 * Holds the main screen's views as the caller passes them in: a drawer layout, the linear
 * container, a second drawer layout, the recycler view, an info card, the navigation view and the
 * toolbar. It has no inflate or getRoot, unlike ListBinding and ScrollBinding, so the caller must
 * find every view itself before building it.
 */
package app.view;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

public final class MainBinding {

    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final DrawerLayout rootDrawer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final Toolbar toolbar;

    public MainBinding(@NonNull DrawerLayout drawer, @NonNull LinearLayout container,
                        @NonNull DrawerLayout rootDrawer, @NonNull RecyclerView recyclerView,
                        @NonNull CardView infoCard, @NonNull NavigationView navigationView,
                        @NonNull Toolbar toolbar) {
        this.drawer = drawer;
        this.container = container;
        this.rootDrawer = rootDrawer;
        this.recyclerView = recyclerView;
        this.infoCard = infoCard;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }

}
