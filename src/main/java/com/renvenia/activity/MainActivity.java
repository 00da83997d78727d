/*
 * The app's home screen. onCreate applies the theme, starts billing, ads and the update check, and
 * resolves the download folder. It then starts LoadGroupsTask, which opens the encrypted database
 * in the background and loads the language lists. The task also reads every pack group with its
 * packs, word counts and learned counts, caching the learned counts in SharedPreferences. initPage
 * builds the expandable list and buttons, and it runs only from onPostExecute because it needs the
 * group collection and the language lists filled first. Tapping a pack opens LessonActivity with
 * the extras that LessonFragment reads from its host's intent.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import lessons.PackGroupAdapter;
import app.lessons.AdState;
import lessons.PackGroup;
import app.lessons.LessonManager;
import app.lessons.DatabaseBuilder;
import app.lessons.ButtonTouchListener;

@SuppressLint("Range")
public class MainActivity extends AppCompatActivity {
    /**
     * Time of the last back press, shared across instances; it starts at zero, so the first press
     * only shows the toast.
     */
    private static long back_pressed;
    public Button btnLanguage;
    /**
     * Filled by LoadGroupsTask before initPage reads it.
     */
    public List<String> m_languages = new ArrayList<>();
    public List<String> m_languageCodes = new ArrayList<>();
    private PackGroupAdapter expandableListAdapter;
    // for the list
    private ExpandableListView mExpandableListView;
    private List<PackGroup> mGroupCollection;
    private ProgressDialog mProgress;
    private Activity mActivity = MainActivity.this;

    /**
     * Called only after loading, because it reads mGroupCollection and the language lists.
     */
    private void initPage() {
        this.btnLanguage = findViewById(R.id.btnLanguage);

        ImageButton btnFav = findViewById(R.id.btnFav);
        ImageButton btnSearch = findViewById(R.id.btnSearch);
        ImageButton btnSetting = findViewById(R.id.btnSetting);
        btnFav.setOnTouchListener(new ButtonTouchListener());
        btnSearch.setOnTouchListener(new ButtonTouchListener());
        btnSetting.setOnTouchListener(new ButtonTouchListener());
        this.btnLanguage.setOnTouchListener(new ButtonTouchListener());

        this.mExpandableListView = findViewById(R.id.expandableList);
        this.expandableListAdapter = new PackGroupAdapter(this, this.mExpandableListView, this.mGroupCollection);
        this.mExpandableListView.setAdapter(this.expandableListAdapter);
        // Copies the tapped pack's id and name and its group's id into the intent; returning true
        // marks the click as handled.
        this.mExpandableListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(MainActivity.this, LessonActivity.class);
            intent.putExtra("PackID", MainActivity.this.mGroupCollection.get(groupPosition).packs.get(childPosition).id);
            intent.putExtra("PackGroupID", MainActivity.this.mGroupCollection.get(groupPosition).id);
            intent.putExtra("PackName", MainActivity.this.mGroupCollection.get(groupPosition).packs.get(childPosition).name);
            startActivityLogged(MainActivity.this, intent);
            return true;
        });
        // Every group starts expanded.
        for (int ii = 0; ii < mGroupCollection.size(); ii++) {
            this.mExpandableListView.expandGroup(ii);
        }
        this.btnLanguage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // m_languages and m_languageCodes are parallel lists, so the same index gives a
                // language's name and its code.
                builder.setItems(MainActivity.this.m_languages.toArray(new CharSequence[MainActivity.this.m_languages.size()]), (dialogInterface, i) -> {
                    SharedPreferences.Editor edit = MainActivity.this.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).edit();
                    edit.putString("LanguageCode", MainActivity.this.m_languageCodes.get(i));
                    edit.apply();
                    MainActivity.this.btnLanguage.setText(MainActivity.this.m_languages.get(i));
                });
                builder.show();
            }
        });
        // The stored code, or "en" if none is stored, must be in m_languageCodes; indexOf returns
        // -1 for an unknown code and get then throws.
        this.btnLanguage.setText(this.m_languages.get(this.m_languageCodes.indexOf(getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).getString("LanguageCode", "en"))));
    }

    public void favorite(View view) {
        startActivityLogged(this, new Intent(this, FavoritesActivity.class));
    }

    /**
     * Two presses within 3000 ms exit. A press at 10000 shows the toast; a press at 12000 exits
     * because 13000 > 12000; a press at 14000 would show the toast again.
     */
    public void onBackPressed() {
        if (back_pressed + 3000 > System.currentTimeMillis()) {
        	super.onBackPressed();
            finishAndRemoveTask();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each toast starts a new 3-second window.
        back_pressed = System.currentTimeMillis();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with it.
        LessonManager.applyTheme(this, LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_main);

        LessonManager.getInstance().startBillingConnection(this);
        // The static flag keeps ads from being initialized again when this activity is recreated;
        // the callback resumes the ad once setup completes.
        if (!AdState.initialized)
            AdState.initAds(this, () -> AdState.resumeAd(this));

        LessonManager.getInstance().checkForUpdateAsync(this);

        try {
            // getExternalFilesDir returns null when external storage is unavailable; getPath then
            // throws, and the cache directory is used instead.
            LessonManager.downloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        } catch (Exception er) {
            LessonManager.downloadPath = getCacheDir().getPath();
            er.printStackTrace();
        }

        // A trailing slash lets file names be appended directly to the path.
        if (!LessonManager.downloadPath.endsWith("/")) {
            LessonManager.downloadPath += "/";
        }
        LessonManager.siteUrl = "https://lessons.example";

        new LoadGroupsTask().execute();

    }

    protected void onDestroy() {
        AdState.destroyAd(this);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        AdState.resumeAd(this);
        // Orientation is set again on each resume, and the list is redrawn once its adapter
        // exists.
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        if (this.expandableListAdapter != null)
            expandableListAdapter.notifyDataSetChanged();
    }

    public void search(View view) {
        startActivityLogged(this, new Intent(this, SearchActivity.class));
    }

    public void setting(View view) {
        startActivityLogged(this, new Intent(this, SettingActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private class LoadGroupsTask extends AsyncTask<Void, Void, List<PackGroup>> {

        @Override
        protected void onPostExecute(List<PackGroup> list) {
            super.onPostExecute(list);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            // Must be set before initPage, which builds the adapter from it.
            mGroupCollection = list;
            initPage();
        }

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
        protected List<PackGroup> doInBackground(Void... voids) {
            // Replaces the static database handle on each run; LessonFragment reuses this handle
            // rather than opening its own.
            SQLiteDatabase.loadLibs(mActivity);
            LessonManager.database = DatabaseBuilder.getInstance(mActivity, "Data.db").openDatabase();
            Cursor pcGroup = LessonManager.database.rawQuery("SELECT * FROM tblPackGroup ORDER BY Priority;", null);

            // The same source gives codes (true) and names (false), so an index into one list
            // matches the other.
            m_languageCodes = LessonManager.getInstance().getLanguages(true);
            m_languages = LessonManager.getInstance().getLanguages(false);

            SharedPreferences s = mActivity.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
            List<PackGroup> tempList = new ArrayList<>();
            pcGroup.moveToFirst();
            do {
                PackGroup group = new PackGroup();
                group.id = pcGroup.getInt(pcGroup.getColumnIndex("PackGroupID"));
                group.name = pcGroup.getString(pcGroup.getColumnIndex("PackGroupName"));

                // An inner join, so packs without vocabulary are left out; cNumber counts the
                // pack's words and numDays takes its highest GroupID.
                Cursor packCur = LessonManager.database.rawQuery(
                        "SELECT T1.*, count(T2.ID) cNumber, MAX(T2.GroupID) numDays FROM tblPackage AS T1 " +
                                "INNER JOIN tblVocab AS T2 ON T1.PackID = T2.PackID " +
                                "WHERE T1.PackGroupID = " + group.id +
                                " GROUP BY T1.PackID;", null);

                if (packCur.moveToFirst())
                do {
                    PackGroup.Pack pack = group.new Pack();
                    pack.id = packCur.getInt(packCur.getColumnIndex("PackID"));
                    pack.name = packCur.getString(packCur.getColumnIndex("PackName"));
                    // For 120 words and a highest GroupID of 20, this gives "(Learn 120 words in
                    // 20 days)".
                    pack.description = String.format("(Learn %d words in %d days)", packCur.getInt(packCur.getColumnIndex("cNumber")), packCur.getInt(packCur.getColumnIndex("numDays")));
                    pack.wordCount = packCur.getInt(packCur.getColumnIndex("cNumber"));

                    // Learned count is cached per pack; rebuild it from the per-lesson flags if missing
                    String key = String.join("-", LessonManager.MODE_LEARN, pack.id + "");
                    if (!s.contains(key)) {
                        int count = 0;
                        for (String k : s.getAll().keySet()) {
                            if (k.startsWith(key + "-")) {
                                if ((boolean) s.getAll().get(k)) {
                                    count++;
                                }
                            }
                        }
                        s.edit().putInt(key, count).apply();
                        pack.learnedCount = count;
                    } else {
                        pack.learnedCount = s.getInt(key, 0);
                    }
                    group.packs.add(pack);
                } while (packCur.moveToNext());
                packCur.close();
                tempList.add(group);
            } while (pcGroup.moveToNext());
            pcGroup.close();
            return tempList;
        }
    }

    /**
     * Logs a fixed line, ignores a null intent, and otherwise starts the activity.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;

        activity.startActivity(intent);
    }

}
