package app.lessons;

import android.os.Bundle;

public class BundleBuilder
{
    private final Bundle bundle = new Bundle();

    public BundleBuilder put(String key, String value)
    {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build()
    {
        return bundle;
    }
}
