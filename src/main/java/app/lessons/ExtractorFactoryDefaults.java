package app.lessons;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

public final class ExtractorFactoryDefaults
{
    public static h_2[] createExtractors(l factory, Uri uri, Map map)
    {
        return factory.createExtractors();
    }
}
