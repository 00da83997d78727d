/*
 * Shows the vocabulary items the user has marked as favorites in a searchable list. onCreate
 * applies the theme, makes sure the shared database in LessonManager is open, wires the back
 * button and search box, then reads the saved favorite IDs from the "MyLessonsFile" preferences.
 * When at least one ID is stored, LoadFavoritesTask queries the joined vocabulary and definition
 * tables on a background thread while a spinner is shown. On the main thread it then builds an
 * ItemArrayAdapter over the rows. Text typed into the search box is passed to that adapter's
 * filter once it exists.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.R;
import com.renvenia.ShadowVerticalSpaceItemDecorator;
import com.renvenia.VerticalSpaceItemDecorator;
import com.renvenia.adapter.ItemArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import app.lessons.AdState;
import app.lessons.DatabaseBuilder;
import app.lessons.LessonManager;
import app.lessons.VocabItem;
import app.lessons.ButtonTouchListener;

/**
 * Silences the lint check that getColumnIndex may return -1; the loader reads columns by name and
 * expects each one to be in the query result.
 */
@SuppressLint("Range")
public class FavoritesActivity extends AppCompatActivity {
    ImageButton Back;
    /**
     * Null until LoadFavoritesTask finishes, so the search listener and onResume check it before
     * use.
     */
    ItemArrayAdapter m_adapter;
    RecyclerView listItem;
    EditText searchText;
    /**
     * Replaced, not filled, by onPostExecute with the list the task returns.
     */
    ArrayList<VocabItem> m_items = new ArrayList<>();
    /**
     * Created by LoadFavoritesTask before the load and dismissed when the load ends or when the
     * activity is destroyed.
     */
    ProgressDialog mProgress;
    /**
     * Favorite vocabulary IDs read from preferences in onCreate; the loader joins them with commas
     * into the SQL IN list.
     */
    Set<String> lstFavorites = new HashSet<>();
    /**
     * Lets the inner task use the activity as a Context.
     */
    Activity mActivity = this;

