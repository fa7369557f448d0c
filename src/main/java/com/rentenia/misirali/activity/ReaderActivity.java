/*
 * Displays one story part passed in the intent and remembers how far the reader scrolled through
 * it. onCreate sets the text, then after 500 ms animates the scroll view to the position saved for
 * this book and part; onStop stores the current position under the same key in the shared AppPrefs
 * instance. Pressing back returns RESULT_OK, which PartsActivity checks before showing its
 * interstitial.
 */
package com.rentenia.misirali.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppPrefs;
import app.prefs.AppPrefsHolder;
import app.view.ScrollBinding;

import com.rentenia.misirali.R;

public class ReaderActivity extends AppCompatActivity {
    /**
     * Their concatenation keys the saved scroll position; for example "Book" and "3" give "Book3".
     */
    public String bookName, partName;
    public ScrollBinding binding;
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The empty intent carries no data; only the RESULT_OK code matters to the caller.
        setResult(RESULT_OK,intent);
        finish();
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
        binding = ScrollBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // hide the action bar
        getSupportActionBar().hide();

        bookName = getIntent().getStringExtra("bookName");
        partName = getIntent().getStringExtra("part");

        // Turns each literal pair of a backslash followed by n in the extra into a real line
        // break, so such text shows on separate lines.
        binding.tvStory.setText(getIntent().getStringExtra("story").replace("\\n","\n"));
        binding.svHolder.setSmoothScrollingEnabled(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // restore the saved scroll position of this part
                AppPrefs appPrefs = AppPrefsHolder.instance;
                if (appPrefs == null) {
                    appPrefs = new AppPrefs(ReaderActivity.this);
                    AppPrefsHolder.instance = appPrefs;
                }
                // Scrolls from the top to the saved value over 1500 ms; with nothing saved the
                // default 0 leaves the view at the top.
                ObjectAnimator animator = ObjectAnimator.ofInt(binding.svHolder, "scrollY", 0, appPrefs.preferences.getInt(bookName+partName, 0));
                animator.setDuration(1500);
                animator.start();
            }
        },500);
        StoryLoadTask storyLoadTask = new StoryLoadTask();
        storyLoadTask.execute(null, null, null);



    }
    public static class StoryLoadTask extends AsyncTask<String, Double, Double> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Double doInBackground(String... params) {

            return null;
        }

        @Override
        public void onPostExecute(Double result) {

            super.onPostExecute(result);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // save the current scroll position of this part
        AppPrefs appPrefs = AppPrefsHolder.instance;
        if (appPrefs == null) {
            appPrefs = new AppPrefs(this);
            AppPrefsHolder.instance = appPrefs;
        }
        // Stored under the same bookName+partName key that onCreate reads; commit writes
        // synchronously and returns once the value is saved.
        appPrefs.preferences.edit().putInt(bookName+partName, binding.svHolder.getScrollY()).commit();
        Log.e("Scroll",""+binding.svHolder.getScrollY());
    }
}
