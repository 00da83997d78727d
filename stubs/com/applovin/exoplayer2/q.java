// Stands in for an obfuscated class of the AppLovin SDK's ExoPlayer copy, served under no such name.
package com.applovin.exoplayer2;

public interface q {
    ak b();
}
