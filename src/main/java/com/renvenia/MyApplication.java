/*
 * Keeps one process-wide handle to the application, set in onCreate, along with a single
 * text-to-speech engine and the activity resumed most recently. getInstance returns null until
 * onCreate has run, so static callers such as AdState.initAds must come after application start.
 * The lifecycle callbacks record resumes only and ignore every other event, so currentActivity
 * keeps pointing at an activity after it has paused or been destroyed.
 */
package com.renvenia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class MyApplication extends Application {
    private static MyApplication instance;
    private Activity currentActivity;
    private TextToSpeech textToSpeech;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The words are English, whatever the device's language.
        textToSpeech = new TextToSpeech(this, status -> textToSpeech.setLanguage(Locale.US));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The activity last resumed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops any speech still queued, so a new word cuts off the one before it; the
        // text also serves as the utterance id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
}