    /**
     * Looks up the views and attaches their listeners; it has to run after setContentView or the
     * lookups find nothing.
     */
    private void Initializer() {
        Back = findViewById(R.id.btnBack);
        listItem = findViewById(R.id.listItem);
        searchText = findViewById(R.id.searchText);
        Back.setOnTouchListener(new ButtonTouchListener());
        // Goes through onBackPressed so the keyboard is hidden before the screen closes.
        Back.setOnClickListener(v -> onBackPressed());
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters with the whole current text; typing before the load
                // finishes has no effect on the list that appears later until the text changes
                // again.
                if (m_adapter != null) m_adapter.filter(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                InputMethodManager inputManager = (InputMethodManager)FavoritesActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
            // Returning false leaves the default editor-action handling in place after the
            // keyboard is hidden.
            return false;
        });
        // Shows the soft keyboard when the box gains focus and hides it when focus leaves.
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        InputMethodManager inputManager = (InputMethodManager)FavoritesActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so it does not stay open over the previous screen.
        inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Button font, size & background
        LessonManager.applyTheme(this, LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_favorites);
        // Restores the download path and ad flag and opens the shared database before the load
        // task is started.
        onRestoreData(savedInstanceState);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        Initializer();
        //get favorite vocabulary list
        SharedPreferences sharedPreferences = getSharedPreferences("MyLessonsFile", MODE_PRIVATE);
        // getStringSet returns the stored set, or the new empty set when the key is absent.
        lstFavorites = sharedPreferences.getStringSet("Favorites", new HashSet<>());
        // With no favorites no task runs, so no adapter is made, the list stays empty and the
        // search box does nothing.
        if (lstFavorites.size() > 0){
            new LoadFavoritesTask().execute();
        }
    }

    /**
     * Restores static state the process may have lost: the download path from the bundle, and the
     * ad flag, which can only change from false to true here, so a saved true turns ads off but a
     * saved false never turns them back on.
     */
    public void onRestoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            LessonManager.downloadPath = savedInstanceState.getString("AUDIO_PATH");
            if (!AdState.disableAds) AdState.disableAds = savedInstanceState.getBoolean("DisableAds", false);
        }
        if (LessonManager.database == null) {
            // SQLCipher's native libraries must be loaded before the first database is opened; the
            // open handle is then shared through LessonManager.database.
            SQLiteDatabase.loadLibs(this);
            LessonManager.database = DatabaseBuilder.getInstance(this, "Data.db").openDatabase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdState.resumeAd(this);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        // Rebinds the visible rows on each return to the front, once the adapter exists.
        if (m_adapter != null) m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onRestoreData can put them back into the static fields.
        outState.putString("AUDIO_PATH", LessonManager.downloadPath);
        outState.putBoolean("DisableAds", AdState.disableAds);
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the window it was shown in.
        if (mProgress != null) mProgress.dismiss();
        super.onDestroy();
    }

    /**
     * Loads the favorite rows off the main thread; onPreExecute and onPostExecute run on the main
     * thread before and after doInBackground.
     */
    private class LoadFavoritesTask extends AsyncTask<Void, Void, ArrayList<VocabItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(mActivity);
            mProgress.setIndeterminate(false);
            mProgress.setMessage("Please wait .....");
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.show();
        }
        @Override
        protected ArrayList<VocabItem> doInBackground(Void... voids) {
            // Initializing database instance
            if (LessonManager.database == null) {
                SQLiteDatabase.loadLibs(mActivity); // Calling LoadLibs method
                // Repeats the open check from onRestoreData, so the query still has a handle if
                // the static field is null when the task runs.
                LessonManager.database = DatabaseBuilder.getInstance(mActivity, "Data.db").openDatabase();
            }

            ArrayList<VocabItem> items = new ArrayList<>();
            // Creating query
            String strQuery = "SELECT T1.*, T2.Define, T2.Example FROM tblVocab T1 INNER JOIN " +
                    "tblDefine T2 ON T1.Vocab = T2.Vocab WHERE T1.ID IN (" + String.join(",", lstFavorites) + ") ORDER BY T1.Vocab";
            // Executing query
            Cursor cursor = LessonManager.database.rawQuery(strQuery, null);
            // Retrieving data
            if (cursor.moveToFirst())
            do {
                // T1.* supplies ID, Vocab, Meaning, Note and PackID and the join adds Define and
                // Example. For favorites 3 and 7 the IN list is "3,7", and rows come back sorted
                // by Vocab.
                String strID = cursor.getString(cursor.getColumnIndex("ID"));
                String strVocab = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Vocab")));
                String strMeaning = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Meaning")));
                String strNote = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Note")));
                String strDefine = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Define")));
                String strSample = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Example")));
                String strPackID = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("PackID")));

                // The pack-name argument is left empty on this screen.
                VocabItem wordPair = new VocabItem(strID, strVocab, strMeaning, strNote, strDefine, strSample, "", strPackID);

                items.add(wordPair);
            } while (cursor.moveToNext());
            // The cursor is closed before returning, while the shared database stays open for
            // other screens.
            cursor.close();
            return items;
        }
        @Override
        protected void onPostExecute(ArrayList<VocabItem> result) {
            super.onPostExecute(result);
            if (mProgress != null)  mProgress.dismiss();
            // Runs on the main thread, so the views can be touched here.
            m_items = result;
            m_adapter = new ItemArrayAdapter(mActivity, R.layout.vocab_item, m_items);
            listItem.setAdapter(m_adapter);
            listItem.setLayoutManager(new LinearLayoutManager(mActivity));
            // Both decorations are added once, since the task is started at most once per activity
            // instance.
            listItem.addItemDecoration(new ShadowVerticalSpaceItemDecorator(mActivity, 0));
            listItem.addItemDecoration(new VerticalSpaceItemDecorator(2));
        }
    }
}
