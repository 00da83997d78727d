// Stands in for ExoPlayer 2.17's TrackSelectionParameters, which DetailActivity's Player.Listener names: no served ExoPlayer has that Listener.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
}
