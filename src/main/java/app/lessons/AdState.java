package app.lessons;

import android.app.Activity;
import android.content.Context;

import com.renvenia.MyApplication;
import com.safedk.android.utils.Logger;

// No ad network is part of this build: where an ad would be asked for, it is logged instead.
public class AdState
{
    public static boolean disableAds = false;
    public static boolean initialized = false;
    public static boolean printRequested = false;

    public static void initAds(Activity activity)
    {
        initAds(activity, null);
    }

    // "Remove Ads" bought is kept by LessonManager.handlePurchase
    public static void initAds(Activity activity, Runnable callback)
    {
        disableAds |= MyApplication.getInstance().getSharedPreferences("removeads", Context.MODE_PRIVATE).getBoolean("removeads", false);
        initialized = true;
        if (callback != null)
            callback.run();
    }

    // No ad on the resume that follows a print
    public static void resumeAd(Activity activity)
    {
        if (printRequested)
            printRequested = false;
        else if (!disableAds)
            Logger.d("AdState: banner ad for " + activity.getLocalClassName());
    }

    public static void showAd(Activity activity, Runnable callback)
    {
        if (!disableAds)
            Logger.d("AdState: interstitial ad for " + activity.getLocalClassName());
        if (callback != null)
            callback.run();
    }

    public static void destroyAd(Activity activity)
    {
    }
}
