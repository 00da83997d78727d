package app.lessons;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l
{

    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    private ExtractorFactory()
    {

    }

    @Override
    public final h_2[] createExtractors()
    {
        return com.applovin.exoplayer2.e.g.e.e();
    }

    @Override
    public h_2[] a(Uri uri, Map map)
    {
        return ExtractorFactoryDefaults.createExtractors(this, uri, map);
    }

}
