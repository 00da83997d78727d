package com.renvenia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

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
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals("bake", text(row(list, 0), R.id.txtVocab));
        EditText field = search.findViewById(R.id.editSearch);
        field.setText("BREA");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("breakfast", text(row(list, 1), R.id.txtVocab));
        // blank text filters nothing: the last result stays
        field.setText("  ");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
