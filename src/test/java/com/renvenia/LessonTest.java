/*
 * Drives the lesson pack screen under Robolectric. pack() opens pack ID 1 of group 1, tab()
 * reaches the word list inside one page of its view pager, and day() clicks the first Learn row to
 * reach that day's word screen. The tests check the day and quiz rows and the screens they open,
 * and the words and meanings of a day. They also check how learned marks are counted in the
 * MyLessonsFile preferences and reach the pack and home scores, that lists stay empty when a query
 * finds nothing, that a word is spoken, and translation before and after web.stop().
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.renvenia.activity.DetailActivity;
import com.renvenia.activity.ItemActivity;
import com.renvenia.activity.LessonActivity;
import com.renvenia.activity.MainActivity;
import com.renvenia.activity.QuizActivity;

public class LessonTest extends AppTest
{
    /**
     * The extras give pack ID 1, group 1 and the name "At Home". Tests in this class and others
     * expect this pack's Day 1 to hold kitchen, pillow, ladder and curtain.
     */
    static LessonActivity pack()
    {
        return launch(LessonActivity.class, new Intent().putExtra("PackID", 1).putExtra("PackGroupID", 1).putExtra("PackName", "At Home"));
    }

    /**
     * Gets the fragment for the page from the pager's adapter and looks up its list_lessons
     * RecyclerView, so that page's view must already exist. Page 0 is Learn and page 1 is Quiz, as
     * the first test's titles show.
     */
    static RecyclerView tab(LessonActivity pack, int page)
    {
        ViewPager pager = pack.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.list_lessons);
    }

    /**
     * Returns the resource ID the ImageView's drawable was created from, read through its
     * Robolectric shadow. This lets tests compare the result with R.drawable constants.
     */
    static int image(View row, int id)
    {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Day 1 of the pack "At Home", opened from its Learn tab. */
    static ItemActivity day(LessonActivity pack)
    {
        row(tab(pack, 0), 0).performClick();
        return follow(pack, ItemActivity.class);
    }

    @Test
    public void packShowsLearnDaysAndQuizzesThatOpenTheirScreens()
    {
        LessonActivity pack = pack();
        ViewPager pager = pack.findViewById(R.id.viewpager);
        assertEquals("Learn", pager.getAdapter().getPageTitle(0));
        assertEquals("Quiz", pager.getAdapter().getPageTitle(1));

        View day = row(tab(pack, 0), 0);
        assertEquals("Day 1", text(day, R.id.txtLesson));
        assertEquals("kitchen, pillow, ladder, curtain", text(day, R.id.txtDesc));
        // No word is learned yet, so the score reads 0 of the 4 words in Day 1.
        assertEquals("0/4", text(day, R.id.txtScore));
        assertEquals(R.drawable.day_new, image(day, R.id.imgLesson));
        day.performClick();
        Intent open = shadowOf(pack).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), open.getComponent().getClassName());
        // The day passes its word IDs as a comma-separated ListID; Day 1 holds IDs 1 to 4.
        assertEquals("1,2,3,4", open.getStringExtra("ListID"));
        // The rows are rebound before the icon is read again. After the day has been opened, the
        // icon must change from day_new to day_opened.
        tab(pack, 0).getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.day_opened, image(row(tab(pack, 0), 0), R.id.imgLesson));

        // Row 1 of the Quiz tab is Quiz 2, which covers the next four IDs, 5 to 8.
        View quiz = row(tab(pack, 1), 1);
        assertEquals("Quiz 2", text(quiz, R.id.txtLesson));
        assertEquals(R.drawable.quiz_new, image(quiz, R.id.imgLesson));
        quiz.performClick();
        open = shadowOf(pack).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5,6,7,8", open.getStringExtra("ListID"));
    }

    @Test
    public void dayListsItsWordsWithMeaningAndNote()
    {
        ItemActivity day = day(pack());
        RecyclerView words = day.findViewById(R.id.listItem);
        assertEquals(4, words.getAdapter().getItemCount());
        assertEquals("Day 1", text(day.findViewById(android.R.id.content), R.id.txtItem));
        View kitchen = row(words, 0);
        assertEquals("kitchen", text(kitchen, R.id.txtVocab));
        // The expected meaning puts the pronunciation before the meaning on the first line, then
        // the plural and the example sentence each on its own line.
        assertEquals("/ˈkɪtʃ.ɪn/ the room where food is cooked\nplural: kitchens\nWe eat breakfast in the kitchen.", text(kitchen, R.id.txtMeaning));
    }

    @Test
    public void learnedMarksToggleCountOnceAndShowInTheScores()
    {
        LessonActivity pack = pack();
        ItemActivity day = day(pack);
        RecyclerView words = day.findViewById(R.id.listItem);
        // Learned state lives in this file as one LEARN-<pack>-<word> boolean per word plus a
        // LEARN-<pack> count; here the pack is 1.
        SharedPreferences prefs = day.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);

        View pillow = row(words, 1);
        pillow.findViewById(R.id.btnLearned).performClick();
        assertTrue(prefs.getBoolean("LEARN-1-pillow", false));
        // A learned row is dimmed to alpha 0.6 and its button shows the learned icon.
        assertEquals(0.6f, pillow.getAlpha(), 0);
        assertEquals(R.drawable.learned, image(pillow, R.id.btnLearned));
        assertEquals(1, prefs.getInt("LEARN-1", 0));

        // opening a word marks it learned, once
        row(words, 0).performClick();
        row(words, 0).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        // Opening kitchen twice plus the earlier mark on pillow gives 2, not 3, because a word
        // already marked is not counted again.
        assertEquals(2, prefs.getInt("LEARN-1", 0));

        // A second tap on pillow unmarks it: alpha returns to 1.0, the icon to not_learned, and
        // the count drops from 2 to 1.
        pillow.findViewById(R.id.btnLearned).performClick();
        assertEquals(1.0f, pillow.getAlpha(), 0);
        assertEquals(R.drawable.not_learned, image(pillow, R.id.btnLearned));
        assertEquals(1, prefs.getInt("LEARN-1", 0));

        tab(pack, 0).getAdapter().notifyDataSetChanged();
        // After a rebind, Day 1 shows 1 of 4. The first pack row on the home screen shows 1 of 8.
        assertEquals("1/4", text(row(tab(pack, 0), 0), R.id.txtScore));
        assertEquals("1/8", HomeTest.packRow(launch(MainActivity.class, new Intent()), 0, 0, R.id.txtPackScore).getText().toString());
    }

    @Test
    public void listsWhoseQueryFindsNoDefinedWordStayEmpty()
    {
        // Pack 9 finds no defined word, so its Learn tab has no rows; no PackGroupID is passed
        // here.
        RecyclerView days = tab(launch(LessonActivity.class, new Intent().putExtra("PackID", 9).putExtra("PackName", "None")), 0);
        assertEquals(0, days.getAdapter().getItemCount());
        // ListID 999 matches no word, so the day screen's list is empty as well.
        RecyclerView words = launch(ItemActivity.class, new Intent().putExtra("GroupID", "1").putExtra("ListID", "999")).findViewById(R.id.listItem);
        assertEquals(0, words.getAdapter().getItemCount());
        // A quiz over the same unknown ID still builds its screen and is titled Quiz 1.
        assertEquals("Quiz 1", ((android.widget.TextView) QuizTest.quiz("999").findViewById(R.id.txtLesson)).getText().toString());
        // Favorites is a string set of word IDs in the same file. commit() writes it before the
        // screen is launched, and one unknown ID gives no rows.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).edit().putStringSet("Favorites", java.util.Set.of("999")).commit();
        RecyclerView favorites = launch(com.renvenia.activity.FavoritesActivity.class, new Intent()).findViewById(R.id.listItem);
        assertEquals(0, favorites.getAdapter().getItemCount());
    }

    @Test
    public void soundButtonSpeaksTheWord()
    {
        ItemActivity day = day(pack());
        // Row 2 of Day 1 is ladder.
        row(day.findViewById(R.id.listItem), 2).findViewById(R.id.btnSound).performClick();
        // Reads the last text spoken through the shadow of the most recent TextToSpeech instance.
        assertEquals("ladder", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void dayTranslatesLineByLineAndShowsTheErrorWithoutTheServer()
    {
        // The expected results show each translation as the target code in brackets followed by
        // the source text.
        language("fr");
        // a word of two lines is sent as one
        sql("INSERT INTO tblVocab VALUES (?, ?, ?, ?, ?, ?)", 0, "rug\nrugs", "a small carpet", "", 1, 1);
        // The two-line word also gets a tblDefine row with the same text and meaning.
        sql("INSERT INTO tblDefine VALUES (?, ?, ?)", "rug\nrugs", "a small carpet", "");
        ItemActivity day = day(pack());
        RecyclerView words = day.findViewById(R.id.listItem);
        View translate = day.findViewById(R.id.btnTranslate);
        translate.performClick();
        idle();
        // The two-line word comes back on one line with its break turned into a space. It lists
        // first, which moves kitchen to row 1 and curtain to row 4.
        assertEquals("[fr] rug rugs", text(row(words, 0), R.id.txtTrans));
        assertEquals("[fr] kitchen", text(row(words, 1), R.id.txtTrans));
        assertEquals("[fr] curtain", text(row(words, 4), R.id.txtTrans));

        // The second tap is made while the French results show. The server is then stopped, so the
        // third tap, with German as the target, cannot get an answer.
        translate.performClick();
        web.stop();
        language("de");
        translate.performClick();
        idle();
        assertEquals("Translation errors! Please check your connection and try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the failed request, row 0 shows an empty translation rather than the French
        // result.
        assertEquals("", text(row(words, 0), R.id.txtTrans));
    }
}
