// Stands in for ExoPlayer 2.17's Cue, which DetailActivity's Player.Listener names: no served ExoPlayer has that Listener.
package com.google.android.exoplayer2.text;

public class Cue {
}
