/*
 * Tests the settings screen, which settings() reaches from home, through its ListView. row()
 * builds a row view from the adapter, summary() reads the SettingItem summary at a position, and
 * tap() clicks a position and returns the intent that was started. Positions used: 0 orientation,
 * 1 theme, 2 storage, 4 Remove Ads, 6, 7, 8 and 10 start intents, 11 shows the version, and 3, 5
 * and 9 are separators.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.lessons.AdState;
import app.lessons.LessonManager;
import com.renvenia.activity.MainActivity;
import com.renvenia.activity.SearchActivity;
import com.renvenia.activity.SettingActivity;

public class SettingsTest extends AppTest
{
    static SettingActivity settings()
    {
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.btnSetting).performClick();
        return follow(home, SettingActivity.class);
    }

    private static ListView list(SettingActivity settings)
    {
        return settings.findViewById(R.id.listSetting);
    }

    private static View row(SettingActivity settings, int position)
    {
        // A null convertView makes the adapter build a fresh row, so a row read after a change
        // shows the current state.
        return list(settings).getAdapter().getView(position, null, list(settings));
    }

    private static String summary(SettingActivity settings, int position)
    {
        return ((SettingActivity.SettingItem) list(settings).getAdapter().getItem(position)).summary;
    }

    private static Intent tap(SettingActivity settings, int position)
    {
        // No view is passed; only the position and an ID equal to it.
        list(settings).performItemClick(null, position, position);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void orientationIsStoredAndEveryScreenAppliesIt()
    {
        SettingActivity settings = settings();
        RadioGroup segments = row(settings, 0).findViewById(R.id.segScreen);
        // auto is checked by default.
        assertEquals(R.id.auto, segments.getCheckedRadioButtonId());
        segments.check(R.id.portrait);
        // Checking portrait applies at once, as sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, settings.getRequestedOrientation());
        assertEquals(R.id.portrait, ((RadioGroup) row(settings, 0).findViewById(R.id.segScreen)).getCheckedRadioButtonId());
        // Every screen launched afterwards requests sensor portrait as well.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, launch(MainActivity.class, new Intent()).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, LessonTest.pack().getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, QuizTest.quiz("1,2").getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, launch(SearchActivity.class, new Intent()).getRequestedOrientation());
    }

    @Test
    public void pickedThemeIsStoredAndTheAppRestartsInIt()
    {
        SettingActivity settings = settings();
        Spinner themes = row(settings, 1).findViewById(R.id.spinner);
        // There are 11 themes, with Ocean at index 2.
        assertEquals(11, themes.getAdapter().getCount());
        assertEquals("Ocean", themes.getAdapter().getItem(2));
        themes.getOnItemSelectedListener().onItemSelected(themes, themes.getAdapter().getView(2, null, themes), 2, 2);
        // Choosing a theme finishes the settings screen and MainActivity is started again.
        assertTrue(settings.isFinishing());
        MainActivity home = follow(settings, MainActivity.class);
        int attr = com.google.android.material.R.attr.colorPrimary;
        // The new home screen's colorPrimary must equal Theme_Ocean's and differ from
        // Theme_Default's.
        int ocean = LessonManager.getInstance().resolveColor(new ContextThemeWrapper(home, R.style.Theme_Ocean), attr);
        assertEquals(ocean, LessonManager.getInstance().resolveColor(home, attr));
        assertNotEquals(ocean, LessonManager.getInstance().resolveColor(new ContextThemeWrapper(home, R.style.Theme_Default), attr));
    }

    @Test
    public void storageShowsTheFolderSizeAndYesEmptiesIt() throws Exception
    {
        SettingActivity settings = settings();
        File folder = new File(LessonManager.downloadPath);
        Files.write(new File(folder, "word.mp3").toPath(), new byte[2048]);
        // Settings is launched again after the file is written. 2048 bytes / 1024 gives the "2 KB"
        // summary.
        settings = launch(SettingActivity.class, new Intent());
        assertEquals("2 KB", summary(settings, 2));
        list(settings).performItemClick(null, 2, 2);
        AlertDialog clean = (AlertDialog) ShadowDialog.getLatestDialog();
        clean.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, folder.list().length);
        // After Yes empties the folder, the summary reads 0 bytes, and the orientation row's
        // summary stays empty.
        assertEquals("0 bytes", summary(settings, 2));
        assertEquals("", summary(settings, 0));
    }

    @Test
    public void cleaningAMissingFolderShowsNothingStored()
    {
        SettingActivity settings = settings();
        // Points the download path at a folder that does not exist; cleaning it must still report
        // 0 bytes.
        LessonManager.downloadPath = new File(folder.getRoot(), "gone").getPath();
        list(settings).performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 bytes", summary(settings, 2));
    }

    @Test
    public void separatorRowsAreThinAndCannotBeTapped()
    {
        SettingActivity settings = settings();
        for (int position : new int[]{3, 5, 9})
        {
            assertFalse(list(settings).getAdapter().isEnabled(position));
            // Separator rows are disabled, 40 high and have their name hidden, while row 4 between
            // them stays enabled.
            assertEquals(40, row(settings, position).getLayoutParams().height);
            assertEquals(View.GONE, row(settings, position).findViewById(R.id.name).getVisibility());
        }
        assertTrue(list(settings).getAdapter().isEnabled(4));
    }

    @Test
    public void removeAdsBuysNothingWithoutAStoreAndABoughtOneShowsATick()
    {
        SettingActivity settings = settings();
        assertEquals("Remove Ads", ((SettingActivity.SettingItem) list(settings).getAdapter().getItem(4)).title);
        tap(settings, 4);
        idle();
        // With no store to buy from, the tap leaves disableAds false, writes no removeads key, and
        // the summary keeps the price.
        assertFalse(AdState.disableAds);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("removeads", Context.MODE_PRIVATE).contains("removeads"));
        assertEquals("$4.5", summary(settings, 4));

        // as LessonManager.handlePurchase stores a bought "removeads"
        RuntimeEnvironment.getApplication().getSharedPreferences("removeads", Context.MODE_PRIVATE).edit().putBoolean("removeads", true).commit();
        // Resetting initialized makes the next settings screen read the stored flag again, so row
        // 4 shows a check mark.
        AdState.initialized = false;
        assertEquals("\u2714", summary(settings(), 4));
    }

    @Test
    public void rateShareMoreAppsAndEmailStartTheirIntentsAndVersionIsShown()
    {
        SettingActivity settings = settings();
        // Row 6 opens the app's store page through a market URI.
        assertEquals(Uri.parse("market://details?id=com.renvenia"), tap(settings, 6).getData());
        // Share and email wrap their real intent in a chooser, so it is read back from
        // EXTRA_INTENT.
        Intent share = tap(settings, 7).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renvenia", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://apps.example/get_moreapp.php?package=com.renvenia"), tap(settings, 8).getData());
        Intent email = tap(settings, 10).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Vocabulary Lessons", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Row 11 shows the app version.
        assertEquals("1.1.4", summary(settings, 11));
    }
}
