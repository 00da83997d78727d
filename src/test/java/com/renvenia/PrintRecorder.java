package com.renvenia;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Robolectric has no print service: this records each job handed to PrintManager. */
@Implements(PrintManager.class)
public class PrintRecorder
{
    static final List<String> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes)
    {
        jobs.add(name + " " + attributes.getMediaSize().getId());
        return null;
    }

    /** Robolectric loads no page: this finishes each load of data later on the main looper, as a WebView does. */
    @Implements(WebView.class)
    public static class PageLoad extends ShadowWebView
    {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
        {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
