// Stands in for an obfuscated type of the AppLovin SDK's ExoPlayer copy: no ad network is part of this build.
package com.applovin.exoplayer2.e;

public interface h {
}
