package com.renvenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import app.lessons.AdState;
import app.lessons.LessonManager;
import standin.WebStandIn;

/**
 * Runs the app under Robolectric with the web stand-in behind LessonManager's two URL settings;
 * AsyncTasks run in place, so idle() finishes a screen's loading.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File messages;
    protected WebStandIn web;

    @Before
    public void startStandIn() throws Exception
    {
        messages = folder.newFolder("messages");
        web = new WebStandIn(messages);
        LessonManager.translateUrl = web.translateUrl();
        LessonManager.updateUrl = web.updateUrl();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // The app keeps its database and ad state in static fields, which outlive a test
    @After
    public void resetStatics()
    {
        web.stop();
        LessonManager.database = null;
        AdState.disableAds = false;
        AdState.initialized = false;
        AdState.printRequested = false;
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent)
    {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that the last one started, brought up the way Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type)
    {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }
}
