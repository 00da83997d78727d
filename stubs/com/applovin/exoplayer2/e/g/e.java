// Stands in for an obfuscated class of the AppLovin SDK's ExoPlayer copy, served under no such name.
package com.applovin.exoplayer2.e.g;

import com.applovin.exoplayer2.e.h;

public class e {
    // No extractor is part of this build.
    public static h[] e() {
        return new h[0];
    }
}
