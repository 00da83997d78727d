/*
 * Calls static helpers of LessonManager directly, with no screen launched. It checks the
 * HTML-to-text conversion, case-insensitive containment and the blank test. It also checks the
 * results returned by ExtractorFactory and PlayerHelper.
 */
package com.renvenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.lessons.ExtractorFactory;
import app.lessons.LessonManager;
import app.lessons.PlayerHelper;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    @Test
    public void htmlToTextKeepsEachBreakAsOneLine()
    {
        // Each break tag, <BR/>, <br> or <p>, gives one line break. Raw newlines add none:
        // three\n\n<br>four still yields one break.
        assertEquals("one\ntwo\nthree\nfour", LessonManager.htmlToText("one<BR/>two<p>three\n\n<br>four").trim());
        // Entities are decoded and tags are dropped.
        assertEquals("a & b", LessonManager.htmlToText("a &amp; <i>b</i>"));
    }

    @Test
    public void containsIgnoresCaseAndBlankWords()
    {
        assertTrue(LessonManager.containsIgnoreCase("Kitchen", "TCH"));
        assertTrue(LessonManager.containsIgnoreCase("Kitchen", "N"));
        assertTrue(LessonManager.containsIgnoreCase("Kitchen", "kitchen"));
        assertFalse(LessonManager.containsIgnoreCase("Kitchen", "kitchens"));
        // By these assertions, a blank search word or null text gives false instead of a match.
        assertFalse(LessonManager.containsIgnoreCase("Kitchen", " "));
        assertFalse(LessonManager.containsIgnoreCase(null, "a"));
        // containsAnyOf splits the list on the given separator and matches any piece regardless of
        // case; an empty list matches nothing.
        assertTrue(LessonManager.containsAnyOf("bread and honey", "tea,HONEY", ","));
        assertFalse(LessonManager.containsAnyOf("bread and honey", "tea,jam", ","));
        assertFalse(LessonManager.containsAnyOf("bread", "", ","));
        assertTrue(LessonManager.isBlank(" \t"));
        assertTrue(LessonManager.isBlank(null));
        assertFalse(LessonManager.isBlank(" a "));
    }

    @Test
    public void extractorFactoryAndPlayerHelperAnswerOnTheStandIns()
    {
        // The two arrays must be equal element by element.
        assertArrayEquals(ExtractorFactory.INSTANCE.createExtractors(), ExtractorFactory.INSTANCE.a(Uri.parse("file:///word.mp3"), new HashMap<>()));
        com.applovin.exoplayer2.ak format = new com.applovin.exoplayer2.ak();
        // getFormat must return the very object the supplied lambda returns.
        assertEquals(format, PlayerHelper.getFormat(() -> format));
    }
}
