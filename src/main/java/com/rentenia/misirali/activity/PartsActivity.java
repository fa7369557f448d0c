package com.rentenia.misirali.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.b.k.k;

import app.adapter.PartsAdapter;
import app.db.Book;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.db.DbManager;
import app.db.Part;
import app.view.ListBinding;

import c.c.a.b.l.c_2;
import c.c.a.b.l.g_2;
import c.c.a.b.l.i_2;
import c.c.c.n.e0;
import c.c.c.n.h0.c0;
import c.c.c.n.h0.s0;
import c.c.c.n.h0.t0;
import c.c.c.n.h0.u;
import c.c.c.n.h0.u0;
import c.c.c.n.h_2;
import c.c.c.n.j0.j;
import c.c.c.n.j0.r.n;
import c.c.c.n.l;
import c.c.c.n.m;
import c.c.c.n.m0.v;
import c.c.d.a.h0;

import com.rentenia.misirali.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import i.a.a.b_2;
import i.a.a.g.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists the parts of one book, taken from the local database when it holds any, otherwise fetched
 * from the "books"/"parts" store by book name. Every open also bumps a local counter and the
 * server "totalRead" field.
 */
public class PartsActivity extends k {
    /**
     * Rows for the adapter: parts in index order, the native ad at position 1 and a trailing null
     * row, so the adapter must accept both non-Part entries.
     */
    public List<Object> items;
    public String bookName;
    public String logTag = "zxv";
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public ListBinding binding;

