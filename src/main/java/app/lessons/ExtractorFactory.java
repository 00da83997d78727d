/*
 * Stateless singleton implementing a library interface: createExtractors returns the array from a
 * static library call, and the Uri-and-Map overload defers to the interface's default method.
 */
package app.lessons;

import android.net.Uri;

import com.applovin.exoplayer2.e.h;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l
{

    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    private ExtractorFactory()
    {

    }

    @Override
    public final h[] createExtractors()
    {
        return com.applovin.exoplayer2.e.g.e.e();
    }

    @Override
    public h[] a(Uri uri, Map map)
    {
        return com.applovin.exoplayer2.e.l.super.a(uri, map);
    }

}
