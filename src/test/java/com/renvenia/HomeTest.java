/*
 * Covers the home screen: its two expanded groups and their pack rows, opening a pack, rebuilding
 * the learned count from per-word flags, groups without words, the language dialog, pressing back
 * twice to exit, and the update check against a message file placed in the test's messages folder,
 * including the cases where no dialog may appear.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import com.renvenia.activity.LessonActivity;
import com.renvenia.activity.MainActivity;

public class HomeTest extends AppTest
{
    private static MainActivity home()
    {
        return launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    static TextView packRow(MainActivity home, int group, int pack, int id)
    {
        ExpandableListView list = home.findViewById(R.id.expandableList);
        // Asks the adapter for a fresh child view, with a null convertView, so the row is built
        // and bound even if the list has not laid it out.
        return (TextView) list.getExpandableListAdapter().getChildView(group, pack, false, null, list).findViewById(id);
    }

    @Test
    public void homeListsExpandedGroupsAndOpensAPack()
    {
        MainActivity home = home();
        ExpandableListView list = home.findViewById(R.id.expandableList);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals("Food and Cooking", packRow(home, 0, 1, R.id.txtPackName).getText().toString());
        assertEquals("(Learn 8 words in 2 days)", packRow(home, 0, 1, R.id.txtPackDesc).getText().toString());
        // Before any word is marked, the row shows a learned count of 0 over the pack's 8 words.
        assertEquals("0/8", packRow(home, 0, 1, R.id.txtPackScore).getText().toString());

        // group 0 is at flat position 0, its packs at 1 and 2
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PackID", 0));
        assertEquals(1, next.getIntExtra("PackGroupID", 0));
        assertEquals("Food and Cooking", next.getStringExtra("PackName"));
    }

    @Test
    public void learnedCountIsRebuiltFromTheWordFlagsOfItsPackOnly()
    {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        // Three flags are true, but only two belong to pack 1: ladder is false and bread is in
        // pack 2, so pack 1's row shows 2/8 and 2 is stored under LEARN-1.
        prefs.edit().putBoolean("LEARN-1-kitchen", true).putBoolean("LEARN-1-pillow", true)
                .putBoolean("LEARN-1-ladder", false).putBoolean("LEARN-2-bread", true).apply();
        MainActivity home = home();
        assertEquals("2/8", packRow(home, 0, 0, R.id.txtPackScore).getText().toString());
        assertEquals(2, prefs.getInt("LEARN-1", -1));
    }

    @Test
    public void groupWhosePacksHaveNoWordsIsListedEmpty()
    {
        // Rows go into the app's copy of the database before home opens; the new group is listed,
        // but its wordless pack is left out, giving zero children.
        sql("INSERT INTO tblPackGroup VALUES (?, ?, ?)", 3, "Travel", 3);
        sql("INSERT INTO tblPackage VALUES (?, ?, ?)", 5, "At the Airport", 3);
        ExpandableListView list = home().findViewById(R.id.expandableList);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(2));
    }

    @Test
    public void languageDialogStoresTheCodeOfThePickedName()
    {
        MainActivity home = home();
        assertEquals("English", home.btnLanguage.getText().toString());
        home.btnLanguage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = dialog.getListView();
        // The dialog lists getLanguages(false) in order, so the index of Chinese in that list is
        // the row to tap.
        assertEquals(app.lessons.LessonManager.getInstance().getLanguages(false).size(), names.getCount());
        int chinese = app.lessons.LessonManager.getInstance().getLanguages(false).indexOf("Chinese");
        names.performItemClick(null, chinese, chinese);
        idle();
        // The chosen name is stored as its code, zh-CN, and a newly opened home screen shows the
        // name again from that code.
        assertEquals("zh-CN", home.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).getString("LanguageCode", ""));
        assertEquals("Chinese", home.btnLanguage.getText().toString());
        assertEquals("Chinese", home().btnLanguage.getText().toString());
    }

    @Test
    public void secondBackWithinThreeSecondsExits()
    {
        MainActivity home = home();
        // The first back only shows the toast; a second back right after it finishes the activity.
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static AlertDialog updateDialog() throws InterruptedException
    {
        // the check runs on a thread of its own
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // After at most about two seconds of polling, returns the showing alert, or null when none
        // appeared.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseYesOpensTheLink() throws Exception
    {
        // 1.1.10 is newer than 1.1.4: each dotted part is a number of its own
        Files.writeString(new File(messages, "com.renvenia.msg").toPath(), "A new version is out!\nhttps://example.org/lessons\n1.1.10");
        // The file's three lines are the dialog message, the link that Yes opens and the version
        // compared with the app's, which the next test shows to be 1.1.4.
        MainActivity home = home();
        AlertDialog dialog = updateDialog();
        assertEquals("A new version is out!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Yes starts an ACTION_VIEW intent on the link from the file's second line.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.org/lessons"), open.getData());
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception
    {
        Files.writeString(new File(messages, "com.renvenia.msg").toPath(), "A new version is out!\nhttps://example.org/lessons\n1.1.4");
        home();
        // An equal version shows no dialog, which updateDialog reports as null once its polling
        // runs out.
        assertNull(updateDialog());
    }

    @Test
    public void homeLeftBeforeTheUpdateCheckEndsShowsNoDialog() throws Exception
    {
        Files.writeString(new File(messages, "com.renvenia.msg").toPath(), "A new version is out!\nhttps://example.org/lessons\n1.1.10");
        // The activity is only created and then finished before any idling, so the check ends
        // after home is gone and must not show its dialog.
        org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create().get().finish();
        assertNull(updateDialog());
    }
}
