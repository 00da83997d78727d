// Stands in for an obfuscated class of the AppLovin SDK's ExoPlayer copy, served under no such name.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map map);
}
