/*
 * Loads one entry's fields from the launching Intent, appends any note to the meaning, and renders
 * meaning and definition as an HTML page in a WebView, building the page in loadData. onCreate
 * shows a progress dialog and starts a worker thread running showData, which sets zoom and
 * JavaScript on the UI thread, loads the page, and then dismisses the dialog. The translate button
 * runs TranslateTask, which sends headword and meaning to LessonManager in one request, splits the
 * reply, and reloads the page with original and translated lines interleaved; a second press
 * reloads the untranslated page. A tap on the page calls back through ToolbarBridge to slide the
 * toolbar in or out, and mHandler hides it again after a delay. Favorites, text zoom and language
 * code are all kept in one shared preferences file.
 */
package com.renvenia.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.R;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.lessons.AdState;
import app.lessons.ButtonTouchListener;
import app.lessons.LessonManager;

/**
 * Shows one vocabulary entry in a WebView, with translate, favorite, print and zoom controls.
 * Player.Listener callbacks are each handed on to the listener's default method.
 */
@SuppressLint("Range")
public class DetailActivity extends AppCompatActivity implements com.google.android.exoplayer2.Player.Listener {

    /**
     * Preferences file used by every preference read and write in this class: language code,
     * favorites set and text zoom.
     */
    private static final String PREFS = "MyLessonsFile";
    /**
     * Key of the string set of favorite entry IDs; onCreate reads it to pick the icon and
     * favorite() toggles mID in it.
     */
    private static final String FAV_LIST = "Favorites";

    // VARIABLES
    private static boolean inBackground = false;
    /**
     * Assigned in Initializer and used as the toast context, so Initializer must run before any
     * toast is shown.
     */
    private Context context;

    // UI
    private LinearLayout layoutTools;
    private ImageButton btnBack;
    private ImageButton btnTranslate;
    private ImageButton btnFavorites;
    private ImageButton btnPrint;
    private TextView txtName;
    /**
     * Page view; its JavaScript interface named AndroidFunction is what the page's click script
     * calls.
     */
    private WebView textScript;

    // Data
    private String mVocab;
    /**
     * Meaning HTML from the Intent; onCreate appends a non-blank note to it, so both loadData and
     * TranslateTask work on the combined text.
     */
    private String mMeaning;
    private String mNote;
    private String mDefine;
    private String mExample;
    /**
     * Key looked up in and toggled in the favorites set.
     */
    private String mID;
    private String mKeyStore;
    private String mPackName;

    private String colorMain;
    /**
     * Placed after a '#' in the translated-line style, so buildBilingualHtml expects bare hex
     * digits here.
     */
    private String colorSub;

    /**
     * Created during construction on the main thread, so runnables posted to it, such as
     * toolbarTask, run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared by the loading dialog from onCreate and the dialog from TranslateTask; each dismissal
     * first checks that it is showing.
     */
    private Dialog progress;
    private Activity mActivity = this;
    /**
     * Milliseconds, as postDelayed takes them, so the toolbar hides itself 10 seconds after being
     * shown.
     */
    private int DELAY_TOOLBAR = 10000;
    /**
     * Starts true to match the toolbar's on-screen start position; it changes only once an
     * animation has started.
     */
    private boolean isShowToolbar = true;
    /**
     * Checks the flag when it runs, so a hide that is still pending after a manual hide does
     * nothing.
     */
    private Runnable toolbarTask = () -> {
        if (isShowToolbar) {
            hideToolbar();
        }
    };

