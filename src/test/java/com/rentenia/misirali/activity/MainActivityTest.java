/*
 * Starts MainActivity under Robolectric and checks the screen once its background work has
 * settled. An anonymous user must be signed in, and the remote books must be listed as a
 * two-column grid with their part and read counts. The info card must be hidden, and the toolbar
 * must have a navigation icon with a banner ad first in the container. Clicking a row must open
 * PartsActivity for that book.
 */
package com.rentenia.misirali.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.rentenia.misirali.R;
import com.rentenia.misirali.Settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through resume, and Settle.all then drains the main looper and
     * the queued AsyncTasks, so the list is filled before any check.
     */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settle.all();
        return activity;
    }

    @Test
    public void signsInThenListsTheRemoteBooksInIdOrderAsAGrid() throws Exception {
        MainActivity activity = start();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(2, ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.binding.recyclerView.getChildCount(); i++) {
            View row = activity.binding.recyclerView.getChildAt(i);
            // Each row is flattened to "name | parts | read" so that the whole list is compared in
            // one step.
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_parts)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_read)).getText());
        }
        // Beta comes before Alpha, so the rows are not sorted by name; the counts carry the labels
        // "Total Parts: " and "Total Read: ".
        assertEquals(List.of("Beta | Total Parts: 2 | Total Read: 5", "Alpha | Total Parts: 12 | Total Read: 0",
                "Gamma | Total Parts: 0 | Total Read: 0"), rows);
        assertEquals(View.GONE, activity.binding.infoCard.getVisibility());
        assertNotNull(activity.binding.toolbar.getNavigationIcon());
        // The banner must be the first child of the container.
        assertTrue(activity.binding.container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bookRowClickOpensItsParts() throws Exception {
        MainActivity activity = start();

        // Child 1 is the second row, Alpha, so the started intent must carry that name under
        // "bookName".
        activity.binding.recyclerView.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alpha", started.getStringExtra("bookName"));
    }
}
