package com.renvenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
    private String tmpdir;

    @Before
    public void startStandIn() throws Exception
    {
        messages = folder.newFolder("messages");
        web = new WebStandIn(messages);
        LessonManager.translateUrl = web.translateUrl();
        LessonManager.updateUrl = web.updateUrl();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrintRecorder.jobs.clear();
        // LessonManager.translate keeps its cache in the temp folder
        tmpdir = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", folder.newFolder("tmp").getPath());
    }

    // The app keeps its database and ad state in static fields, which outlive a test
    @After
    public void resetStatics()
    {
        web.stop();
        System.setProperty("java.io.tmpdir", tmpdir);
        LessonManager.database = null;
        AdState.disableAds = false;
        AdState.initialized = false;
        AdState.printRequested = false;
    }

    /** Idles the main looper until done holds, for work that runs on threads of its own. */
    protected static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 50; i++)
        {
            idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(40);
        }
        return false;
    }

    /** Stores the language picked on the home screen. */
    protected static void language(String code)
    {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).edit().putString("LanguageCode", code).commit();
    }

    /** Runs one statement on the app's copy of Data.db, for rows that the shipped data lacks. */
    protected static void sql(String statement, Object... args)
    {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        app.lessons.DatabaseBuilder.getInstance(context, "Data.db").openDatabase();
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(context.getDatabasePath("Data.db").getPath(), null, 0))
        {
            db.execSQL(statement, args);
        }
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives the row at position. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position)
    {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(android.view.View row, int id)
    {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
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
