package com.renvenia;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
}
