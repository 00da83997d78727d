// Stands in for an obfuscated type of the AppLovin SDK's ExoPlayer copy: no ad network is part of this build.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l {
    h[] createExtractors();

    default h[] a(Uri uri, Map map) {
        return createExtractors();
    }
}
