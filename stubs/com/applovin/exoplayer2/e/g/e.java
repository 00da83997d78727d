// Stands in for an obfuscated class of the AppLovin SDK's ExoPlayer copy, served under no such name.
package com.applovin.exoplayer2.e.g;

import com.applovin.exoplayer2.e.h_2;

public class e {
    // No extractor is part of this build.
    public static h_2[] e() {
        return new h_2[0];
    }
}
