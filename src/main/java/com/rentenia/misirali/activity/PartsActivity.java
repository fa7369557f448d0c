/*
 * Shows the parts of one book, named by the "bookName" intent extra, in a vertical list, together
 * with banner, native and interstitial ads. onCreate reads the book from the local database and
 * lists its parts at once if it has any; otherwise it fetches them from the Firestore "parts"
 * document of that name while a loading card is shown. In both paths a native ad is inserted at
 * list position 1 and a null entry is appended before the list goes to PartsAdapter. Each opening
 * also adds one to the book's read count locally and, if the "books" document exists, on the
 * server.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PartsAdapter;
import app.db.Book;
import app.db.DaoMaster;
import app.db.DbManager;
import app.db.Part;
import app.view.ListBinding;

import com.rentenia.misirali.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PartsActivity extends AppCompatActivity {
    /**
     * Rows handed to PartsAdapter: Part objects in index order, the NativeAd at position 1 and a
     * trailing null; it is filled in onCreate and shared with the adapter.
     */
    public List<Object> items;
    public String bookName;
    /**
     * Tag for the log lines of the server read-count request.
     */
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
        if(resultCode == RESULT_OK && requestCode == 1){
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
            // The color resource is read in its string form and parsed, so the status bar takes
            // the off-white value.
            window.setStatusBarColor(Color.parseColor(getString(R.color.off_white)));
        }
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // hide the action bar
        getSupportActionBar().hide();
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_in);
        // The book name keys the local lookup, both Firestore documents and the toolbar title.
        bookName = getIntent().getStringExtra("bookName");
        items = new ArrayList<>();
        binding.toolbar.setTitle(bookName);


        //Initialize all ads
        //Interstitial
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_ad_id));

        //Native
        nativeAd = new NativeAd(this, getString(R.string.fb_native_ad_id));

        // Requested once here; onActivityResult shows it only after this load has finished.
        interstitialAd.loadAd();

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The native ad sits at list position 1 in both paths, so only that row is rebound
                // when the ad arrives; before an adapter is set there is nothing to refresh.
                if(binding.list.getAdapter()!=null)
                    binding.list.getAdapter().notifyItemRangeChanged(1,1);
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

            FirebaseFirestore database = FirebaseFirestore.getInstance();
            List<Part> partsOffline = book.getParts();
            if (book.getParts().size() != 0) {
                for (int i = 0; i < partsOffline.size(); i++) {
                    items.add(partsOffline.get(i));
                }
                // For local parts p1, p2, p3 the list becomes [p1, NativeAd, p2, p3, null]; with a
                // single part the ad lands after it, still at index 1.
                items.add(1,nativeAd);
                items.add(null);
                binding.list.setLayoutManager(new LinearLayoutManager(PartsActivity.this, LinearLayoutManager.VERTICAL, false));
                binding.list.setAdapter(new PartsAdapter(PartsActivity.this, items, bookName));
                Log.e("off", "Loaded from offline");

            }//if offline chapters are available
            else {
                // No local parts: the loading card fades in and stays until remote parts arrive,
                // so if the fetch fails or the document is missing the card stays visible and no
                // adapter is set.
                binding.card.startAnimation(fadeInAnimation);
                binding.card.setVisibility(View.VISIBLE);
                Task<DocumentSnapshot> task = database.collection("parts").document(bookName).get();
                // The callback runs on the main thread, so it can change the views directly.
                task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if(task.isSuccessful()){
                            DocumentSnapshot document = task.getResult();
                            if(document.exists()){
                                Map<String, Object> map = document.getData();
                                // The TreeSet orders keys by their number, so "2" sorts before
                                // "10", as in the local list.
                                Collection<String> sortedKeys = new TreeSet<>(Comparator.comparingInt(Integer::parseInt));
                                // Every key must parse as an int or parseInt throws; keys with the
                                // same number, such as "1" and "01", count as duplicates, so only
                                // one of them is kept. Keys "10", "2", "1" come out as 1, 2, 10.
                                sortedKeys.addAll(map.keySet());
                                for (String key: sortedKeys) {
                                    String content = map.get(key).toString();
                                    Part part = new Part();
                                    // Remote parts are built in memory only and are not stored in
                                    // the local database here.
                                    part.index = Integer.parseInt(key);
                                    part.content = content;
                                    items.add(part);
                                }
                                // Same layout as the local path: the ad at position 1 and a null
                                // at the end.
                                items.add(1,nativeAd);
                                items.add(null);

                                binding.list.setLayoutManager(new LinearLayoutManager(PartsActivity.this, LinearLayoutManager.VERTICAL, false));
                                binding.list.setAdapter(new PartsAdapter(PartsActivity.this, items, bookName));
                                binding.card.startAnimation(fadeOutAnimation);
                                binding.card.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            // Reached on both paths, so each opening of this screen counts one read.
            DocumentReference bookRef = database.collection("books").document(bookName);
            // Local open counter stored in totalRead. It is written below through the book DAO
            // before the server request resolves.
            book.totalRead = book.totalRead + 1L;

            //save the updated book to the local database
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tour-list-db", null);
            // The new session writes the incremented totalRead to the book's local row.
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoMaster.newSession().bookDao.update(book);
            helper.close();
            // Both the helper opened just above and the one inside DbManager are closed before the
            // server request starts.
            dbManager.helper.close();

            Task<DocumentSnapshot> bookTask = bookRef.get();


            bookTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(Task<DocumentSnapshot> task) {
                    // A failed fetch has no result to read, so it changes nothing on the server.
                    if (!task.isSuccessful()) {
                        Log.d(logTag, "get failed with ", task.getException());
                        return;
                    }
                    DocumentSnapshot document = task.getResult();
                    // The server count is raised by an increment on the server rather than written
                    // from book.totalRead, so the local and server counts are kept separately.
                    if (document.exists()) {
                        // increment the book's "totalRead" field on the server
                        // Precondition true: the update applies only if the document exists, which
                        // matches the exists check above.
                        bookRef.update("totalRead", FieldValue.increment(1));
                        Log.d(logTag, "DocumentSnapshot data: " + document.getData());
                    } else {
                        Log.d(logTag, "No such document");
                    }
                }
            });


    }
    @Override
    public void onDestroy() {
        // All three ads are released with the activity that they hold.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The ads are destroyed before super.onDestroy so each releases this activity first.
        super.onDestroy();
    }
}
