/*
 * Drives PartsActivity with books already stored through DbManager and checks the list it builds,
 * its ad and footer rows, its read counting and what its clicks start. storeBook writes a book and
 * its parts, and open starts the activity with a "bookName" extra and then settles its background
 * work. rows turns activity.items into labels so that whole lists can be compared at once. Parts
 * stored on the device are listed when present. With none, the parts fetched from Firestore are
 * listed, and with neither the loading card stays.
 */
package com.rentenia.misirali.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adapter.PartsAdapter;
import app.db.Book;
import app.db.DbManager;
import app.db.Part;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rentenia.misirali.R;
import com.rentenia.misirali.Settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsActivityTest {

    private static void storeBook(String name, long id, Part... parts) {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication());
        // The part count is the number of parts passed in, and totalRead starts at 0, which the
        // read-counting test relies on.
        db.bookDao.insertOrReplaceInTx(new Book(id, name, "", 0L, (long) parts.length));
        db.partDao.insertOrReplaceInTx(parts);
    }

    private static Part part(long bookId, int index, String content) {
        return new Part(bookId, index, content, new Date());
    }

    private static PartsActivity open(String bookName) throws Exception {
        // The book is named only through the "bookName" extra, the same key that MainActivity's
        // row click sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartsActivity.class).putExtra("bookName", bookName);
        PartsActivity activity = Robolectric.buildActivity(PartsActivity.class, intent).setup().get();
        Settle.all();
        return activity;
    }

    /** The rows as listed: "Part: N", "ad" or "footer". */
    private static List<String> rows(PartsActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object item : activity.items) {
            // Any item that is neither a Part nor a NativeAd is taken to be the footer.
            rows.add(item instanceof Part ? "Part: " + ((Part) item).index : item instanceof NativeAd ? "ad" : "footer");
        }
        return rows;
    }

    private static long serverReads(String bookName) {
        // getResult is read at once, which works because get() returns a task that is already
        // complete.
        return FirebaseFirestore.getInstance().collection("books").document(bookName).get().getResult().getLong("totalRead");
    }

    @Test
    public void localPartsAreListedInPartOrderWithTheHiddenAdRowAndTheFooter() throws Exception {
        // The parts are stored out of order. Part 1's content holds a backslash followed by n,
        // which its row must show as a real line break.
        storeBook("Beta", 1, part(1, 2, "two"), part(1, 1, "one\\nnext"), part(1, 3, "three"));

        PartsActivity activity = open("Beta");

        // The ad row follows the first part and the footer ends the list, so three parts give five
        // items.
        assertEquals(List.of("Part: 1", "ad", "Part: 2", "Part: 3", "footer"), rows(activity));
        assertEquals("Beta", activity.binding.toolbar.getTitle());
        assertTrue(activity.binding.container.getChildAt(0) instanceof AdView);
        View first = activity.binding.list.getChildAt(0);
        assertEquals("Part: 1", ((TextView) first.findViewById(R.id.tv_parts)).getText().toString());
        assertEquals("one\nnext", ((TextView) first.findViewById(R.id.tv_story)).getText().toString());
        // Child 1 is the ad row; it is GONE because its NativeAd never loads.
        assertEquals(View.GONE, activity.binding.list.getChildAt(1).getVisibility());
        // Child 4 is the footer, whose download card is shown.
        assertEquals(View.VISIBLE, activity.binding.list.getChildAt(4).findViewById(R.id.himu_download).getVisibility());
    }

    @Test
    public void withNoLocalPartsTheFetchedPartsAreListedInNumberOrder() throws Exception {
        // Alpha has no stored parts, so the twelve parts listed must have been fetched, and the
        // loading card is hidden once they are.
        storeBook("Alpha", 2);

        PartsActivity activity = open("Alpha");

        // The expected list is Part 1, the ad, Parts 2 to 12 and then the footer, fourteen items
        // in all.
        List<String> expected = new ArrayList<>(List.of("Part: 1", "ad"));
        for (int i = 2; i <= 12; i++) {
            expected.add("Part: " + i);
        }
        expected.add("footer");
        assertEquals(expected, rows(activity));
        assertEquals(View.GONE, activity.binding.card.getVisibility());
    }

    @Test
    public void withNoPartsAnywhereTheLoadingCardStays() throws Exception {
        // Gamma has no stored parts and none to fetch, so no ad or footer row is added either.
        storeBook("Gamma", 10);

        PartsActivity activity = open("Gamma");

        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        assertEquals(0, activity.items.size());
    }

    @Test
    public void anAdRowBoundAgainShowsItsLoadedAdOnce() throws Exception {
        boolean[] loaded = {false};
        // The anonymous subclass lets the test switch isAdLoaded from false to true between binds,
        // as if the ad had loaded.
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "ad") {
            @Override
            public boolean isAdLoaded() {
                return loaded[0];
            }
        };
        PartsAdapter adapter = new PartsAdapter(RuntimeEnvironment.getApplication(), List.<Object>of(ad), "Beta");
        // The cast shows that view type 2 gives the ad row's holder.
        PartsAdapter.NativeAdViewHolder holder = (PartsAdapter.NativeAdViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);

        // The holder is recycled: hidden while the ad had not loaded, then bound twice to the loaded ad
        adapter.onBindViewHolder(holder, 0);
        loaded[0] = true;
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        // The row is visible again after being hidden, and two binds to the loaded ad leave one
        // child in adLayout, so a new bind must not add the ad view twice.
        assertEquals(1, holder.binding.adLayout.getChildCount());
    }

    @Test
    public void eachOpenCountsOneReadLocallyAndOnTheServer() throws Exception {
        storeBook("Alpha", 2);
        // The server count is read first, since the remote document may already hold reads; only
        // the increase is checked.
        long before = serverReads("Alpha");

        // Each open counts one read, so two opens give 2 locally (storeBook starts at 0) and 2
        // more on the server.
        open("Alpha");
        open("Alpha");

        assertEquals(Long.valueOf(2), new DbManager(RuntimeEnvironment.getApplication()).findBook("Alpha").totalRead);
        assertEquals(before + 2, serverReads("Alpha"));
    }

    @Test
    public void partRowClickOpensTheReaderForResult() throws Exception {
        storeBook("Beta", 1, part(1, 1, "one"), part(1, 2, "two"));
        PartsActivity activity = open("Beta");

        // Child 2 is part 2, after part 1 and the ad row. The reader must be started with request
        // code 1, the part's content, the book name and the part number as a string.
        activity.binding.list.getChildAt(2).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ReaderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("two", started.intent.getStringExtra("story"));
        assertEquals("Beta", started.intent.getStringExtra("bookName"));
        assertEquals("2", started.intent.getStringExtra("part"));
    }

    @Test
    public void footerCardsOpenTheStorePageOrElseTheWebPage() throws Exception {
        storeBook("Beta", 1, part(1, 1, "one"));
        PartsActivity activity = open("Beta");
        Application application = RuntimeEnvironment.getApplication();
        // With one part, child 2 is the footer, after the part and the ad row.
        View footer = activity.binding.list.getChildAt(2);
        int[] cards = {R.id.himu_download, R.id.movie_download};
        String[] apps = {"com.example.himu", "com.example.torrentclient"};

        // Until checkActivities is turned on, any intent counts as started, so each card's store
        // link is what gets recorded.
        for (int i = 0; i < cards.length; i++) {
            footer.findViewById(cards[i]).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + apps[i], store.getDataString());
        }

        // With no store app, only a browser answers the web page
        shadowOf(application).checkActivities(true);
        for (int i = 0; i < cards.length; i++) {
            Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + apps[i]);
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // The browser is registered for this exact VIEW intent on this card's web address,
            // once per card.
            shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

            footer.findViewById(cards[i]).performClick();
            assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        }
    }
}
