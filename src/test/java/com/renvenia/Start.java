/*
 * Launches MainActivity with a launcher intent and prints the language button's text. It then
 * walks the home screen's expandable list, printing each group followed by its children indented
 * four spaces.
 */
package com.renvenia;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import com.renvenia.activity.MainActivity;

/**
 * The start: launches MainActivity as the launcher would and prints the home screen. Not part
 * of the test run; the README's start command runs it alone.
 */
public class Start extends AppTest
{
    @Test
    public void start()
    {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity home = launch(MainActivity.class, launcher);
        System.out.println("Language: " + home.btnLanguage.getText());
        ExpandableListAdapter groups = ((ExpandableListView) home.findViewById(R.id.expandableList)).getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++)
        {
            System.out.println(text(groups.getGroupView(g, true, null, null)));
            // isLastChild is true only for the final child of each group. The null convertView and
            // parent make the adapter build fresh views.
            for (int p = 0; p < groups.getChildrenCount(g); p++)
                System.out.println("    " + text(groups.getChildView(g, p, p == groups.getChildrenCount(g) - 1, null, null)));
        }
    }

    /**
     * Flattens a row to one line. A TextView gives its own text; any other view is cast to
     * ViewGroup and its children's text is joined depth first with two spaces.
     */
    private static String text(android.view.View row)
    {
        if (row instanceof TextView)
            return ((TextView) row).getText().toString();
        StringBuilder line = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++)
            line.append(i == 0 ? "" : "  ").append(text(group.getChildAt(i)));
        return line.toString();
    }
}
