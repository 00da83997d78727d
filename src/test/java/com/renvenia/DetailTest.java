/*
 * Drives one word's page, reached from its day screen, and checks its content, the toolbar's timed
 * slide, text zoom kept between openings, favourites shared with the favourites screen and its
 * preferences file, translation with its cache and error toast, and printing. kitchen() is the
 * shared start: open the day screen, tap the first row, then wait for the WebView's HTML.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Set;

import app.lessons.AdState;

import com.renvenia.activity.DetailActivity;
import com.renvenia.activity.FavoritesActivity;
import com.renvenia.activity.ItemActivity;
import com.renvenia.activity.MainActivity;

public class DetailTest extends AppTest
{
    /** The word page of "kitchen", opened from its day. */
    static DetailActivity kitchen() throws InterruptedException
    {
        ItemActivity day = LessonTest.day(LessonTest.pack());
        row(day.findViewById(R.id.listItem), 0).performClick();
        DetailActivity page = follow(day, DetailActivity.class);
        // await idles and polls up to 50 times, 40 ms apart; its result is ignored, so a page that
        // never loads surfaces as null in the later checks.
        await(() -> page(page) != null);
        return page;
    }

    static String page(DetailActivity page)
    {
        WebView script = page.findViewById(R.id.textScript);
        // Null until loadDataWithBaseURL has been called on the view; otherwise the HTML of its
        // latest call.
        return shadowOf(script).getLastLoadDataWithBaseURL() == null ? null : shadowOf(script).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void wordPageShowsTheWordAndItsToolbarFollowsTapsAndTime() throws Exception
    {
        DetailActivity page = kitchen();
        assertEquals("kitchen", text(page.findViewById(android.R.id.content), R.id.txtName));
        assertTrue(page(page).contains("the room where food is cooked<br>plural: kitchens"));
        assertTrue(page(page).contains("We eat breakfast in the kitchen."));
        assertTrue(page(page).contains("<b>noun</b> the room in a home where meals are made"));
        assertFalse(page.findViewById(R.id.btnTranslate).isEnabled());

        View tools = page.findViewById(R.id.layoutTools);
        assertTrue(tools.getWidth() > 0);
        // Left alone for 11 seconds, the toolbar is expected to sit shifted right by its whole
        // width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(tools.getWidth(), tools.getTranslationX(), 0);
        Object bridge = shadowOf((WebView) page.findViewById(R.id.textScript)).getJavascriptInterface("AndroidFunction");
        ((DetailActivity.ToolbarBridge) bridge).showOptions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, tools.getTranslationX(), 0);
        ((DetailActivity.ToolbarBridge) bridge).showOptions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(tools.getWidth(), tools.getTranslationX(), 0);
    }

    @Test
    public void textZoomStepsAreStoredAndReused() throws Exception
    {
        DetailActivity page = kitchen();
        WebView script = page.findViewById(R.id.textScript);
        assertEquals(90, script.getSettings().getTextZoom());
        ViewGroup tools = page.findViewById(R.id.layoutTools);
        // Two taps on toolbar child 3 and one on child 4 must net 80 from the default 90, and the
        // second kitchen() opening must read that value back.
        tools.getChildAt(3).performClick();
        tools.getChildAt(3).performClick();
        tools.getChildAt(4).performClick();
        assertEquals(80, script.getSettings().getTextZoom());
        WebView again = kitchen().findViewById(R.id.textScript);
        assertEquals(80, again.getSettings().getTextZoom());
    }

    @Test
    public void starAddsAndRemovesAFavoriteThatFavoritesListsAndFilters() throws Exception
    {
        DetailActivity page = kitchen();
        page.findViewById(R.id.btnFavorites).performClick();
        assertEquals(R.drawable.favorite_ic, LessonTest.image(page.findViewById(android.R.id.content), R.id.btnFavorites));

        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.btnFav).performClick();
        FavoritesActivity favorites = follow(home, FavoritesActivity.class);
        RecyclerView list = favorites.findViewById(R.id.listItem);
        assertEquals("kitchen", text(row(list, 0), R.id.txtVocab));
        EditText search = favorites.findViewById(R.id.searchText);
        // Filtering follows setText with no submit and ignores case: KIT finds kitchen, while xyz
        // finds nothing.
        search.setText("xyz");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("KIT");
        assertEquals(1, list.getAdapter().getItemCount());

        ItemActivity day = LessonTest.day(LessonTest.pack());
        // A second word, row 1, is starred from its own page and kitchen is then unstarred,
        // leaving only that word's id 2 in the set.
        row(day.findViewById(R.id.listItem), 1).performClick();
        follow(day, DetailActivity.class).findViewById(R.id.btnFavorites).performClick();
        page.findViewById(R.id.btnFavorites).performClick();
        assertEquals(R.drawable.not_favorite_ic, LessonTest.image(page.findViewById(android.R.id.content), R.id.btnFavorites));
        assertFalse(page.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).getStringSet("Favorites", null).contains("1"));

        // What a restart reads back: the file once its write has finished
        File prefs = new File(page.getDataDir(), "shared_prefs/MyLessonsFile.xml");
        // Read errors, such as a missing or half-written file, count as not yet, so the loop
        // retries for at most about two seconds.
        assertTrue(await(() -> {
            try (FileInputStream in = new FileInputStream(prefs))
            {
                return Set.of("2").equals(XmlUtils.readMapXml(in).get("Favorites"));
            }
            catch (Exception e)
            {
                return false;
            }
        }));
    }

    @Test
    public void translateShowsTheAnswerUnderEachLineThenReusesItsCache() throws Exception
    {
        // Answers come back prefixed with the code in brackets, so [fr] marks each translated line
        // in the page.
        language("fr");
        DetailActivity page = kitchen();
        View translate = page.findViewById(R.id.btnTranslate);
        translate.performClick();
        idle();
        assertTrue(page(page).contains("<div class=\"sense definition\">[fr] kitchen<br>"));
        assertTrue(page(page).contains("<i>([fr] plural: kitchens)</i>"));

        // A second tap hides the translation; the third, with the server stopped, must still show
        // it, so it comes from the cache kept in the test's temp folder.
        translate.performClick();
        assertFalse(page(page).contains("[fr]"));
        web.stop();
        translate.performClick();
        idle();
        assertTrue(page(page).contains("<i>([fr] plural: kitchens)</i>"));
    }

    @Test
    public void translateWithoutTheServerShowsTheError() throws Exception
    {
        language("de");
        DetailActivity page = kitchen();
        web.stop();
        page.findViewById(R.id.btnTranslate).performClick();
        idle();
        // Nothing is cached for de and the server is down, so the error toast shows and the button
        // stays unselected.
        assertEquals("Translation errors! Please check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.btnTranslate).isSelected());
    }

    @Test
    @Config(shadows = PrintRecorder.class)
    public void printHandsThePageToPrintManager() throws Exception
    {
        kitchen().findViewById(R.id.btnPrint).performClick();
        assertEquals("[Vocabulary Lessons Document ISO_A5]", PrintRecorder.jobs.toString());
        // The flag left set here is what makes the next resumeAd skip its banner, as AdStateTest
        // checks.
        assertTrue(AdState.printRequested);
    }
}
