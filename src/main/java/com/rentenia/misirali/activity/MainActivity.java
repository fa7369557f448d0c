/*
 * Shows a two-column grid of books, first from a local SQLite store and then refreshed from the
 * Firestore "books" collection ordered by "id". onCreate builds the view binding, drawer, toolbar
 * and ad banner, then makes sure a Firebase user exists, signing in anonymously if needed, before
 * calling loadBooks. After a successful query, LoadBooksTask writes the fetched books to the local
 * database in the background and enqueues the parts download service. It then reloads the shared
 * books list on the main thread and notifies the adapter. The books list and adapter are created
 * by loadBooks, so loadBooks must run before the task.
 */
package com.rentenia.misirali.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BookAdapter;
import app.view.MainBinding;
import app.db.Book;
import app.db.DaoMaster;

import com.rentenia.misirali.R;
import com.rentenia.misirali.db.BooksDao;
import com.rentenia.misirali.services.DownloadPartsIntentService;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Both animations are loaded in onCreate before loadBooks runs, because loadBooks and its
     * Firestore callback start them on the info card.
     */
    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public MainBinding binding;
    public BookAdapter adapter;
    public AdView adView;
    public FirebaseAuth auth;
    public FirebaseUser user;
    /**
     * The adapter holds this same list instance, so the code clears and refills it in place rather
     * than reassigning it; that is how later changes reach the grid.
     */
    public List<Book> books;
    public String logTag = "asdf";

    /**
     * Persists the list passed as its first argument off the main thread, then refreshes the
     * displayed list from the database once it is done.
     */
    public class LoadBooksTask extends AsyncTask<List, Void, Void> {

        @Override
        public Void doInBackground(List... books) {

            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "tour-list-db", null);
            DaoMaster master = new DaoMaster(helper.getWritableDatabase());
            BooksDao dao = master.newSession().bookDao;

            // insert or replace the fetched books in one transaction
            dao.insertOrReplaceInTx(books[0]);
            // The first helper is closed after the insert, and a second helper is opened just to
            // count and log the stored rows.
            helper.close();

            SQLiteOpenHelper countHelper = new DaoMaster.DevOpenHelper(getApplicationContext(), "tour-list-db", null);
            DaoMaster countMaster = new DaoMaster(countHelper.getWritableDatabase());
            BooksDao countDao = countMaster.newSession().bookDao;

            Log.e("book size", countDao.queryBuilder().list().size() + "");
            countHelper.close();

            // The download service is enqueued only after the books are stored, with a "times"
            // extra of 100.
            Intent intent = new Intent(getApplicationContext(), DownloadPartsIntentService.class);
            intent.putExtra("times", 100);
            DownloadPartsIntentService.enqueueDownload(getApplicationContext(), intent);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            books.clear();

            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(MainActivity.this, "tour-list-db", null);
            DaoMaster master = new DaoMaster(helper.getWritableDatabase());
            BooksDao dao = master.newSession().bookDao;

            books.addAll(dao.queryBuilder().list());
            // notify the adapter that its data changed
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires binding and both animations to be set, so it can only be called after onCreate has
     * built them.
     */
    public final void loadBooks() {

        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tour-list-db", null);
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        BooksDao dao = master.newSession().bookDao;

        // Cached books are shown at once; with none cached, the info card fades in as a
        // placeholder until Firestore answers.
        books = dao.queryBuilder().list();
        adapter = new BookAdapter(this, books);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        if(books.size() == 0) {
            binding.infoCard.startAnimation(fadeInAnimation);
            binding.infoCard.setVisibility(View.VISIBLE);
        }

        CollectionReference colRef = FirebaseFirestore.getInstance().collection("books");

        // order the books collection by "id", ascending
        // The base query is left untouched; a new query is built with the existing orderings plus
        // "id" appended last.
        Query orderedQuery = colRef.orderBy("id", Query.Direction.ASCENDING);

        Task<QuerySnapshot> booksTask = orderedQuery.get();
        OnCompleteListener<QuerySnapshot> booksListener = new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<Book> newBooks = new ArrayList<>();
                    // Each document becomes a Book whose name is the document id and whose bookId
                    // is its "id" field.
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        Book book = new Book();
                        book.image = document.get("image", String.class);
                        book.totalPart = document.getLong("totalPart");
                        book.totalRead = document.getLong("totalRead");
                        book.name = document.getId();
                        book.bookId = document.getLong("id");

                        newBooks.add(book);
                    }

                    // The fetched books are added directly only when nothing was cached. For
                    // example, 0 cached and 5 fetched shows 5 at once. With 3 cached and 5
                    // fetched, the 3 stay visible until LoadBooksTask reloads the whole table.
                    if(books.size() == 0) {
                        books.addAll(newBooks);
                    }
                    adapter.notifyDataSetChanged();
                    // The card fades out after any successful fetch, whether or not it was shown.
                    binding.infoCard.startAnimation(fadeOutAnimation);
                    binding.infoCard.setVisibility(View.GONE);

                    new LoadBooksTask().execute(newBooks);
                } else {
                    // On failure the card keeps its state and nothing is written to the database.
                    Log.e(logTag, "Error getting documents.", task.getException());
                }
            }
        };
        // The listener runs on the main thread, so it can touch the adapter and views directly.
        booksTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, booksListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor needs API 21, and the system-bar-backgrounds flag must be set for the
        // colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(getString(R.color.off_white)));
        }

        // The layout is inflated by hand and each required view is checked, so a layout missing
        // one fails at once with the view named.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        LinearLayout container = root.findViewById(R.id.banner_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: bannerContainer");
        }
        DrawerLayout rootDrawer = root.findViewById(R.id.drawer);
        if (rootDrawer == null) {
            throw new NullPointerException("Missing required view with ID: drawer");
        }
        RecyclerView recyclerView = root.findViewById(R.id.list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: list");
        }
        CardView infoCard = root.findViewById(R.id.loading);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: loading");
        }
        NavigationView navigationView = root.findViewById(R.id.nav);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: nav");
        }
        Toolbar toolbar = root.findViewById(R.id.tool);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: tool");
        }
        // The root is cast to DrawerLayout, so activity_main must have a DrawerLayout as its root
        // element.
        binding = new MainBinding((DrawerLayout) root, container, rootDrawer, recyclerView,
                infoCard, navigationView, toolbar);
        setContentView(binding.drawer);

        // The default action bar is hidden; the layout's toolbar is given to the drawer toggle
        // instead, which rebuilds the options menu whenever the drawer opens or closes.
        getSupportActionBar().hide();
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                binding.rootDrawer,
                binding.toolbar,
                R.string.app_name,
                R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainActivity.this.invalidateOptionsMenu();
            }
        };
        // enable the drawer indicator
        drawerToggle.setDrawerIndicatorEnabled(true);
        binding.rootDrawer.setDrawerListener(drawerToggle);
        // sync the indicator with the drawer state
        drawerToggle.syncState();

        // Returning false means a tapped drawer item is not shown as selected.
        binding.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return false;
            }
        });

        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);

        binding.toolbar.setTitle("মিসির আলি");

        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();
        // With no current user, books load only after anonymous sign-in succeeds. If sign-in
        // fails, the grid stays empty and no load is tried. An existing user loads at once.
        if (user == null) {
            // sign in anonymously
            Task<AuthResult> signInTask = auth.signInAnonymously();

            OnCompleteListener<AuthResult> signInListener = new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        reloadBooks();
                    }
                }
            };
            signInTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, signInListener);
        } else {
            loadBooks();
        }

        // The banner is added to the container view and starts loading its ad after the book load
        // has been started.
        adView = new AdView(this, getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        binding.container.addView(adView);
        adView.loadAd();

    }

    /**
     * Called from the sign-in callback and delegates straight to loadBooks.
     */
    private void reloadBooks() {
        loadBooks();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and the null check covers the case
        // where onCreate failed before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
