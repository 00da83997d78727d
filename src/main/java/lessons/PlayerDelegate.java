package lessons;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * The Player.Listener callbacks that DetailActivity forwards, each the listener's default
 * reaction, which is none.
 */
public class PlayerDelegate {
    public static void audioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void audioSessionIdChanged(Player.Listener listener, int audioSessionId) {
    }

    public static void availableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    public static void cues(Player.Listener listener, List<Cue> cues) {
    }

    public static void deviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    public static void deviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
    }

    public static void events(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void isLoadingChanged(Player.Listener listener, boolean isLoading) {
    }

    public static void isPlayingChanged(Player.Listener listener, boolean isPlaying) {
    }

    public static void loadingChanged(Player.Listener listener, boolean isLoading) {
    }

    public static void maxSeekToPreviousPositionChanged(Player.Listener listener, long maxSeekToPreviousPositionMs) {
    }

    public static void mediaItemTransition(Player.Listener listener, MediaItem mediaItem, int reason) {
    }

    public static void mediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void metadata(Player.Listener listener, Metadata metadata) {
    }

    public static void playWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    public static void playbackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void playbackStateChanged(Player.Listener listener, int playbackState) {
    }

    public static void playbackSuppressionReasonChanged(Player.Listener listener, int playbackSuppressionReason) {
    }

    public static void playerError(Player.Listener listener, PlaybackException error) {
    }

    public static void playerErrorChanged(Player.Listener listener, PlaybackException error) {
    }

    public static void playerStateChanged(Player.Listener listener, boolean playWhenReady, int playbackState) {
    }

    public static void playlistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void positionDiscontinuity(Player.Listener listener, int reason) {
    }

    public static void positionDiscontinuityInfo(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void renderedFirstFrame(Player.Listener listener) {
    }

    public static void repeatModeChanged(Player.Listener listener, int repeatMode) {
    }

    public static void seekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
    }

    public static void seekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
    }

    public static void seekProcessed(Player.Listener listener) {
    }

    public static void shuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    public static void skipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    public static void surfaceSizeChanged(Player.Listener listener, int width, int height) {
    }

    public static void timelineChanged(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void trackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters trackSelectionParameters) {
    }

    public static void tracksChanged(Player.Listener listener, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    public static void tracksInfoChanged(Player.Listener listener, TracksInfo tracksInfo) {
    }

    public static void videoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    public static void volumeChanged(Player.Listener listener, float volume) {
    }
}
