/*
 * Shows every vocabulary entry from the shared SQLCipher database as a scrollable list that can be
 * narrowed by typing in a search box. onCreate applies the theme, restores saved state and makes
 * sure LessonManager.database is open, wires the views in Initializer, and then starts
 * LoadVocabTask. That task runs the query on a worker thread, builds VocabItem objects, and on the
 * UI thread installs an ItemArrayAdapter on the RecyclerView. From then on, typed text is passed
 * to the adapter's filter. The soft keyboard is hidden on the search action, on focus loss and on
 * back.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.renvenia.ShadowVerticalSpaceItemDecorator;
import com.renvenia.VerticalSpaceItemDecorator;
import com.renvenia.adapter.ItemArrayAdapter;

import com.renvenia.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.lessons.AdState;
import app.lessons.ButtonTouchListener;
import app.lessons.DatabaseBuilder;
import app.lessons.LessonManager;
import app.lessons.VocabItem;

/**
 * Suppresses the lint check that flags getColumnIndex results (which can be -1) being passed
 * straight into Cursor getters; the query's column names are relied on to exist.
 */
@SuppressLint("Range")
public class SearchActivity extends AppCompatActivity
{
    public SearchActivity() {
    }

    /**
     * Null until LoadVocabTask finishes, which is why the text watcher and onResume check it
     * before use.
     */
    ItemArrayAdapter            m_adapter;
    EditText                    searchText;
    ImageButton                 Back;
    RecyclerView                listItem;
    /**
     * Replaced by the task's result in onPostExecute, so the adapter and this field then share one
     * list object.
     */
    ArrayList<VocabItem>        m_items = new ArrayList<VocabItem>();
    /**
     * Created in onPreExecute and dismissed either when loading ends or in onDestroy; it stays
     * null until the task starts.
     */
    ProgressDialog mProgress;
    /**
     * Lets the inner task and listeners reach the Activity as a Context without writing
     * SearchActivity.this.
     */
    Activity mActivity = this;

    /**
     * onPreExecute shows a spinner on the UI thread, doInBackground queries on a worker thread,
     * and onPostExecute binds the result back on the UI thread.
     */
    private class LoadVocabTask extends AsyncTask<Void, Void, ArrayList<VocabItem>> {

        @Override
        protected ArrayList<VocabItem> doInBackground(Void... voids) {
            // Repeats the open done in onRestoreData. SQLCipher's native libraries must be loaded
            // before openDatabase is called.
            if (LessonManager.database == null) {
                SQLiteDatabase.loadLibs(mActivity);
                LessonManager.database = DatabaseBuilder.getInstance(mActivity, "Data.db").openDatabase();
            }

            String id, vocab, meaning, note, def, ex, pack;
            ArrayList<VocabItem> items = new ArrayList<>();
            // The INNER JOIN keeps only words that have at least one tblDefine row, and a word
            // with two definition rows yields two list items. The ORDER BY makes the list sorted
            // by word.
            Cursor allRows = LessonManager.database.rawQuery("SELECT T1.*, T2.Define, T2.Example FROM tblVocab T1 INNER JOIN tblDefine T2 ON T1.Vocab = T2.Vocab ORDER BY T1.Vocab", null);
            // On an empty result moveToFirst is false, the loop is skipped, and an empty list is
            // returned.
            if (allRows.moveToFirst()) {
                do {
                    id = allRows.getString(allRows.getColumnIndex("ID"));
                    // Every text column goes through LessonManager.trimToEmpty before display. ID is
                    // the only column taken as stored.
                    vocab = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("Vocab")));
                    meaning = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("Meaning")));
                    note = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("Note")));
                    def = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("Define")));
                    ex = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("Example")));
                    pack = LessonManager.trimToEmpty(allRows.getString(allRows.getColumnIndex("PackID")));

                    VocabItem it = new VocabItem(id, vocab, meaning, note, def, ex, "", pack);
                    items.add(it);
                } while (allRows.moveToNext());
            }
            // Only the cursor is closed here; the database stays open in the shared
            // LessonManager.database field.
            allRows.close();
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<VocabItem> vocabItems) {
            super.onPostExecute(vocabItems);
            if(mProgress != null)
                mProgress.dismiss();
            // The layout manager and both spacing decorations are attached here. This runs once
            // per task, and onCreate starts one task.
            m_items = vocabItems;
            m_adapter = new ItemArrayAdapter(mActivity, R.layout.item_vertical, m_items);
            listItem.setAdapter(m_adapter);
            listItem.setLayoutManager(new LinearLayoutManager(mActivity));
            listItem.addItemDecoration(new ShadowVerticalSpaceItemDecorator(mActivity, 0));
            listItem.addItemDecoration(new VerticalSpaceItemDecorator(2));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A spinner-style dialog is shown before the background query begins.
            mProgress = new ProgressDialog(mActivity);
            mProgress.setIndeterminate(false);
            mProgress.setMessage("Please wait .....");
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.show();
        }
    }


    /**
     * Must run after setContentView, because it looks views up by id. The back button's click goes
     * through onBackPressed so the keyboard is hidden first.
     */
    private void Initializer()
    {
        Back = findViewById(R.id.imgBtnMenu);
        listItem = findViewById(R.id.list);
        searchText = findViewById(R.id.editSearch);
        Back.setOnTouchListener(new ButtonTouchListener());
        Back.setOnClickListener(v -> onBackPressed());

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only for non-blank text once the list has loaded. Clearing the field
                // or typing spaces does not call filter, so the last result stays shown.
                if(m_adapter != null && s != null && !LessonManager.isBlank(s.toString()))
                    m_adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the keyboard on the search key. Returning false leaves the action unconsumed, so
        // default handling still runs.
        searchText.setOnEditorActionListener((v, actionId, event) -> {

            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
            return false;
        });

        // Forces the keyboard open when the field gains focus, and hides it when focus moves away.
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
            }else{
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }

        });
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views pick it up.
        LessonManager.applyTheme(this,  LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_search);
        // This must run before Initializer and the load task so that the shared database and the
        // saved download path are in place first.
        onRestoreData(savedInstanceState);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));

        Initializer();
        new LoadVocabTask().execute();
    }

    /**
     * Restores what onSaveInstanceState stored and opens the database if it is not open yet.
     */
    public void onRestoreData(Bundle savedInstanceState) {
        if(savedInstanceState != null)
        {
            LessonManager.downloadPath = savedInstanceState.getString("AUDIO_PATH");
            // The ad flag only moves from false to true. If ads are already disabled in memory, a
            // saved false cannot turn them back on.
            if(!AdState.disableAds)
                AdState.disableAds = savedInstanceState.getBoolean("DisableAds", false);
        }

        if(LessonManager.database == null) {
            SQLiteDatabase.loadLibs(this);
            LessonManager.database = DatabaseBuilder.getInstance(this, "Data.db").openDatabase();
        }
    }

    /**
     * Reapplies the saved orientation, which may have changed on another screen, and refreshes any
     * loaded list.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        AdState.resumeAd(this);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        if(m_adapter != null)
            m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState)
    {
        super.onSaveInstanceState(savedState);
        // These keys must match the ones read in onRestoreData.
        savedState.putString( "AUDIO_PATH", LessonManager.downloadPath);
        savedState.putBoolean( "DisableAds", AdState.disableAds);
    }


    @Override
    public void onDestroy() {
        // Dismisses the dialog if the screen is destroyed while loading is still in progress.
        if(mProgress != null)
            mProgress.dismiss();
        super.onDestroy();
    }
}
