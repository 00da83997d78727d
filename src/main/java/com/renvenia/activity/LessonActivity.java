/*
 * Shows a pack's title and two swipeable tabs, Learn and Quiz, each a LessonFragment told its mode
 * through a "Type" argument. onCreate applies the theme, restores the ad flag, wires the back
 * button and then builds the pager adapter. The pack name comes from the Intent and is used here
 * only as the title.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvenia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.lessons.AdState;
import app.lessons.LessonManager;
import app.lessons.ButtonTouchListener;

/**
 * Silences the lint check on getColumnIndex results.
 */
@SuppressLint("Range")
public class LessonActivity extends AppCompatActivity {
    RecyclerView listLesson;
    TextView txtLesson;
    ImageButton btnBack;
    private String packName;

    private void Initializer() {
        btnBack = findViewById(R.id.btnBack);
        txtLesson = findViewById(R.id.txtLesson);
        listLesson = findViewById(R.id.listLesson);
        btnBack.setOnTouchListener(new ButtonTouchListener());
        btnBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Button font, size & background
        LessonManager.applyTheme(this, LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_lesson);
        onRestoreData(savedInstanceState);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        Initializer();
        Intent intent = getIntent();
        // Read from the Intent that opened this screen; it may be null if the caller did not
        // supply it.
        packName = intent.getStringExtra("PackName");
        txtLesson.setText(packName);
        //add tabs: LEARN, QUIZ
        ViewPager viewPager = findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Tabs appear in the order added, so Learn is the first page; each fragment gets its own
        // bundle holding only the mode.
        FragmentPagerItems.Creator tabPages = FragmentPagerItems.with(this);
        tabPages.add("Learn",   LessonFragment.class, new Bundler().putString("Type", LessonManager.MODE_LEARN).get());
        tabPages.add("Quiz",    LessonFragment.class, new Bundler().putString("Type", LessonManager.MODE_QUIZ).get());
        // Uses the support fragment manager, so both fragments are hosted by this activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), tabPages.create());
        viewPager.setAdapter(adapter);
        // The tab strip is linked after the pager has its adapter, which supplies the tab titles.
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * A saved true turns ads off; a saved false does not turn them back on.
     */
    public void onRestoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (!AdState.disableAds) AdState.disableAds = savedInstanceState.getBoolean("DisableAds", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdState.resumeAd(this);
        // Orientation is reapplied on each resume as well as in onCreate.
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onRestoreData can restore the static ad flag.
        outState.putBoolean("DisableAds", AdState.disableAds);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
