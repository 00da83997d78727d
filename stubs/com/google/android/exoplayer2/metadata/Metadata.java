// Stands in for ExoPlayer 2.17's Metadata, which DetailActivity's Player.Listener names: no served ExoPlayer has that Listener.
package com.google.android.exoplayer2.metadata;

public class Metadata {
}
