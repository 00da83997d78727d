/*
 * Lists the vocabulary of one day of a pack, lets the user print that list, and, when the chosen
 * language is not English, toggles machine translations of the words. onCreate reads the pack
 * name, day and a comma-separated ID list from the Intent. LoadVocabTask then queries those IDs in
 * the background and keeps both the built VocabItems and a parallel list of raw words. The
 * translate button starts TranslateTask, which joins those words with newlines and sends them
 * through LessonManager.translate. If the result has the same line count, TranslateTask hands the
 * lines to the adapter and the items. The print button turns the loaded items into an HTML table
 * for LessonManager.printHtml.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.R;
import com.renvenia.ShadowVerticalSpaceItemDecorator;
import com.renvenia.VerticalSpaceItemDecorator;
import com.renvenia.adapter.ItemArrayAdapter;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.lessons.AdState;
import app.lessons.DatabaseBuilder;
import app.lessons.LessonManager;
import app.lessons.VocabItem;
import app.lessons.ButtonTouchListener;

/**
 * Silences the lint check that getColumnIndex may return -1; columns are read by name and expected
 * to be in the result.
 */
@SuppressLint("Range")
public class ItemActivity extends AppCompatActivity {
    RecyclerView listItem;
    TextView txtItem;
    ImageButton btnBack, btnTranslate, btnPrint;
    /**
     * Null until LoadVocabTask finishes.
     */
    ItemArrayAdapter m_adapter;
    /**
     * Replaced by the list LoadVocabTask returns; buildWebPrint and TranslateTask read it.
     */
    ArrayList<VocabItem> mItems = new ArrayList<>();
    /**
     * Holds one raw word per loaded item, in the same order as mItems, so translated line i
     * belongs to item i.
     */
    ArrayList<String> vocabList = new ArrayList<>();
    /**
     * Shared by both tasks; each one overwrites it with a new dialog in onPreExecute.
     */
    private ProgressDialog mProgress;
    private Activity mActivity = this;
    /**
     * Set from the Intent in onCreate: mListID is placed in the SQL IN list, and mPackName and
     * mGroupID feed the title and the print heading.
     */
    private String mPackName, mGroupID, mListID;

