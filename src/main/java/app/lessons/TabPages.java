package app.lessons;

import android.content.Context;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class TabPages
{
    public static TabBuilder create(Context context)
    {
        return new TabBuilder(context);
    }

    // add(title, fragment class, arguments) comes from FragmentPagerItems.Creator
    public static class TabBuilder extends FragmentPagerItems.Creator
    {
        TabBuilder(Context context)
        {
            super(context);
        }

        public FragmentPagerItems build()
        {
            return create();
        }
    }
}