    public NativeAd nativeAd;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode ==-1 && requestCode ==1){
            Log.e("loaded",""+interstitialAd.isAdLoaded());
            Log.e("invalidated",""+interstitialAd.isAdInvalidated());
            if(interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
            {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(getString(R.color.off_white)));
        }
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // hide the action bar
        j().d();
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_in);
        // A missing "bookName" extra gives a null name, which then reaches findBook, the toolbar
        // title and the document paths below.
        bookName = getIntent().getStringExtra("bookName");
        items = new ArrayList<>();
        binding.toolbar.setTitle(bookName);


        //Initialize all ads
        //Interstitial
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_ad_id));

        //Native
        nativeAd = new NativeAd(this, getString(R.string.fb_native_ad_id));

        interstitialAd.loadAd();

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad can finish loading before either list path has set an adapter, so the
                // null check skips the refresh in that case. Otherwise row 1, where the ad sits,
                // is refreshed.
                if(binding.list.getAdapter()!=null)
                    binding.list.getAdapter().a_5.a(1,1);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
        bannerAd = new AdView(this, getString(R.string.fb_banner_part_ad_id), AdSize.BANNER_HEIGHT_50);
        //Add banner to view
        binding.container.addView(bannerAd);

            //Load
        bannerAd.loadAd();


        DbManager dbManager = new DbManager(this);
        Book book = dbManager.findBook(bookName);

            m database = m.b();
            // book is used without a null check, so a name with no local row fails here, and the
            // fetch path below also needs the local row to exist.
            List<Part> partsOffline = book.getParts();
            if (book.getParts().size() != 0) {
                for (int i = 0; i < partsOffline.size(); i++) {
                    items.add(partsOffline.get(i));
                }
                // Inserting at index 1 puts the ad after the first part. With exactly one part the
                // ad becomes the last entry before the null row.
                items.add(1,nativeAd);
                items.add(null);
                binding.list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
                binding.list.setAdapter(new PartsAdapter(PartsActivity.this, items, bookName));
                Log.e("off", "Loaded from offline");

            }//if offline chapters are available
            else {
                binding.card.startAnimation(fadeInAnimation);
                binding.card.setVisibility(View.VISIBLE);
                // Runs only when no parts are stored locally. The loading card stays visible until
                // a successful result that has data arrives; a failed task or an absent document
                // leaves it showing.
                g_2<h_2> task = database.a("parts").a(bookName).a();
                task.a(i_2.a, new c_2<h_2>() {
                    @Override
                    public void a(g_2<h_2> task) {
                        if(task.d()){
                            h_2 d = task.b();
                            if(d.a()){
                                Map<String, Object> map = d.b();
                                // TreeSet orders keys as strings, so "10" sorts before "2". Parts
                                // follow that order, not numeric order, unless the keys are
                                // zero-padded.
                                Collection<String> sortedKeys = new TreeSet<>(map.keySet());
                                for (String key: sortedKeys) {
                                    String content = map.get(key).toString();
                                    Part part = new Part();
                                    // Each key must be a decimal integer; any other key throws
                                    // NumberFormatException inside the callback.
                                    part.index = Integer.parseInt(key);
                                    part.content = content;
                                    items.add(part);
                                }
                                items.add(1,nativeAd);
                                items.add(null);

                                binding.list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
                                binding.list.setAdapter(new PartsAdapter(PartsActivity.this, items, bookName));
                                binding.card.startAnimation(fadeOutAnimation);
                                binding.card.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            c.c.c.n.g_2 bookRef = database.a("books").a(bookName);
            // Local open counter stored in createdAt. It is written below through the book DAO
            // before the server request resolves.
            book.createdAt = book.createdAt + 1L;

            //save the updated book to the local database
            SQLiteOpenHelper helper = new DaoMaster.OpenHelper(this, "tour-list-db", null);
            b_2 daoMaster = new DaoMaster(helper.getWritableDatabase());
            new DaoSession(daoMaster.a, d_2.Session, daoMaster.b).bookDao.c(book);

            g_2<h_2> bookTask = bookRef.a();


            bookTask.a(i_2.a, new c_2<h_2>() {
                @Override
                public void a(g_2<h_2> task) {
                    // task.b() is read without checking success, so a failed fetch reaches
                    // document.a() on whatever b() gives back.
                    h_2 document = task.b();
                    if (document.a()) {
                        // increment the book's "totalRead" field on the server
                        c.c.c.n.g_2 reference = bookRef;
                        l increment = l.a(1L);
                        Object[] moreFieldsAndValues = new Object[0];
                        e0 dataReader = reference.b.f;
                        // Builds the pair ("totalRead", increment by 1) as a flat key/value list.
                        // The loop below takes two items per pass, which is why the even-count
                        // check comes first.
                        List<Object> fieldsAndValues = v.a(1, "totalRead", increment, moreFieldsAndValues);
                        c.c.c.n.m0.a.a(fieldsAndValues.size() % 2 == 0,
                                "Expected fieldAndValues to contain an even number of elements",
                                new Object[0]);
                        s0 accumulator = new s0(u0.Update);
                        t0 rootContext = accumulator.a();
                        c.c.c.n.j0.m.a dataBuilder = new c.c.c.n.j0.m.a(c.c.c.n.j0.m.b);
                        Iterator<Object> iterator = fieldsAndValues.iterator();
                        while (iterator.hasNext()) {
                            Object fieldKey = iterator.next();
                            Object fieldValue = iterator.next();
                            boolean isString = fieldKey instanceof String;
                            c.c.c.n.m0.a.a(isString || fieldKey instanceof c.c.c.n.k,
                                    "Expected argument to be String or FieldPath.", new Object[0]);
                            j fieldPath;
                            if (isString) {
                                fieldPath = c.c.c.n.k.a((String) fieldKey).a_5;
                            } else {
                                fieldPath = ((c.c.c.n.k) fieldKey).a_5;
                            }
                            // Values of type l.c_2 only add their path to the mask and put no
                            // value into the data, which leaves that field to be handled by the
                            // mask alone.
                            if (fieldValue instanceof l.c_2) {
                                rootContext.a(fieldPath);
                                continue;
                            }
                            c.c.c.n.j0.a parentPath = rootContext.b;
                            j childPath = parentPath == null ? null : (j) parentPath.a(fieldPath);
                            t0 childContext = new t0(rootContext.a_5, childPath, false);
                            // Copies each segment of the child path into the child context before
                            // the value is parsed against it.
                            if (childContext.b != null) {
                                for (int i = 0; i < childContext.b.l(); i++) {
                                    childContext.b(childContext.b.a(i));
                                }
                            }
                            h0 parsedValue = dataReader.a(fieldValue, childContext);
                            if (parsedValue != null) {
                                rootContext.a(fieldPath);
                                dataBuilder.a(fieldPath, parsedValue);
                            }
                        }
                        c.c.c.n.j0.m updateData = dataBuilder.a();
                        Set<j> maskPaths = accumulator.b;
                        c.c.c.n.j0.r.c_2 fieldMask = new c.c.c.n.j0.r.c_2(maskPaths);
                        List transforms = Collections.unmodifiableList(accumulator.c_4);
                        c0 client = reference.b.h;
                        c.c.c.n.j0.g_2 documentKey = reference.a;
                        // Precondition true: the update applies only if the document exists, which
                        // matches the exists check above.
                        c.c.c.n.j0.r.k precondition = c.c.c.n.j0.r.k.a(true);
                        ArrayList mutations = new ArrayList<>();
                        // Field-mask update first, then a transform mutation only when the
                        // increment produced transforms; both go as one batch.
                        mutations.add(new c.c.c.n.j0.r.j(documentKey, updateData, fieldMask, precondition));
                        if (!transforms.isEmpty()) {
                            mutations.add(new n(documentKey, transforms));
                        }
                        client.a();
                        c.c.a.b.l.h_2 completionSource = new c.c.a.b.l.h_2<>();
                        client.c_4.a(new u(client, mutations, completionSource));
                        completionSource.a.a(c.c.c.n.m0.m.a, v.b);
                        Log.d(logTag, "DocumentSnapshot data: " + document.b());
                    } else {
                        Log.d(logTag, "No such document");
                    }
                }
            });


    }
    @Override
    public void onDestroy() {
        // Only the banner is destroyed here; the native and interstitial ads are left as they are.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
