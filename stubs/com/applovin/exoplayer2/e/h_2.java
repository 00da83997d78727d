// Stands in for an obfuscated class of the AppLovin SDK's ExoPlayer copy, served under no such name.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
