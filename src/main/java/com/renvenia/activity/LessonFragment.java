/*
 * Shows the lessons of one pack as a list. The host activity's intent gives the pack id and name,
 * and the fragment arguments give the display mode. When the view is created, LoadLessonsTask
 * shows a progress dialog. It then groups the pack's vocabulary rows into lessons on a background
 * thread. Finally it builds the adapter and decorations on the RecyclerView. The encrypted
 * database handle is kept in the static LessonManager.database, and it is opened here only if no
 * other screen has opened it yet.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.MyApplication;
import com.renvenia.R;
import com.renvenia.ShadowVerticalSpaceItemDecorator;
import com.renvenia.VerticalSpaceItemDecorator;
import com.renvenia.adapter.LessonArrayAdapter;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.lessons.LessonItem;
import app.lessons.LessonManager;
import app.lessons.DatabaseBuilder;

/**
 * Suppresses lint's Range check, which flags getColumnIndex results (possibly -1) being passed
 * straight to the cursor getters below.
 */
@SuppressLint("Range")
public class LessonFragment extends Fragment {
    /**
     * Pack id as a string, passed to every LessonItem; pack 12 gives "12".
     */
    String keyStore;
    /**
     * Stays null until the first load finishes, which is why onResume checks it.
     */
    LessonArrayAdapter m_adapter;
    ArrayList<LessonItem> m_lessons = new ArrayList<>();
    RecyclerView listLesson;

    /**
     * Read from the host intent's extras, each defaulting to 0 when the extra is absent.
     */
    private int iPack;
    private int iPackGroup;
    private String mType;
    private Activity mActivity;
    private ProgressDialog mProgress;
    private String packName;

    public LessonFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.content_lessons, viewGroup, false);
        // getActivity returns null when the fragment is detached, so the application's current
        // activity is used instead.
        this.mActivity = getActivity();
        if (this.mActivity == null) {
            this.mActivity = MyApplication.getInstance().getCurrentActivity();
        }
        this.listLesson = view.findViewById(R.id.list_lessons);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both a missing "Type" key and missing arguments fall back to learn mode.
            this.mType = arguments.getString("Type", LessonManager.MODE_LEARN);
        } else {
            this.mType = LessonManager.MODE_LEARN;
        }
        Intent intent = this.mActivity.getIntent();
        this.iPackGroup = intent.getIntExtra("PackGroupID", 0);
        this.iPack = intent.getIntExtra("PackID", 0);
        this.packName = intent.getStringExtra("PackName");
        this.keyStore = "" + this.iPack;
        // A new load runs each time the view is inflated, so the list is rebuilt from the database
        // every time.
        new LoadLessonsTask().execute();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.m_adapter != null) {
            this.m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadLessonsTask extends AsyncTask<Void, Void, ArrayList<LessonItem>> {
        @Override
        protected ArrayList<LessonItem> doInBackground(Void... voidArr) {
            // SQLCipher's native libraries must be loaded before the first open, so both steps
            // happen together.
            if (LessonManager.database == null) {
                SQLiteDatabase.loadLibs(LessonFragment.this.mActivity);
                LessonManager.database = DatabaseBuilder.getInstance(LessonFragment.this.mActivity, "Data.db").openDatabase();
            }
            ArrayList<LessonItem> result = new ArrayList<>();
            // Joins each word to its definition and groups by GroupID, so one result row is one
            // lesson. For words "a" and "b" with ids 5 and 6 in group 1, ListID is "5,6" and
            // ListVocab is "a, b".
            Cursor cursor = LessonManager.database.rawQuery("SELECT *, GROUP_CONCAT(T1.ID) AS ListID, GROUP_CONCAT(T1.Vocab, ', ') AS ListVocab FROM tblVocab T1 INNER JOIN tblDefine T2 ON T1.Vocab = T2.Vocab WHERE T1.PackID = " + LessonFragment.this.iPack + " GROUP BY GroupID;", null);
            // With no matching rows, moveToFirst is false and an empty list is returned.
            if (cursor.moveToFirst())
            do {
                result.add(new LessonItem(cursor.getString(cursor.getColumnIndex("GroupID")), cursor.getString(cursor.getColumnIndex("ListVocab")), cursor.getString(cursor.getColumnIndex("ListID")), LessonFragment.this.packName, LessonFragment.this.keyStore));
            } while (cursor.moveToNext());
            cursor.close();
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<LessonItem> result) {
            super.onPostExecute(result);
            if (LessonFragment.this.mProgress != null) {
                LessonFragment.this.mProgress.dismiss();
            }
            LessonFragment.this.m_lessons = result;
            // Runs on the UI thread, so the adapter and decorations are attached to the freshly
            // inflated list only after the data exists.
            LessonFragment.this.m_adapter = new LessonArrayAdapter(LessonFragment.this.mActivity, R.layout.item_lesson, LessonFragment.this.m_lessons, LessonFragment.this.mType);
            LessonFragment.this.listLesson.setAdapter(LessonFragment.this.m_adapter);
            LessonFragment.this.listLesson.setLayoutManager(new LinearLayoutManager(LessonFragment.this.mActivity));
            LessonFragment.this.listLesson.addItemDecoration(new ShadowVerticalSpaceItemDecorator(LessonFragment.this.mActivity, 1));
            LessonFragment.this.listLesson.addItemDecoration(new VerticalSpaceItemDecorator(0));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; onPostExecute dismisses this dialog.
            LessonFragment.this.mProgress = new ProgressDialog(LessonFragment.this.mActivity);
            LessonFragment.this.mProgress.setIndeterminate(false);
            LessonFragment.this.mProgress.setMessage("Please wait .....");
            LessonFragment.this.mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            LessonFragment.this.mProgress.show();
        }
    }
}
