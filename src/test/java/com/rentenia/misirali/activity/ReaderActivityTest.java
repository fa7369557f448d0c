/*
 * Opens ReaderActivity with a story, a book name and a part number as extras. It checks that the
 * story is shown with real line breaks and that back finishes the activity with RESULT_OK. It also
 * checks that the scroll position is stored in AppPrefs under the book name joined with the part
 * number and restored on the next open.
 */
package com.rentenia.misirali.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.prefs.AppPrefsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    private static ActivityController<ReaderActivity> open(String story) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("story", story).putExtra("bookName", "Beta").putExtra("part", "2");
        // setup() takes the activity through resume, so the story is already bound when the test
        // reads it.
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup();
    }

    @Test
    public void showsTheStoryWithItsLineBreaksAndBackReturnsOk() {
        // The extra holds a backslash followed by n, which the view must show as a newline.
        ReaderActivity activity = open("first\\nsecond").get();

        assertEquals("first\nsecond", activity.binding.tvStory.getText().toString());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScrollPositionIsSavedOnStopAndRestoredOnTheNextOpen() {
        ActivityController<ReaderActivity> first = open("long story");
        // A minimum height of 5000 makes the text tall enough for the scroll view to reach 700.
        first.get().binding.tvStory.setMinHeight(5000);
        // Advances the main looper's clock by three seconds, so delayed work posted during setup
        // runs before the scroll.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        first.get().binding.svHolder.scrollTo(0, 700);
        // Stopping the activity is what stores the position, under the key "Beta2".
        first.pause().stop();
        assertEquals(700, AppPrefsHolder.instance.preferences.getInt("Beta" + "2", 0));

        ActivityController<ReaderActivity> second = open("long story");
        second.get().binding.tvStory.setMinHeight(5000);
        // The second open needs the same height and the same wait before the restored 700 can be
        // read back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(700, second.get().binding.svHolder.getScrollY());
    }
}