    private void Initializer() {
        btnBack = findViewById(R.id.btnBack);
        btnTranslate = findViewById(R.id.btnTranslate);
        btnPrint = findViewById(R.id.btnPrint);
        txtItem = findViewById(R.id.txtItem);
        listItem = findViewById(R.id.listItem);
        btnBack.setOnTouchListener(new ButtonTouchListener());
        btnBack.setOnClickListener(v -> onBackPressed());
        btnTranslate.setOnTouchListener(new ButtonTouchListener());
        SharedPreferences sharedPreferences = getSharedPreferences("MyLessonsFile", MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("LanguageCode", "en");
        // Translation is switched off for English; the code comes from the "LanguageCode"
        // preference and falls back to "en".
        if ("en".equals(languageCode))   {
            btnTranslate.setEnabled(false);
            btnTranslate.setAlpha(.5f);
        }
        // The selected state is the toggle: the first press selects and starts a translation, and
        // the second deselects and tells the adapter to hide translations without clearing them.
        btnTranslate.setOnClickListener(v -> {
            if (!btnTranslate.isSelected()){
                btnTranslate.setSelected(true);
                new TranslateTask().execute();
            }
            else {
                btnTranslate.setSelected(false);
                if (m_adapter != null) {
                    m_adapter.setShowTrans(false);
                    m_adapter.notifyDataSetChanged();
                }
            }
        });
        btnPrint.setOnTouchListener(new ButtonTouchListener());
        btnPrint.setOnClickListener(v -> buildWebPrint(mItems));
    }

    /**
     * Builds one HTML string by concatenation: a heading with pack name and day, then one bordered
     * cell per item with the word in bold, the note in brackets when present, and the meaning
     * followed by the example in green italics. Newlines in word and meaning become <br> tags, and
     * note and example text are inserted as they stand.
     */
    private void buildWebPrint(ArrayList<VocabItem> mItems) {
        String htmlDoc = "<html><head>";
        htmlDoc = htmlDoc + "<style type=\"text/css\">";
        // Asks the printer not to split one entry across two pages.
        htmlDoc = htmlDoc + " tr div {page-break-inside:avoid; page-break-after:auto}";
        htmlDoc = htmlDoc + "</style>";
        htmlDoc = htmlDoc + "</head><body>";

        htmlDoc = htmlDoc + "<div style=\"font-size:100%;\" id=\"printedDiv\">";
        htmlDoc = htmlDoc + "<h3>" + mPackName + " - Day " + mGroupID + "</h3>";

        htmlDoc = htmlDoc + "<table style=\"width: 100%; border-collapse: separate; border-spacing: 0px 10px;\">";

        for (VocabItem item :mItems) {
            String strVocab = item.getVocab().replaceAll("\n", "<br>");
            String strMeaning = item.getMeaning().replaceAll("\n", "<br>");
            String strNote = item.getNote();
            // Blank examples are skipped so no empty green line is printed.
            if (!LessonManager.isBlank(item.getExample())) strMeaning += "<br><font style='color:#006600;'><i>" + item.getExample() + "</i></font>";
            htmlDoc = htmlDoc + "<tr><div>";
            htmlDoc = htmlDoc + "<td><div style=\"padding:5px; border:1px solid gray\"><b>" + strVocab + "</b>";
            if (!LessonManager.isBlank(strNote)) htmlDoc = htmlDoc + "<i>&nbsp;&nbsp;&nbsp;&nbsp;[" + strNote + "]</i>";
            htmlDoc = htmlDoc + "<br>" + strMeaning + "</div></td>";
            htmlDoc = htmlDoc + "</div></tr>";
        }
        htmlDoc = htmlDoc + "</table>";
        htmlDoc = htmlDoc + "</div></body></html>";
        LessonManager.printHtml(this, htmlDoc);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Button font, size & background
        LessonManager.applyTheme(this, LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_item);
        onRestoreData(savedInstanceState);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        Initializer();
        Intent intent = getIntent();
        mPackName = intent.getStringExtra("PackName");
        mGroupID = intent.getStringExtra("GroupID");
        mListID = intent.getStringExtra("ListID");
        // The heading shows the day; for example, GroupID "5" gives "Day 5".
        txtItem.setText("Day " + mGroupID);
        // Loaded on every create, because the item list is not kept in the bundle.
        new LoadVocabTask().execute();
    }

    /**
     * Only the ad flag is restored here; a saved true turns ads off, but a saved false does not
     * turn them back on. Opening the database is left to the load task.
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
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        if (m_adapter != null) m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("DisableAds", AdState.disableAds);
    }

    private void showToast(String message) {
        // Posts to the main thread, so it can be called from any thread.
        runOnUiThread(() -> Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the day's items in the background and builds the adapter on the main thread when
     * done.
     */
    private class LoadVocabTask extends AsyncTask<Void, Void, ArrayList<VocabItem>> {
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
                // Opens the shared handle if no earlier screen did, after loading SQLCipher's
                // native libraries.
                LessonManager.database = DatabaseBuilder.getInstance(mActivity, "Data.db").openDatabase();
            }

            ArrayList<VocabItem> items = new ArrayList<>();
            // Creating query
            String strQuery = "SELECT T1.*, T2.Define, T2.Example FROM tblVocab T1 INNER JOIN " +
                    "tblDefine T2 ON T1.Vocab = T2.Vocab WHERE T1.ID IN (" + mListID + ")";
            // Executing query
            Cursor cursor = LessonManager.database.rawQuery(strQuery, null);
            // Retrieving data
            if (cursor.moveToFirst())
            do {
                // The query has no ORDER BY, so items come in whatever order the database returns
                // them; vocabList is filled in that same order, which keeps both lists aligned.
                String strID = cursor.getString(cursor.getColumnIndex("ID"));
                String strVocab = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Vocab")));
                String strMeaning = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Meaning")));
                String strNote = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Note")));
                String strDefine = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Define")));
                String strSample = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Example")));
                String strPackID = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("PackID")));
                // Items carry the pack name from the Intent.
                VocabItem wordPair = new VocabItem(strID, strVocab, strMeaning, strNote, strDefine, strSample, mPackName, strPackID);
                // raw vocabulary kept for translation, one line per item
                vocabList.add(cursor.getString(cursor.getColumnIndex("Vocab")).trim().replace("\n", " "));
                items.add(wordPair);
            } while (cursor.moveToNext());
            // The cursor is closed before returning; the shared database stays open.
            cursor.close();
            return items;
        }
        @Override
        protected void onPostExecute(ArrayList<VocabItem> result) {
            super.onPostExecute(result);
            if (mProgress != null)  mProgress.dismiss();
            // Runs on the main thread, so the views can be touched here.
            mItems = result;
            m_adapter = new ItemArrayAdapter(mActivity, R.layout.vocab_item, mItems);
            listItem.setAdapter(m_adapter);
            listItem.setLayoutManager(new LinearLayoutManager(mActivity));
            // Decorations are added once, since the task runs only from onCreate.
            listItem.addItemDecoration(new ShadowVerticalSpaceItemDecorator(mActivity, 0));
            listItem.addItemDecoration(new VerticalSpaceItemDecorator(2));
        }
    }

    /**
     * Translates every loaded word in one request; the two fields are written in doInBackground
     * and read in onPostExecute.
     */
    private class TranslateTask extends AsyncTask<Void, Void, Void> {
        String translatedText = "";
        String sourceText = "";
        @Override
        protected void onPreExecute() {
            mProgress = new ProgressDialog(mActivity);
            mProgress.setIndeterminate(false);
            mProgress.setMessage("Translating .....");
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // With the words "cat" and "dog" this sends "cat\ndog"; newlines inside a word were
            // turned into spaces when vocabList was filled, so the line count equals the item
            // count.
            sourceText = String.join("\n", vocabList);
            SharedPreferences sharedPreferences = getSharedPreferences("MyLessonsFile", MODE_PRIVATE);
            String languageCode = sharedPreferences.getString("LanguageCode", "en");
            // The language code is read again here, so the current preference is used; the trimmed
            // result is then compared line by line with the source.
            translatedText = LessonManager.getInstance().translate(mActivity, sourceText, languageCode).trim();
            return null;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(Void v) {
            if (mProgress != null)mProgress.dismiss();
            // one translated line is expected per source line
            int intSourceSize = sourceText.split("\n").length;
            // A mismatch, such as 3 source lines but 2 returned, means lines cannot be paired, so
            // the toggle is reset, translations are hidden and an error toast is shown.
            int intTargetSize = translatedText.split("\n").length;
            if (intSourceSize != intTargetSize)   {
                btnTranslate.setSelected(false);
                m_adapter.setShowTrans(false);
                showToast("Translation errors! Please check your connection and try again.");
            }
            else { //success
                // The lines go to the adapter as one array and into each item by index; the length
                // check keeps the index inside the array.
                String arrVocab[] = translatedText.split("\n");
                m_adapter.setArrVocabTrans(arrVocab);
                for (int i = 0; i < mItems.size(); i++) {
                    VocabItem item = mItems.get(i);
                    if (arrVocab.length > i) item.setTranslation(arrVocab[i]);
                }
            }
            // Redraws the list in both the success and failure cases.
            if (m_adapter != null) m_adapter.notifyDataSetChanged();
        }
    }
}