    /**
     * Animates translationX back to 0 over 500 ms, returning the toolbar to its laid-out place; if
     * this throws, the flag keeps its old value.
     */
    private void showToolbar() {
        try {
            ObjectAnimator animation = ObjectAnimator.ofFloat(layoutTools, "translationX", 0f);
            animation.setDuration(500);
            animation.start();
            isShowToolbar = true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides the toolbar right by its own width so it leaves its laid-out place; a width of 0
     * before layout gives no movement.
     */
    private void hideToolbar() {
        try {
            ObjectAnimator animation = ObjectAnimator.ofFloat(layoutTools, "translationX", layoutTools.getWidth());
            animation.setDuration(500);
            animation.start();
            isShowToolbar = false;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The three result fields start empty so onPostExecute can tell a reply that failed to parse
     * from one that succeeded.
     */
    private class TranslateTask extends AsyncTask<Void, Void, Void> {
        String translation = "";
        String headword = "";
        String meaning = "";

        /**
         * Runs on the UI thread before the background step and replaces the progress reference
         * with the translation dialog.
         */
        protected void onPreExecute() {
            progress = ProgressDialog.show(mActivity, "Translating data", "Please wait...");
        }

        /**
         * Joins headword and plain-text meaning with a five-'=' marker, so one request carries
         * both, then splits the reply on any run of four or more '='. Example: reply "gato =====
         * un animal" gives headword "gato" and translation "un animal". If the marker is lost,
         * only one piece comes back and both fields stay empty.
         */
        protected Void doInBackground(Void... unused) {
            meaning = LessonManager.htmlToText(mMeaning);
            SharedPreferences sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String s = String.format("%s ===== %s", mVocab, meaning);
            // The target language comes from the stored code and defaults to "en".
            String result = LessonManager.getInstance().translate(DetailActivity.this, s, sharedPref.getString("LanguageCode", "en"));
            result = result.trim();
            String[] split = result.split("==[=]+=");
            // Only the first two pieces are used; anything after a second marker is dropped.
            if (split.length >= 2) {
                headword = split[0];
                translation = split[1];
                headword = headword.trim();
                translation = translation.trim();
            }
            return null;
        }

        /**
         * Pairs line i of the source with line i of the translation: the source line, a break,
         * then the translated line in parentheses and italics, 22pt on tablets and 15pt otherwise,
         * colored colorSub. Source lines with no partner are written alone, and extra translated
         * lines are ignored. Example: s "a\nb", d "x" gives
         * "a<BR><font…><i>(x)</i></font><BR>b<BR>".
         */
        String buildBilingualHtml(String s, String d) {
            String[] split1 = s.split("\n");
            String[] split2 = d.split("\n");
            // LOOP
            String html = "";
            for (int i = 0; i < split1.length; i++) {
                String sense1 = split1[i];
                sense1 = sense1.trim();

                if (split2.length > i) {
                    String sense2 = split2[i];
                    sense2 = sense2.trim();
                    html += String.format("%s<BR><font style='font-size:%dpt;color:#%s;'><i>(%s)</i></font><BR>", sense1, LessonManager.isTablet(mActivity) ? 22 : 15, colorSub, sense2);
                } else {
                    html += sense1 + "<BR>";
                }
            }
            return html;
        }

        protected void onProgressUpdate(Void... unused) {

        }

        /**
         * Runs on the UI thread and dismisses whichever dialog progress refers to at that time.
         */
        protected void onPostExecute(Void unused) {
            if (progress != null && progress.isShowing()) progress.dismiss();
            // An empty translation, or one with fewer lines than the source, counts as failed.
            // Example: 3 meaning lines and 2 translated lines shows the error.
            if (translation.isEmpty() || meaning.split("\n").length > translation.split("\n").length) {
                // Cannot translate
                btnTranslate.setSelected(false);
                // With the button deselected, the next press retries the translation instead of
                // restoring the original text.
                showToast("Translation errors! Please check your connection and try again.");
            } else {
                // Continue
                String htm = buildBilingualHtml(meaning, translation);
                // The translated headword goes on its own first line; loadData turns this newline
                // into a break. The definition stays untranslated.
                String newDef = headword + "\n" + htm;
                loadData(newDef, mDefine);
            }
        }
    }

    public class ToolbarBridge {
        private Context context;

        ToolbarBridge(Context context) {
            this.context = context;
        }

        /**
         * Showing the toolbar removes any pending hide before posting a new one, so repeated taps
         * never queue several hides; hiding cancels the pending hide.
         */
        private void toggleToolbar() {
            if (!isShowToolbar) {
                showToolbar();

                mHandler.removeCallbacks(toolbarTask);
                mHandler.postDelayed(toolbarTask, DELAY_TOOLBAR);
            } else {
                hideToolbar();

                mHandler.removeCallbacks(toolbarTask);
            }
        }

        /**
         * WebView calls interface methods on a background thread, so the toggle, which animates
         * views, is posted to the UI thread.
         */
        @JavascriptInterface
        public void showOptions() {
            runOnUiThread(() -> toggleToolbar());
        }
    }

    /**
     * Order matters: the theme is applied before setContentView so the layout inflates with it,
     * and Initializer looks up the views before the Intent data is written into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        LessonManager.applyTheme(this, LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_detail);
        // Restore state members from saved instance
        onRestoreData(savedInstanceState);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        AdState.initAds(this);
        // Must run before txtName, btnTranslate and btnFavorites are used below.
        Initializer();

        // Retrieve states
        Intent i = getIntent();
        mID = i.getStringExtra("ID");
        mVocab = i.getStringExtra("Vocab");
        mMeaning = i.getStringExtra("Meaning");
        mNote = i.getStringExtra("Note");
        mDefine = i.getStringExtra("Define");
        mExample = i.getStringExtra("Example");
        mKeyStore = i.getStringExtra("KeyStore");
        mPackName = i.getStringExtra("PackName");

        if (!LessonManager.isBlank(mNote)) {
            // The note is added as green italic HTML, so it also becomes part of the text sent for
            // translation.
            mMeaning += String.format("<br><font style='color:#006600;'><i>%s</i></font>", mNote);
        }

        progress = ProgressDialog.show(DetailActivity.this, "Loading data", "Please wait...");

        txtName.setText(mVocab);

        btnTranslate.setSelected(false);

        // A missing favorites set falls back to an empty one, so the entry then shows as not
        // favorite.
        boolean favorite = sharedPref.getStringSet(FAV_LIST, new HashSet<>()).contains(mID);
        if (favorite){
            btnFavorites.setImageResource(R.drawable.favorite_ic);
        } else {
            btnFavorites.setImageResource(R.drawable.not_favorite_ic);
        }

        // showData runs on a worker thread; it posts its own view work to the UI thread, and only
        // the HTML string is built off it.
        new Thread(() -> showData()).start();

        // Schedules the first automatic hide, 10 seconds after creation.
        mHandler.postDelayed(toolbarTask, DELAY_TOOLBAR);
    }

    private void Initializer() {
        context = this;

        colorMain = LessonManager.getInstance().resolveColorHex(this, com.google.android.material.R.attr.colorPrimary);
        colorSub = LessonManager.getInstance().resolveColorHex(this, com.google.android.material.R.attr.colorOnSecondary);

        btnBack = findViewById(R.id.btnBack);
        btnTranslate = findViewById(R.id.btnTranslate);
        btnFavorites = findViewById(R.id.btnFavorites);
        btnPrint = findViewById(R.id.btnPrint);
        txtName = findViewById(R.id.txtName);
        textScript = findViewById(R.id.textScript);
        layoutTools = findViewById(R.id.layoutTools);

        // Transparent, so the body's transparent background lets the activity background show
        // through.
        textScript.setBackgroundColor(Color.TRANSPARENT);
        // JAVA BRIDGE
        ToolbarBridge toolbarBridge = new ToolbarBridge(this);
        // The name must match window.AndroidFunction in the script that loadData writes into the
        // page.
        textScript.addJavascriptInterface(toolbarBridge, "AndroidFunction");

        // Register listener
        btnBack.setOnTouchListener(new ButtonTouchListener());
        btnTranslate.setOnTouchListener(new ButtonTouchListener());
        SharedPreferences preferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String def_lang = "en";
        // True when the stored code is "en" or absent; translating into English is then turned off
        // and the button is dimmed.
        boolean isEng = def_lang.equals(preferences.getString("LanguageCode", def_lang));
        if (isEng) {
            btnTranslate.setEnabled(false);
            btnTranslate.setAlpha(0.5f);
        }
        btnBack.setOnClickListener(v -> onBackPressed());
        // The selected state records whether the translated view is shown: an unselected press
        // starts TranslateTask, a selected press reloads the original meaning without a request.
        btnTranslate.setOnClickListener(v -> {
            if (!btnTranslate.isSelected()) {
                btnTranslate.setSelected(true);
                new TranslateTask().execute();
            } else {
                btnTranslate.setSelected(false);
                loadData(mMeaning, mDefine);
            }
        });
        btnPrint.setOnTouchListener(new ButtonTouchListener());
        btnPrint.setOnClickListener(v -> {
            AdState.printRequested = true;
            // In the printed page the spacer footer is left out, because the page CSS hides
            // div.divFooter under @media print.
            LessonManager.printWebView(textScript, mActivity);
        });
    }

    @Override
    protected void onDestroy() {
        // Ad teardown runs before the superclass destroy.
        AdState.destroyAd(this);
        super.onDestroy();
    }

    /**
     * Builds the whole page as one string and posts only the final load to the UI thread, so it
     * can be called from the worker thread in showData. Tablet and phone sizes differ: body 26 vs
     * 18 pt, part-of-speech icon 36 vs 24 px, label 64 vs 32 px.
     */
    private void loadData(String meaning, String definition) {
        String val = "<html>";

        val += "<!DOCTYPE HTML><head>";
        val += "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>";
        val += "<style type=\"text/css\">";
        val += String.format("    body { background-color:transparent;font-size:%dpt;color:#000000; }", LessonManager.isTablet(this) ? 26 : 18);
        val += " .pos-icon {";
        val += "    display: inline-block;";
        val += "    height: " + (LessonManager.isTablet(this) ? 36 : 24) + "px;";
        val += "    border-radius: 12px;";
        val += "    border-style: solid;";
        val += "    border-width: 1px;";
        val += "    padding: 0 8px;";
        val += "}";
        val += " .definition { margin-right: 10px; margin-bottom: 10px; }";
        val += " .example { font-style: italic; color: #333; margin: 10px 0; }";
        val += " a { color: var(--blue-2); }";
        val += " .sense.pos_v .pos-icon { color: #cd4d03; border-color: #cd4d03; }";
        val += " .sense.pos_n .pos-icon { color: #0fa646; border-color: #0fa646; }";
        val += " .sense.pos_a .pos-icon { color: #007bc4; border-color: #007bc4; }";
        val += " .sense.pos_r .pos-icon { color: #7b61ff; border-color: #7b61ff; }";
        val += " .label {";
        val += "    background-color: #ffb266;//#be6dcf;";
        val += "    font-weight: bold;";
        val += "    color: #fff;";
        val += "    height: " + (LessonManager.isTablet(this) ? 64 : 32) + "px;";
        val += "    line-height: " + (LessonManager.isTablet(this) ? 64 : 32) + "px;";
        val += "    display: inline-block;";
        val += "    margin: 5px 0 0 0;";
        val += "    padding: 0 19px 0 8px;";
        val += "    position: relative;";
        val += "    clip-path: polygon(0 0, 0 100%, calc(100% - 0.6em) 100%, 100% 0);";
        val += " }";
        val += " .meaning {";
        val += "    background-color: #007bc4;";
        val += " }";
        val += " @media print {";
        val += "     div.divFooter { display: none; }";
        val += " }";
        val += "</style>";
        val += "</head>";

        // Tapping the page toggles the toolbar
        val += "<script type=\"text/javascript\">\n";
        val += "    function showTool() {\n";
        val += "        window.AndroidFunction.showOptions();\n";
        val += "    }\n";
        val += "</script>\n";

        // Start body
        val += "<body onClick=\"showTool()\">\n";
        // Definition
        val += "<div class=\"label meaning\">Brief Definition</div><br>";
        // Newlines become breaks, which is how the headword line from TranslateTask and multi-line
        // meanings keep their layout; the meaning's own HTML is kept as is.
        val += "<div class=\"sense definition\">" + meaning.replaceAll("\n", "<br>") + "</div>";
        // The definition HTML is inserted unchanged, with no newline conversion.
        val += "<div>" + definition + "<br></div>";
        // Spacer footer, hidden when printing
        val += "<div class='divFooter'><br><br></div>";
        // End body
        val += "</body></html>";
        final String content = val;
        // A null base URL loads the page without a base origin; "about:blank" is the URL recorded
        // in history.
        runOnUiThread(() -> textScript.loadDataWithBaseURL(null, content, "text/html", "utf-8", "about:blank"));
    }

    @Override
    public void onPause() {
        // inBackground is static, so all instances of this activity share it; onResume clears it.
        inBackground = true;
        super.onPause();
    }

    public void onRestoreData(Bundle savedInstanceState) {
        // The flag is read only when a bundle exists and ads are not already disabled, so a saved
        // false cannot turn ads back on in this process.
        if (savedInstanceState != null && !AdState.disableAds) {
            AdState.disableAds = savedInstanceState.getBoolean("DisableAds", false);
        }
    }

    @Override
    public void onResume() {
        if (inBackground) {
            inBackground = false;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onRestoreData can restore it when the activity is recreated.
        outState.putBoolean("DisableAds", AdState.disableAds);
    }

    /**
     * Takes a View to match the android:onClick handler form. It lowers zoom by 10 points, for
     * example 90 to 80, stores the value under TEXT_ZOOM for showData on the next open, and
     * applies it right away.
     */
    public void decreaseSize(View v) {
        int zoom = textScript.getSettings().getTextZoom();
        zoom -= 10;
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt("TEXT_ZOOM", zoom);
        editor.apply();
        textScript.getSettings().setTextZoom(zoom);
    }

    /**
     * Mirror of decreaseSize: 90 becomes 100, and the value is stored and applied the same way.
     */
    public void increaseSize(View v) {
        int zoom = textScript.getSettings().getTextZoom();
        zoom += 10;
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt("TEXT_ZOOM", zoom);
        editor.apply();
        textScript.getSettings().setTextZoom(zoom);
    }

    public void favorite(View v) {
        SharedPreferences sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copies the stored set before editing, because the set that getStringSet returns must not
        // be modified in place.
        Set<String> set = new HashSet<>(sharedPref.getStringSet(FAV_LIST, new HashSet<>()));

        if (set.contains(mID)) {
            // Remove from favorites list
            set.remove(mID);

            btnFavorites.setImageResource(R.drawable.not_favorite_ic);
        } else {
            // Add to favorites list
            set.add(mID);

            btnFavorites.setImageResource(R.drawable.favorite_ic);
        }

        // Save states
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(FAV_LIST, set);
        // apply writes in the background; the icon has already been switched above.
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called on the worker thread from onCreate. The posted runnables run in the order they were
     * posted, so JavaScript and the saved zoom (default 90) are set before the page load posted by
     * loadData, and the dialog is dismissed after it.
     */
    public void showData() {
        runOnUiThread(() -> {
            textScript.getSettings().setJavaScriptEnabled(true);
            SharedPreferences sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int zoom = sharedPref.getInt("TEXT_ZOOM", 90);
            textScript.getSettings().setTextZoom(zoom);
        });

        loadData(mMeaning, mDefine);

        runOnUiThread(() -> {
            if (progress != null && progress.isShowing()) progress.dismiss();
        });
    }

    /**
     * Posts to the UI thread so worker threads can call it too; it shows a long toast.
     */
    private void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Same as showToast but uses the short toast duration.
     */
    private void showToastShort(String message) {
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Every player callback below passes its arguments unchanged to the Player.Listener default
     * method of the same name.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // This class creates and registers no player itself; these methods run only when some
        // player has this activity as a listener.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onTracksInfoChanged(TracksInfo tracksInfo) {
        Player.Listener.super.onTracksInfoChanged(tracksInfo);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
