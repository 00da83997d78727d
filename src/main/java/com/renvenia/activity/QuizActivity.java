/*
 * Runs a multiple-choice vocabulary quiz. A background task reads the words named by the ListID
 * extra from a SQLCipher database and gives each word up to four meaning options, its own meaning
 * among them, stored as one map per question in arrData. Navigation saves the checked option into
 * the current map before moving the index iCurrentQ, and ShowQuestion redraws the screen from that
 * map and the shared flags. Finishing scores the answers, records correct words in preferences,
 * shows a report dialog and turns the screen into a read-only review. Optional translation puts a
 * translated word before each option, and the whole quiz can be printed as HTML.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.customize.CircularScoreView;
import com.renvenia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.lessons.AdState;
import app.lessons.ButtonTouchListener;
import app.lessons.DatabaseBuilder;
import app.lessons.LessonManager;
import lessons.ScoreAnimation;

/**
 * Holds the whole quiz state in fields shared by the UI callbacks and the two AsyncTasks. arrData
 * stays null until LoadQuestionsTask delivers its result.
 */
@SuppressLint("Range")
public class QuizActivity extends AppCompatActivity {
    /**
     * Index into arrData of the question on screen. nextQuestion and previousQuestion keep it
     * between 0 and arrData.size() - 1.
     */
    private int                               iCurrentQ = 0;
    /**
     * Set once by finishTest and never cleared. When true, ShowQuestion colours the picks and
     * answers and locks the options, and nextQuestion no longer offers to finish.
     */
    boolean                                   isFinish = false;
    private Activity                          		  mActivity = QuizActivity.this;
    private String                                    mPackName;
    private String                                    mKeyStore;
    private String                                    mGroupID;
    private String                                    mListID;
    /**
     * One map per question with the keys ID, Vocab, Note, Meaning, Define, Example, ListAnswer
     * (the String[]{word, meaning} options), iSelect (0 for none, else 1 to 4) and iCorrect
     * (1-based position of the right option).
     */
    private ArrayList<HashMap<String, Object>>        arrData;
    /**
     * Maps an option's word (element 0 of its String[]) to the text shown in brackets before it
     * when translation is on. Loading seeds each word to itself.
     */
    private HashMap<String, String>                   mapTrans = new HashMap<>();
    private boolean                                   isTranslated = false;
    private ImageButton        btnBack;
    private ImageButton        btnPrint;
    private ImageButton        btnTranslate;
    private ImageButton        btnFinish;
    private RadioButton        Rb1;
    private RadioButton        Rb2;
    private RadioButton        Rb3;
    private RadioButton        Rb4;
    private RadioGroup         Rg;
    private TextView                      txtNumberQ;
    private TextView                      txtLesson;
    private TextView                      txtContent;
    private Button                        btnNext;
    private Button                        btnPrevious;

    /**
     * Shared by both AsyncTasks, so the dialog dismissed in onPostExecute is whichever one the
     * last task showed.
     */
    private ProgressDialog      mProgress;

