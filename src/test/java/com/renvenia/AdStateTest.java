/*
 * Checks when AdState logs an ad request: none on the resume right after a print, one again on the
 * following resume, and none at all once the removeads preference is true before the home screen
 * starts.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.renvenia.activity.ItemActivity;
import com.renvenia.activity.MainActivity;

public class AdStateTest extends AppTest
{
    private static long adsAsked()
    {
        // Counts the captured log lines of the tag read here whose message starts with AdState,
        // one per banner or interstitial that AdState logged.
        return ShadowLog.getLogsForTag("SafeDK").stream().filter(log -> log.msg.startsWith("AdState")).count();
    }

    @Test
    @Config(shadows = {PrintRecorder.class, PrintRecorder.PageLoad.class})
    public void noAdIsAskedForOnTheResumeAfterAPrint()
    {
        ActivityController<ItemActivity> day = Robolectric.buildActivity(ItemActivity.class,
                new Intent().putExtra("GroupID", "1").putExtra("ListID", "1,2,3,4").putExtra("PackName", "At Home")).setup();
        idle();
        // Taken after setup and idling, so ads logged while the screen starts are excluded from
        // the comparison.
        long asked = adsAsked();
        day.get().findViewById(R.id.btnPrint).performClick();
        // the page is printed once it has loaded
        assertEquals("[]", PrintRecorder.jobs.toString());
        idle();
        assertEquals("[Vocabulary Lessons Document ISO_A5]", PrintRecorder.jobs.toString());
        // The first resume after the print clears printRequested without an ad; the second logs a
        // banner, raising the count by exactly one.
        day.pause().resume();
        assertEquals(asked, adsAsked());
        day.pause().resume();
        assertEquals(asked + 1, adsAsked());
    }

    @Test
    public void noAdIsAskedForOnceAdsAreRemoved()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("removeads", Context.MODE_PRIVATE).edit().putBoolean("removeads", true).commit();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().resume();
        idle();
        assertEquals(0, adsAsked());
    }
}
