package com.rentenia.misirali.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.k;

import app.reader.core.adapter.BookAdapter;
import app.view.MainBinding;
import app.db.Book;
import app.db.DaoMaster;
import app.db.DaoSession;
import c.c.a.b.l.d0;
import c.c.a.b.l.i_2;
import c.c.c.h.g_2;
import c.c.c.h.w.a.w0;
import c.c.c.h.x.b0;
import c.c.c.h.x.v;
import c.c.c.n.h0.k0;
import c.c.c.n.h0.l0;
import c.c.c.n.j0.j;
import c.c.c.n.m;
import c.c.c.n.x;
import c.c.c.n.y;
import c.c.c.n.z;

import com.rentenia.misirali.R;
import com.rentenia.misirali.db.BooksDao;
import com.rentenia.misirali.services.DownloadPartsIntentService;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import i.a.a.i.f_2;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends k {

    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public MainBinding binding;
    public BookAdapter adapter;
    public AdView adView;
    public FirebaseAuth auth;
    public g_2 user;
    public List<Book> books;
    public String logTag = "asdf";

    public class LoadBooksTask extends AsyncTask<List, Void, Void> {

        /**
         * Only books[0] is used; execute is always called with a single list of freshly fetched
         * books.
         */
        @Override
        public Void doInBackground(List... books) {

            Context context = getApplicationContext();
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "tour-list-db", null);
            i.a.a.b_2 master = new DaoMaster(helper.getWritableDatabase());
            i.a.a.a dao = new DaoSession(master.a, i.a.a.g.d_2.Session, master.b).booksDao;

            // insert or replace the fetched books in one transaction
            boolean setPrimaryKey = dao.a();
            dao.a(dao.f.a(), books[0], setPrimaryKey);

            Context countContext = getApplicationContext();
            SQLiteOpenHelper countHelper = new DaoMaster.DevOpenHelper(countContext, "tour-list-db", null);
            i.a.a.b_2 countMaster = new DaoMaster(countHelper.getWritableDatabase());
            BooksDao countDao = new DaoSession(countMaster.a, i.a.a.g.d_2.Session, countMaster.b).booksDao;

            // A second helper and session are opened just to read back the stored rows, so the
            // logged size is what the database holds after the write above.
            Log.e("book size", new f_2(countDao).a().b().size() + "");

            // The download service is enqueued on every successful fetch, after the books are
            // stored, with a fixed "times" extra of 100.
            Intent intent = new Intent(getApplicationContext(), DownloadPartsIntentService.class);
            intent.putExtra("times", 100);
            DownloadPartsIntentService.enqueueDownload(getApplicationContext(), intent);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter holds this same list instance from loadBooks, so the list is cleared and
            // refilled in place; assigning a new list here would leave the adapter showing stale
            // rows.
            books.clear();

            Context context = MainActivity.this;
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "tour-list-db", null);
            i.a.a.b_2 master = new DaoMaster(helper.getWritableDatabase());
            BooksDao dao = new DaoSession(master.a, i.a.a.g.d_2.Session, master.b).booksDao;

            // This runs on the UI thread after doInBackground has written the fetched books, so
            // the list now reflects the local database rather than the raw network result.
            books.addAll(new f_2(dao).a().b());
            // notify the adapter that its data changed
            adapter.a_5.b();
        }
    }

    public final void loadBooks() {

        Context context = this;
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "tour-list-db", null);
        i.a.a.b_2 master = new DaoMaster(helper.getWritableDatabase());
        BooksDao dao = new DaoSession(master.a, i.a.a.g.d_2.Session, master.b).booksDao;

        // The local copy is shown first so the grid is filled before the network query answers;
        // the adapter keeps this list object for the life of the activity.
        books = new f_2<>(dao).a().b();
        adapter = new BookAdapter(this, books);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // An empty local store means there is nothing to show yet, so the info card fades in until
        // the network result arrives.
        if(books.size() == 0) {
            binding.infoCard.startAnimation(fadeInAnimation);
            binding.infoCard.setVisibility(View.VISIBLE);
        }

        x colRef = m.b().a("books");

        // order the books collection by "id", ascending
        x.a direction = x.a.ASCENDING;
        c.c.c.n.k idPath = c.c.c.n.k.a("id");
        c.c.a.b.d.q.e_2.b((Object) idPath, (Object) "Provided field path must not be null.");
        j idField = idPath.a_5;
        c.c.a.b.d.q.e_2.b((Object) direction, (Object) "Provided direction must not be null.");
        // Sort order has to be set before any start or end cursor, so a query that already carries
        // one is rejected.
        l0 currentQuery = colRef.a_5;
        if (currentQuery.i != null) {
            throw new IllegalArgumentException("Invalid query. You must not call Query.startAt() or Query.startAfter() before calling Query.orderBy().");
        }
        if (currentQuery.j_2 != null) {
            throw new IllegalArgumentException("Invalid query. You must not call Query.endAt() or Query.endBefore() before calling Query.orderBy().");
        }
        j inequalityField = currentQuery.f();
        // With an inequality filter and no explicit order yet, the first orderBy must be on that
        // same field; ordering by "id" is only allowed when "id" is the inequality field or there
        // is none.
        if (colRef.a_5.b() == null && inequalityField != null && !idField.equals(inequalityField)) {
            String inequalityName = inequalityField.f();
            String message = String.format("Invalid query. You have an inequality where filter (whereLessThan(), whereGreaterThan(), etc.) on field '%s' and so you must also have '%s' as your first orderBy() field, but your first orderBy() is currently on field '%s' instead.",
                    inequalityName, inequalityName, idField.f());
            throw new IllegalArgumentException(message);
        }
        // The public direction is mapped onto the internal ordering type; anything other than
        // ASCENDING becomes DESCENDING.
        k0.a orderDirection = direction == x.a.ASCENDING ? k0.a.ASCENDING : k0.a.DESCENDING;
        l0 baseQuery = colRef.a_5;
        k0 orderBy = new k0(orderDirection, idField);
        // Ordering is rejected for a query that targets a single document.
        c.c.c.n.m0.a.a(!baseQuery.h(), "No ordering is allowed for document query", new Object[0]);
        if (baseQuery.a_5.isEmpty()) {
            c.c.c.n.j0.a firstInequality = baseQuery.f();
            if (firstInequality != null && !firstInequality.equals(orderBy.b)) {
                c.c.c.n.m0.a.a("First orderBy must match inequality field");
                throw null;
            }
        }
        // The base query is left untouched; a new query is built with the existing orderings plus
        // "id" appended last.
        List orderBys = new ArrayList(baseQuery.a_5);
        orderBys.add(orderBy);
        l0 orderedQuery = new l0(baseQuery.e, baseQuery.f, baseQuery.d, orderBys, baseQuery.g, baseQuery.h, baseQuery.i, baseQuery.j_2);

        c.c.a.b.l.g_2<z> booksTask = new x(orderedQuery, colRef.b).a();
        c.c.a.b.l.c_2<z> booksListener = new c.c.a.b.l.c_2<z>() {
            @Override
            public void a(c.c.a.b.l.g_2<z> snapshots) {
                if (snapshots.d()) {
                    List<Book> newBooks = new ArrayList<>();
                    for (y document : snapshots.b()) {
                        Book book = new Book();
                        book.description = document.a("image", String.class);
                        book.updatedAt = document.a("totalPart");
                        book.createdAt = document.a("totalRead");
                        book.name = document.b.b.j();
                        book.bookId = document.a("id");

                        newBooks.add(book);
                    }

                    // Network results are shown directly only when nothing was loaded locally;
                    // otherwise the list is replaced once LoadBooksTask has stored them, which
                    // avoids listing books twice.
                    if(books.size() == 0) {
                        books.addAll(newBooks);
                    }
                    adapter.a_5.b();
                    // The info card is hidden on every successful fetch, even when it was never
                    // shown.
                    binding.infoCard.startAnimation(fadeOutAnimation);
                    binding.infoCard.setVisibility(View.GONE);

                    // Persisting runs off the UI thread; onPostExecute then reloads the list from
                    // the database.
                    new LoadBooksTask().execute(newBooks);
                } else {
                    // On failure the local list stays as loaded and nothing is written.
                    Log.e(logTag, "Error getting documents.", snapshots.a());
                }
            }
        };
        ((d0<z>) booksTask).a(i_2.a, booksListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar colour and the system bar background flag need API 21 or later; older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(getString(R.color.off_white)));
        }

        // Each required view is looked up and checked at once, so a layout missing one of them
        // fails here with its ID rather than later with a bare null dereference.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        LinearLayout container = (LinearLayout) root.findViewById(R.id.banner_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: bannerContainer");
        }
        DrawerLayout rootDrawer = (DrawerLayout) root.findViewById(R.id.drawer);
        if (rootDrawer == null) {
            throw new NullPointerException("Missing required view with ID: drawer");
        }
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: list");
        }
        CardView infoCard = (CardView) root.findViewById(R.id.loading);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: loading");
        }
        NavigationView navigationView = (NavigationView) root.findViewById(R.id.nav);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: nav");
        }
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.tool);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: tool");
        }
        binding = new MainBinding((DrawerLayout) root, container, rootDrawer, recyclerView,
                infoCard, navigationView, toolbar);
        setContentView(binding.rootView);

        j().d();
        b.b.k.c_2 drawerToggle = new b.b.k.c_2(
                this,
                binding.rootDrawer,
                binding.toolbar,
                R.string.app_name,
                R.string.app_name) {
            @Override
            public void a(View drawerView) {
                MainActivity.this.h();
            }

            @Override
            public void b(View drawerView) {
                MainActivity.this.h();
            }
        };
        // enable the drawer indicator
        if (!drawerToggle.f) {
            drawerToggle.a(drawerToggle.c, drawerToggle.b_4.c(Gravity.START) ? drawerToggle.h : drawerToggle.g);
            drawerToggle.f = true;
        }
        binding.rootDrawer.setDrawerListener(drawerToggle);
        // sync the indicator with the drawer state
        if (drawerToggle.b_4.c(Gravity.START)) {
            drawerToggle.a(1.0F);
        } else {
            drawerToggle.a(0.0F);
        }
        if (drawerToggle.f) {
            drawerToggle.a(drawerToggle.c, drawerToggle.b_4.c(Gravity.START) ? drawerToggle.h : drawerToggle.g);
        }

        binding.navigationView.setNavigationItemSelectedListener(new NavigationView.b_2() {});

        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);

        binding.toolbar.setTitle("মিসির আলি");

        List<Book> books = new ArrayList<>();
        auth = FirebaseAuth.getInstance();
        user = auth.f;
        // Without a signed-in user the book query is deferred until anonymous sign-in completes;
        // with one, books load at once.
        if (user == null) {
            // sign in anonymously
            c.c.a.b.l.g_2 signInTask;
            if (user != null && user.h()) {
                b0 currentUser = (b0) auth.f;
                currentUser.k = false;
                signInTask = c.c.a.b.d.q.e_2.b(new v(currentUser));
            } else {
                c.c.c.h.w.a.h_2 authApi = auth.e;
                c.c.c.c_2 firebaseApp = auth.a_5;
                FirebaseAuth.d_2 resultCallback = auth.new d_2();
                String tenantId = auth.h;
                w0 request = new c.c.c.h.w.a.b0(tenantId);
                request.a(firebaseApp);
                request.a(resultCallback);
                signInTask = authApi.a(authApi.b(request), request);
            }

            c.c.a.b.l.c_2<c.c.c.h.d_2> signInListener = new c.c.a.b.l.c_2<c.c.c.h.d_2>() {
                @Override
                public void a(c.c.a.b.l.g_2<c.c.c.h.d_2> task) {
                    // Books load only after a successful sign-in; if sign-in fails the list stays
                    // empty and the info card is not shown.
                    if (task.d()) {
                        reloadBooks();
                    }
                }
            };
            ((d0) signInTask).a(i_2.a, signInListener);
        } else {
            loadBooks();
        }

        // The banner is added to the container before loading so it has a place in the layout when
        // the ad arrives.
        adView = new AdView(this, getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        binding.container.addView(adView);
        adView.loadAd();

    }

    private void reloadBooks() {
        loadBooks();
    }

    @Override
    public void onDestroy() {
        // The ad view is created in onCreate after sign-in setup, so it is checked before being
        // released; it is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