    //////////////////////////////////////////////////////////////////////
    private void EvaluateQuestion() {

        // Must run before iCurrentQ changes. Otherwise the checked option is saved against the
        // wrong question.
        HashMap<String, Object> mData       = arrData.get(iCurrentQ);
        int                     iSelect = 0;

        // Turns the checked radio into a 1-based option number. With none checked the value stays
        // 0, which finishTest never counts as correct.
        if(Rb1.isChecked()) iSelect = 1;
        else if(Rb2.isChecked()) iSelect = 2;
        else if(Rb3.isChecked()) iSelect = 3;
        else if(Rb4.isChecked()) iSelect = 4;

        mData.put("iSelect", iSelect);
    }
    //////////////////////////////////////////////////////////////////////
    private void Initialize() {

        // Must run after setContentView, because every lookup reads the inflated activity_quiz
        // layout.
        btnBack            = findViewById(R.id.btnBack);
        btnFinish          = findViewById(R.id.btnFinish);
        btnNext            = findViewById(R.id.btnNext);
        btnPrevious        = findViewById(R.id.btnPrevious);
        btnTranslate       = findViewById(R.id.btnTranslate);
        btnPrint           = findViewById(R.id.btnPrint);
        Rb1                = findViewById(R.id.radio1);
        Rb2                = findViewById(R.id.radio2);
        Rb3                = findViewById(R.id.radio3);
        Rb4                = findViewById(R.id.radio4);
        Rg                 = findViewById(R.id.radioGroup1);
        txtLesson          = findViewById(R.id.txtLesson);
        txtContent         = findViewById(R.id.txtContent);
        txtNumberQ         = findViewById(R.id.txtNumberQ);

        btnBack.setOnTouchListener(new ButtonTouchListener());
        btnNext.setOnTouchListener(new ButtonTouchListener());
        btnPrevious.setOnTouchListener(new ButtonTouchListener());
        btnFinish.setOnTouchListener(new ButtonTouchListener());
        btnTranslate.setOnTouchListener(new ButtonTouchListener());

        SharedPreferences sharedPref = getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        String            languageCode   = sharedPref.getString("LanguageCode", "en");

        // Translation goes into the saved language, so it is switched off and dimmed when that
        // language is English.
        if("en".equals(languageCode)) {
            btnTranslate.setEnabled(false);
            btnTranslate.setAlpha(0.5f);
        }

        btnBack.setOnClickListener(v -> {
            finish();
        });

        btnNext.setOnClickListener(v -> nextQuestion());

        btnPrevious.setOnClickListener(v -> previousQuestion());

        btnFinish.setOnClickListener(v -> finishTest());

        btnTranslate.setOnClickListener(v -> {
            // The button's selected state is the toggle. Turning it on starts TranslateTask, which
            // sets isTranslated and redraws only if the translation succeeds. Turning it off just
            // clears the flag and redraws, and mapTrans keeps its entries.
            if(btnTranslate.isSelected() == false) {
                btnTranslate.setSelected(true);
                new TranslateTask().execute();
            }
            else {
                isTranslated = false;
                btnTranslate.setSelected(false);
                ShowQuestion();
            }
        });

        btnPrint.setOnTouchListener(new ButtonTouchListener());
        btnPrint.setOnClickListener(v -> {
            buildWebPrint(arrData);
        });
    }
    //////////////////////////////////////////////////////////////////////
    private void ShowQuestion() {

        // Redraws everything for arrData[iCurrentQ]: counter, note, option texts and visibility,
        // the saved pick, and in review the colours and locked options.
        HashMap<String, Object> mData = arrData.get(iCurrentQ);

        txtNumberQ.setText("Question " + (iCurrentQ + 1) + "/" + arrData.size());

        String noteTxt = mData.get("Note").toString();
        String vocab   = mData.get("Vocab").toString();
        // On each line, drops all text up to and including the last slash; for example "a/b/c
        // text" becomes "c text". Then every occurrence of the word is underlined and bolded.
        noteTxt = noteTxt.replaceAll(".*/", "").trim();
        noteTxt = noteTxt.replace(vocab, "<u><b>" + vocab + "</b></u>");

        // If LessonManager.isBlank reports the note blank, the word itself is shown as an
        // underlined heading instead.
        if(LessonManager.isBlank(noteTxt)) noteTxt = "<br><u><h1>" + vocab + "</h1></u>";

        txtContent.setText(Html.fromHtml(noteTxt));
        ArrayList<String[]> listAnswer = (ArrayList<String[]>) mData.get("ListAnswer");

        //First Question
        if(iCurrentQ == 0) {
            // On the first question Previous is disabled and dimmed to 0.3 alpha through a
            // constant AlphaAnimation. Later questions enable it again at full alpha.
            btnPrevious.setEnabled(false);
            AlphaAnimation buttonClick = new AlphaAnimation(0.3f, 0.3f);
            btnPrevious.setAnimation(buttonClick);
        }
        else {
            btnPrevious.setEnabled(true);
            AlphaAnimation buttonClick = new AlphaAnimation(1.0f, 1.0f);
            btnPrevious.setAnimation(buttonClick);
        }

        // The option views are reused for every question, so colours left by review mode are reset
        // before new ones are applied.
        Rb1.setBackgroundResource(R.drawable.button_shadow);
        Rb2.setBackgroundResource(R.drawable.button_shadow);
        Rb3.setBackgroundResource(R.drawable.button_shadow);
        Rb4.setBackgroundResource(R.drawable.button_shadow);

        if(listAnswer != null) {
            // With translation on, each option is prefixed by the bracketed mapTrans entry for
            // that option's word, then shows the meaning. For example word "cat" gives
            // "[translated cat] meaning".
            String meaning1 = (isTranslated ? "<font color=#006666><i>[" + mapTrans.get(listAnswer.get(0)[0]) + "]</i></font> " : "") + listAnswer.get(0)[1];
            Rb1.setText(Html.fromHtml(meaning1));

            // Options 2 to 4 are hidden when the question has fewer answers.
            if(listAnswer.size() > 1) {
                String meaning2 = (isTranslated ? "<font color=#006666><i>[" + mapTrans.get(listAnswer.get(1)[0]) + "]</i></font> " : "") + listAnswer.get(1)[1];
                Rb2.setVisibility(View.VISIBLE);
                Rb2.setText(Html.fromHtml(meaning2));
            }
            else {
                Rb2.setVisibility(View.INVISIBLE);
            }

            if(listAnswer.size() > 2) {
                String meaning3 = (isTranslated ? "<font color=#006666><i>[" + mapTrans.get(listAnswer.get(2)[0]) + "]</i></font> " : "") + listAnswer.get(2)[1];
                Rb3.setVisibility(View.VISIBLE);
                Rb3.setText(Html.fromHtml(meaning3));
            }
            else {
                Rb3.setVisibility(View.INVISIBLE);
            }

            if(listAnswer.size() > 3) {
                String meaning4 = (isTranslated ? "<font color=#006666><i>[" + mapTrans.get(listAnswer.get(3)[0]) + "]</i></font> " : "") + listAnswer.get(3)[1];
                Rb4.setVisibility(View.VISIBLE);
                Rb4.setText(Html.fromHtml(meaning4));
            }
            else {
                Rb4.setVisibility(View.INVISIBLE);
            }

            // Clears the check carried over from the previous question before restoring this
            // question's saved pick.
            Rg.clearCheck();

            // iSelect 0 falls to default and leaves nothing checked. In review the pick is painted
            // red first; if it was right, the green set below for iCorrect paints over it.
            switch ((Integer) mData.get("iSelect")) {
                case 1:
                    Rb1.setChecked(true);
                    if(isFinish) Rb1.setBackgroundColor(Color.parseColor("#FF9999"));
                    break;

                case 2:
                    Rb2.setChecked(true);
                    if(isFinish) Rb2.setBackgroundColor(Color.parseColor("#FF9999"));
                    break;

                case 3:
                    Rb3.setChecked(true);
                    if(isFinish) Rb3.setBackgroundColor(Color.parseColor("#FF9999"));
                    break;

                case 4:
                    Rb4.setChecked(true);
                    if(isFinish) Rb4.setBackgroundColor(Color.parseColor("#FF9999"));
                    break;

                default:
                    break;
            }
        }

        // Review mode always marks the correct option green and disables all four radios, so
        // answers can no longer change.
        if(isFinish == true) {
            switch ((Integer) mData.get("iCorrect")) {
                case 1:
                    Rb1.setBackgroundColor(Color.parseColor("#99FF99"));
                    break;

                case 2:
                    Rb2.setBackgroundColor(Color.parseColor("#99FF99"));
                    break;

                case 3:
                    Rb3.setBackgroundColor(Color.parseColor("#99FF99"));
                    break;

                case 4:
                    Rb4.setBackgroundColor(Color.parseColor("#99FF99"));
                    break;

                default:
                    break;
            }

            Rb1.setEnabled(false);
            Rb2.setEnabled(false);
            Rb3.setEnabled(false);
            Rb4.setEnabled(false);
        }
    }
    ////////////////////////////////////////////////////////////////////////
    private void buildWebPrint(ArrayList<HashMap<String, Object>> dataList) {

        // Builds a stand-alone HTML page with one bordered table row per question, its note and
        // its options as radio inputs, and hands it to LessonManager.printHtml.
        int iData = 0;
        String extraStyle = " .label {" +
                "    background-color: #778899;" +
                "    font-weight: bold;" +
                "    color: #fff;" +
                "    display: inline-block;" +
                "    margin: 5px 0 0 0;" +
                "    padding: 0 15px 0 5px;" +
                "    position: relative;" +
                "    clip-path: polygon(0 0, 0 100%, calc(100% - 0.6em) 100%, 100% 0);" +
                " }" +
                " .question {" +
                "    margin: 5px 0 0 0;" +
                "    position: relative;" +
                "    padding: 0 0 5px 0;" +
                " }";

        // The page holds one table, so the break comes after all the questions. The second rule
        // keeps a question's block from being split across pages.
        String extraStyle2 = " table {page-break-after:always}";
        String extraStyle3 = " tr div {display:block; page-break-inside:avoid; page-break-after:auto}";
        // Collects the 1-based correct option of every question in order, for example "Answer
        // Sheet: 3 1 4 " for three questions, printed below the table.
        String iCorrectStat = "Answer Sheet: ";

        String html = "<html><head>" + "<style type=\"text/css\">" + extraStyle + extraStyle2 + extraStyle3 + "</style>" + "</head><body>";
        html += "<div style=\"font-size:100%;\" id=\"printedDiv\">";
        html += "<h3>" + mPackName + " - Quiz " + mGroupID + "</h3>";

        html += "<table style=\"width: 100%; border-collapse: separate; border-spacing: 0px 10px;\">";

        for (HashMap<String, Object> data : dataList) {

            String content      = "";
            String keyNum       = "Question " + (++iData) + "/" + dataList.size();
            String noteTxt      = data.get("Note").toString();
            String vocab        = data.get("Vocab").toString();

            noteTxt = noteTxt.replaceAll(".*/", "").trim();
            noteTxt = noteTxt.replace(vocab, "<u><b>" + vocab + "</b></u>");

            // Unlike on screen, a blank note prints as the bolded, underlined word rather than a
            // heading.
            if(LessonManager.isBlank(noteTxt))  noteTxt = "<b><u>" + vocab + "</u></b>";

            ArrayList<String[]> listAnswer = (ArrayList<String[]>) data.get("ListAnswer");

            content += "<tr><div>";
            content += "<td><div style=\"padding:5px; border:1px solid gray\">" +
                    "<div class=\"label\">" + keyNum + "</div><br>" +
                    "<div class=\"question\">" + noteTxt + "</div>";

            int       iAnswer = 0;
            for (String[] answers : listAnswer) {
                // Uses the same translation prefix as ShowQuestion, so the printout matches the
                // screen's current translate state.
                String   answerTxt = (isTranslated ? "<font color=#006666><i>[" + mapTrans.get(answers[0]) + "]</i></font> " : "") + answers[1];
                // Radio ids take the form q<question>_ans<option>, for example q2_ans3, so each
                // label is tied to its own input.
                content += "<input type=\"radio\" id=\"q" + iData + "_ans" + ++iAnswer + "\">" +
                        "<label for=\"q" + iData + "_ans" + iAnswer + "\">" + answerTxt + "</label><br>";
            }

            html += content + "</div></td></div></tr>";

            iCorrectStat += data.get("iCorrect") + " ";
        }

        html += "</table>";
        html += "<br><div style=\"background-color: #DCDCDC;\"><b>" + iCorrectStat + "</b></div><br>";
        html += "</div></body></html>";

        LessonManager.printHtml(this, html);
    }
    ////////////////////////////////////////////////////////////////////////////////////
    public void finishTest() {
        // Saves the pick on the current question first; picks on other questions were saved when
        // leaving them.
        EvaluateQuestion();

        SharedPreferences sharedPref    = getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        int               iCorrect      = 0;

        for (int iQ = 0; iQ < arrData.size(); iQ++) {
            HashMap<String, Object> data = arrData.get(iQ);

            // A question counts when the stored option number equals iCorrect. Unanswered
            // questions hold 0 and iCorrect is always at least 1, so they never count.
            if(data.get("iCorrect") == data.get("iSelect")) {
                iCorrect++;
                // The key joins MODE_QUIZ, the KeyStore extra and the word with hyphens. Only
                // correct words are written as true, and nothing here clears a key for a wrong
                // answer.
                String keyCheck = String.join("-", LessonManager.MODE_QUIZ, mKeyStore, data.get("Vocab").toString());
                sharedPref.edit().putBoolean(keyCheck, true).apply();
            }
        }

        isFinish = true;

        // Integer percentage that rounds down; for example 7 correct out of 9 gives 700 / 9 = 77.
        int score = (iCorrect * 100)/ arrData.size();
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater    mInflater   = LayoutInflater.from(QuizActivity.this);
        View              dialogView  = mInflater.inflate(R.layout.dialog_report, null, false);
        // Closing the report also calls AdState.showAd. Because the dialog cannot be cancelled,
        // this button is its only way out.
        dialogView.findViewById(R.id.btnClose).setOnClickListener(v -> {
            dialog.dismiss();
            AdState.showAd(this, null);
        });

        CircularScoreView circularScoreView = dialogView.findViewById(R.id.circular_score_view);
        circularScoreView.setScore(score);

        /////////////////////////////////Animation score///////////////////////
        ScoreAnimation scoreAnimation = new ScoreAnimation(circularScoreView, score);
        scoreAnimation.setDuration(2000);
        // Animates the score circle for 2000 ms after setScore has already set the final value.
        circularScoreView.startAnimation(scoreAnimation);
        ///////////////////////////////////////////////////////////////////////////

        TextView txtTotalTrue = dialogView.findViewById(R.id.txtTotalTrue);
        TextView txtTotalFalse = dialogView.findViewById(R.id.txtTotalFalse);

        txtTotalTrue.setText("CORRECT: " + iCorrect);
        txtTotalFalse.setText("INCORRECT: " + (arrData.size() - iCorrect));

        dialog.setCancelable(false);

        dialog.setView(dialogView);
        dialog.show();
        ////////////////////////////////////////////////////////////////////////////////////

        btnFinish.setEnabled(false);
        btnFinish.setAlpha(0.5f);

        ShowQuestion();
    }
    ////////////////////////////////////////////////////////////////////////////////////
    public void confirmFinishTest()  {

        // Reached only from nextQuestion on the last question before the quiz is finished. Yes
        // runs finishTest, and No leaves the quiz as it is.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to finish?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                (dialog, which) -> finishTest());
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();

        return;
    }
    //////////////////////////////////////////////////////////////////////
    public void nextQuestion() {

        // On the last question, Next asks for confirmation instead of advancing, and it reveals
        // the finish button; once the quiz is finished it does nothing there.
        if(iCurrentQ < arrData.size() - 1) {
            // Records the pick before moving on, so returning to this question shows the same
            // choice.
            EvaluateQuestion();
            iCurrentQ++;
            ShowQuestion();
        }
        else if(!isFinish) {
            // The finish button is revealed only here, the first time Next is pressed on the last
            // question.
            btnFinish.setVisibility(View.VISIBLE);

            confirmFinishTest();
        }
    }
    //////////////////////////////////////////////////////////////////////
    public void radioClick(View v) {
        // Treats an option click like Next: the pick is recorded and the quiz advances, or on the
        // last question finishing is offered.
        nextQuestion();
    }
    ///////////////////////////////////////////////////////////////////////
    public void previousQuestion() {

        // Does nothing on the first question. Otherwise it saves the pick and steps back, just as
        // nextQuestion steps forward.
        if(iCurrentQ > 0) {
            EvaluateQuestion();
            iCurrentQ--;
            ShowQuestion();
        }

        return;
    }
    ///////////////////////////////////////////////////////////////////////
    private class TranslateTask extends AsyncTask<Void, Void, Void> {
        String  translatedText = "";
        String  sourceText = "";

