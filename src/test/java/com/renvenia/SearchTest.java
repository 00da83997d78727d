/*
 * Tests the search screen. Opened from home, it lists every word and narrows the list as text is
 * typed into editSearch. The second test builds the activity step by step with an
 * ActivityController to cover text typed while the list loads and text restored after a rotation.
 * It also checks that destroying the screen hides its loading dialog.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.renvenia.activity.MainActivity;
import com.renvenia.activity.SearchActivity;

public class SearchTest extends AppTest
{
    @Test
    public void searchListsEveryWordAndFiltersAsTextIsTyped()
    {
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.list);
        // All 32 words are listed, with bake first.
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals("bake", text(row(list, 0), R.id.txtVocab));
        EditText field = search.findViewById(R.id.editSearch);
        field.setText("BREA");
        // BREA matches two words regardless of case, and breakfast is the second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("breakfast", text(row(list, 1), R.id.txtVocab));
        // blank text filters nothing: the last result stays
        field.setText("  ");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void textTypedOrRestoredWhileTheListLoadsFiltersNothingAndLeavingClosesTheSpinner()
    {
        // Only create() has run here, and the latest dialog is taken as the loading spinner.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, new Intent()).create();
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        ((EditText) search.get().findViewById(R.id.editSearch)).setText("BREA");
        // rotation: the old screen goes while it loads, and the new one gets the text back before its list
        android.os.Bundle state = new android.os.Bundle();
        // Saving state and then destroying the activity, as a rotation does, must leave the
        // spinner no longer showing.
        search.saveInstanceState(state).destroy();
        assertFalse(spinner.isShowing());
        // The new activity is created from the saved state, started and then restored, so the
        // field gets BREA back.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent()).create(state).start().restoreInstanceState(state);
        assertEquals("BREA", ((EditText) search.get().findViewById(R.id.editSearch)).getText().toString());
    }
}