        @Override
        protected void onPreExecute() {
            // Blocks the screen with a progress dialog until onPostExecute dismisses it.
            mProgress = ProgressDialog.show(mActivity, "Translating data", "Please wait...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sends all mapTrans values as one newline-separated text. Before any translation
            // these are the words themselves, and htmlToText turns them into plain text first.
            sourceText = String.join("\n", mapTrans.values());
            sourceText = LessonManager.htmlToText(sourceText);

            SharedPreferences sharedPref    = getSharedPreferences("MyLessonsFile",Context.MODE_PRIVATE);
            String            languageCode  = sharedPref.getString("LanguageCode", "en");

            // Runs off the UI thread, which is why the translate call and the preference read
            // happen here rather than in the click handler.
            translatedText = LessonManager.getInstance().translate(mActivity, sourceText, languageCode).trim();

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mProgress!=null && mProgress.isShowing()){
                mProgress.dismiss();
            }

            // Pairs the i-th source line with the i-th translated line. If fewer lines come back
            // than were sent, the lines cannot be matched, so the toggle is turned off and an
            // error is shown. Extra translated lines are ignored.
            String[] source = sourceText.split("\n");
            String[] target = translatedText.split("\n");

            if(source.length > target.length) {
                isTranslated = false;
                btnTranslate.setSelected(false);
                showToast("Translation errors! Please check your connection and try again.");
            }
            else {
                isTranslated = true;

                if(mapTrans == null) mapTrans = new HashMap<>();

                // Each source line is a word, so when htmlToText left it unchanged the put
                // replaces that word's entry with its translation. ShowQuestion then shows the new
                // prefixes.
                for (int i = 0; i < source.length; i++) {
                    String key = source[i];
                    String value = target[i];
                    mapTrans.put(key, value);
                }

                ShowQuestion();
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////
    private class LoadQuestionsTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(QuizActivity.this.mActivity);
            mProgress.setIndeterminate(false);
            mProgress.setMessage("Please wait .....");
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.show();
        }
        @Override
        protected ArrayList<HashMap<String, Object>> doInBackground(Void... strings) {

            // The static database may already be open from onRestoreData. SQLCipher's native
            // libraries must be loaded before it is opened.
            if(LessonManager.database == null) {
                SQLiteDatabase.loadLibs(mActivity);
                LessonManager.database = DatabaseBuilder.getInstance(mActivity, "Data.db").openDatabase();
            }

            ArrayList<HashMap<String, Object>>  listData    = new ArrayList<>();
            ArrayList<String[]>                 listAnswers = new ArrayList<>();

            // Turns the ListID extra into bound parameters; for example "12, 15,20" gives ids
            // {"12","15","20"} and placeholders "?,?,?".
            String[]      ids          = mListID.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
                placeholders.append(i == 0 ? "?" : ",?");
            }

            // The inner join leaves out any word with no tblDefine row. There is no ORDER BY, so
            // question order is whatever the query returns.
            Cursor    cursor = LessonManager.database.rawQuery("SELECT T1.*, T2.Define, T2.Example FROM tblVocab T1 INNER JOIN tblDefine T2 ON T1.Vocab = T2.Vocab WHERE T1.ID IN (" + placeholders + ")", ids);
            // An empty result skips the loop and returns an empty list, and onPostExecute then
            // shows nothing.
            if (cursor.moveToFirst())
            do {
                String        word      = cursor.getString(cursor.getColumnIndex("Vocab")).trim();
                String        meaning   = LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Meaning")));

                // When the meaning has both a slash and a newline, the text after the last newline
                // is dropped; for example "a /x/ b\nc" becomes "a /x/ b".
                if(meaning.contains("/") && meaning.contains("\n")) meaning = meaning.substring(0, meaning.lastIndexOf("\n")).trim();

                // Removes every segment enclosed in a pair of slashes, then joins lines and <br>
                // breaks with " | "; for example "a /x/ b" becomes "a  b" and "cat<br>dog" becomes
                // "cat | dog".
                String val2Text = meaning.replaceAll("/[^/]*/","").trim();
                val2Text = val2Text.replaceAll("\n|<br>"," | ");

                HashMap<String, Object> data      = new HashMap<>();
                data.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                data.put("Vocab", word);
                data.put("Note", LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Note"))));
                data.put("Meaning",val2Text);
                data.put("Define", LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Define"))));
                data.put("Example", LessonManager.trimToEmpty(cursor.getString(cursor.getColumnIndex("Example"))));

                //Default present himself in English
                listAnswers.add(new String[]{word, val2Text});
                // Seeds the translation map with word-to-word entries, so without a translation
                // the keys and values are identical.
                mapTrans.put(word, word);

                listData.add(data);
            } while (cursor.moveToNext());

            cursor.close();

            //Round to careate answers
            for (HashMap<String, Object> data : listData) {

                // The shared pool of every word's answer is shuffled again for each question, so
                // each question gets different distractors.
                Collections.shuffle(listAnswers);

                int             iAnswer  = 0;
                List<String[]>  answers = new ArrayList<>();
                String vocab  = data.get("Vocab").toString();
                // The right meaning always goes in first. Pool entries are then added, skipping
                // any with the same word, until there are four options or the pool runs out; with
                // only two words loaded, each question gets just two options.
                answers.add(new String[]{vocab, data.get("Meaning").toString()});

                do {
                    if(vocab.equals(listAnswers.get(iAnswer)[0]) == false) {
                        answers.add(listAnswers.get(iAnswer));
                    }
                } while(answers.size() < 4 && ++iAnswer < listAnswers.size());

                // After the shuffle, the first option whose word is this question's word is the
                // correct one, stored 1-based as iCorrect.
                Collections.shuffle(answers);

                data.put("ListAnswer", answers);
                data.put("iSelect", 0); //Default is empty selection - 0

                for (int iA = 0; iA < answers.size(); iA++) {
                    if(vocab.equals(answers.get(iA)[0])) {
                        data.put("iCorrect", iA + 1);
                        break;
                    }
                }
            }

            return listData;
        }
        @Override
        protected void onPostExecute(ArrayList<HashMap<String, Object>> resultData) {
            super.onPostExecute(resultData);

            if(mProgress != null) {
                mProgress.dismiss();
            }

            // Replaces the null arrData only here, on the UI thread, after the load finishes.
            arrData = resultData;

            //Show Question when done, if any was loaded
            if(!arrData.isEmpty()) ShowQuestion();
        }
    }
    ///////////////////////////////////////////////////////////////////////
    public void onRestoreData(Bundle savedInstanceState) {
        // Restores the static download path and ad flag that onSaveInstanceState stored. On a
        // fresh start the bundle is null and they are left as they are.
        if (savedInstanceState != null) {
            //Code to restore the values with the primitive data type.
            LessonManager.downloadPath        = savedInstanceState.getString("AUDIO_PATH");
            AdState.disableAds                           = savedInstanceState.getBoolean("DisableAds", false);
        }
        /////////////////////////////////////////////////////////////////////

        if(LessonManager.database == null) {
            // Opens the database early on the UI thread so LoadQuestionsTask finds it ready.
            SQLiteDatabase.loadLibs(this);
            LessonManager.database = DatabaseBuilder.getInstance(this, "Data.db").openDatabase();
        }
    }
    //////////////////////////////////////////////////////////////////////
    @Override
    @SuppressLint("Range")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Order matters here: the layout must exist before Initialize looks up views, and mListID
        // must be read from the intent before LoadQuestionsTask reads it in the background.
        onRestoreData(savedInstanceState);

        setRequestedOrientation(LessonManager.getScreenOrientation(this));

        AdState.initAds(this);

        Initialize();

        Intent  intent    = getIntent();
        mPackName         = intent.getStringExtra("PackName");
        mKeyStore         = intent.getStringExtra("KeyStore");
        mGroupID          = intent.getStringExtra("GroupID");
        mListID           = intent.getStringExtra("ListID");

        txtLesson.setText("Quiz " + mGroupID);

        new LoadQuestionsTask().execute();

        ///////////////////////////////////////////////////////////////////////////
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the two static values that onRestoreData reads back.
        savedInstanceState.putString("AUDIO_PATH", LessonManager.downloadPath);
        savedInstanceState.putBoolean("DisableAds", AdState.disableAds);
    }

    private void showToast(String message) {
        // Posts to the UI thread, so it can be called from any thread.
        runOnUiThread(() -> Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show());
    }
}
