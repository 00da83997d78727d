/*
 * Builds a settings screen as a ListView of SettingItem rows: screen orientation, theme, storage
 * used, remove ads, rate, share, more apps, email and version, separated by blank spacer rows.
 * onCreate works out the remove-ads price, taken from billing SkuDetails when present and cached
 * in SharedPreferences otherwise, and measures the download folder before filling m_settings in a
 * fixed order. SettingAdapter draws each row and embeds the orientation radio group and the theme
 * spinner in their rows. A row's iconRes picks both its look and what a click on it does.
 * cleanData and onResume rewrite rows 2 and 4 in place and then refresh the list. Outgoing intents
 * are started through startActivityLogged.
 */
package com.renvenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.safedk.android.utils.Logger;

import com.renvenia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.lessons.AdState;
import app.lessons.ButtonTouchListener;
import app.lessons.LessonManager;

@SuppressLint("Range")
public class SettingActivity extends AppCompatActivity {

    /**
     * iconRes doubles as the row kind. A value of 0 marks a spacer row that is collapsed and
     * disabled, and the icon ids also identify rows in getView and in the click listener.
     */
    public class SettingItem{
        public int iconRes;
        public String title;
        public String summary;

        public SettingItem(int iconRes, String title, String summary){
            this.iconRes = iconRes;
            this.title = title;
            this.summary = summary;
        }
    }

    ListView listSetting;
    ImageButton Back;
    Activity mActivity;
    /**
     * Order matters, because index 2 (storage) and index 4 (remove ads) are addressed by position
     * in cleanData and onResume.
     */
    ArrayList<SettingItem> m_settings = new ArrayList<>();

    SettingAdapter m_adapter;
    /**
     * Holds the same list object as m_settings, so editing a summary and calling
     * notifyDataSetChanged redraws that row.
     */
    private class SettingAdapter extends ArrayAdapter<SettingItem> {
        private Context context;
        private int layoutRes;
        private List<SettingItem> items;

        public SettingAdapter(Context context, int resource, List<SettingItem> objects) {
            super(context, resource, objects);
            this.items = objects;
            this.layoutRes = resource;
            this.context = context;
        }

        /**
         * Saves the chosen orientation, then applies it at once by reading the saved value back.
         * An id that matches no button saves nothing but still reapplies the current setting.
         */
        private void applyOrientationChoice(RadioGroup group, int checkedId){
            if(checkedId == R.id.lanscape)
                LessonManager.saveOrientation(SettingActivity.this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else if(checkedId == R.id.portrait)
                LessonManager.saveOrientation(SettingActivity.this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else if(checkedId == R.id.auto)
                LessonManager.saveOrientation(SettingActivity.this, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            setRequestedOrientation(LessonManager.getScreenOrientation(SettingActivity.this));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so every visibility and listener below is set
            // on a new view.
            View row = ((Activity)context).getLayoutInflater().inflate(layoutRes, parent, false);

            SettingItem item = items.get(position);
            ImageView icon = row.findViewById(R.id.imgIcon);
            TextView text = row.findViewById(R.id.name);
            TextView summary = row.findViewById(R.id.price);
            Spinner spinner = row.findViewById(R.id.spinner);
            RadioGroup segScreen = row.findViewById(R.id.segScreen);

            // Resets the default look: text parts are shown and the spinner is hidden. Specific
            // rows then change this.
            icon.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            summary.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.INVISIBLE);

            // Spacer row: inflating with a parent supplies layout params, so getLayoutParams is
            // non-null here. The height is set to 40 pixels and the contents are hidden.
            if(item.iconRes == 0){
                ViewGroup.LayoutParams params = row.getLayoutParams();
                params.height = 40;
                row.setLayoutParams(params);
                row.setBackgroundResource(R.drawable.ad_border);

                icon.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                summary.setVisibility(View.GONE);
            }else {
                icon.setImageResource(item.iconRes);
                text.setText(item.title);
                summary.setText(item.summary);
            }
            // The radio group is hidden for every row except the orientation row.
            segScreen.setVisibility(View.INVISIBLE);
            if(item.iconRes == R.drawable.setting){
                segScreen.setVisibility(View.VISIBLE);
                // The current saved value is checked before the listener is attached, so this
                // initial selection does not save anything. Any value other than landscape or
                // portrait selects auto.
                switch (LessonManager.getScreenOrientation(SettingActivity.this)){
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                        segScreen.check(R.id.lanscape);
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                        segScreen.check(R.id.portrait);
                        break;
                    default:
                        segScreen.check(R.id.auto);
                        break;
                }
                segScreen.setOnCheckedChangeListener(this::applyOrientationChoice);
            }else if(item.iconRes == R.drawable.ic_theme){
                summary.setVisibility(View.INVISIBLE);
                spinner.setVisibility(View.VISIBLE);
                // The old listener is cleared first so that setting the adapter and the selection
                // cannot fire a theme change. setSelection with false skips the animation.
                spinner.setOnItemSelectedListener(null);

                String[] themes = LessonManager.getThemeNames(mActivity);
                ArrayAdapter<String> theme_adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, themes);
                theme_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(theme_adapter);
                ((RelativeLayout.LayoutParams)text.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.spinner);
                spinner.setSelection(LessonManager.getInstance().getTheme(mActivity), false);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(view);

                        // Reselecting the current theme, including a selection event fired during
                        // layout, does nothing. A different choice is saved, MainActivity is
                        // started, and finishAffinity closes this task's activities so they are
                        // rebuilt with the new theme.
                        if(LessonManager.getInstance().getTheme(mActivity) != i) {
                            LessonManager.getInstance().saveTheme(mActivity, i);
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivityLogged(mActivity, intent);
                            mActivity.finishAffinity();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            return row;
        }

        @Override
        public boolean isEnabled(int position) {
            // Spacer rows report as disabled, so the ListView does not deliver clicks for them.
            return items.get(position).iconRes != 0;
        }
    }

    /**
     * Must run after setContentView. Only the touch listener is attached to the back button here.
     */
    private void Initializer() {
        listSetting = findViewById(R.id.listSetting);
        Back = findViewById(R.id.imgBtnMenu);
        Back.setOnTouchListener(new ButtonTouchListener());
    }

    /**
     * Asks for confirmation. Only the Yes path deletes anything and refreshes the storage row.
     */
    public void cleanData() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();

        alertDialog.setMessage("Do you want delete all data?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                (dialogInterface, i) -> {
                    // LessonManager.downloadPath is used as the storage folder, and everything
                    // inside it is deleted. A failed clean is logged, and the size is still
                    // recomputed below.
                    File root = new File(LessonManager.downloadPath);

                    try {
                        org.apache.commons.io.FileUtils.cleanDirectory(root);
                    } catch (Exception e) {
                        Log.e("cleanDirectory", e.getMessage());
                        e.printStackTrace();
                    }
                    // If the folder no longer exists, the size stays 0 and is shown by
                    // byteCountToDisplaySize as "0 bytes".
                    long folderSize = 0L;
                    if (root.exists()) {
                        folderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(root);
                    }
                    String sizeForReader = org.apache.commons.io.FileUtils.byteCountToDisplaySize(folderSize);
                    // Index 2 is the "Storage used" row, given the order in which onCreate fills
                    // m_settings.
                    m_settings.get(2).summary = sizeForReader;
                    m_adapter.notifyDataSetChanged();
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                (dialogInterface, i) ->
                {
                    dialogInterface.dismiss();
                });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LessonManager.applyTheme(this,  LessonManager.getInstance().getTheme(this));
        setContentView(R.layout.activity_setting);
        setRequestedOrientation(LessonManager.getScreenOrientation(this));
        mActivity = this;
        Initializer();

        // The stored price is used when no billing details are available; the default applies if
        // nothing has been stored yet.
        SharedPreferences sharedPref = getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        String removeads = sharedPref.getString("removeads", "$4.5");

        // Only the SKU with id "removeads" is used. Its price is shown and also cached, so a later
        // launch without SkuDetails still shows the last known price. When ads are disabled the
        // lookup is skipped.
        if (!AdState.disableAds && LessonManager.getInstance().skuDetails != null) {
            for (SkuDetails sku : LessonManager.getInstance().skuDetails) {
                String id = sku.getSku();
                String price = sku.getPrice();
                if (id.equals("removeads")) {
                    removeads = price;

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("removeads", price);
                    editor.apply();
                }
            }
        }

        // Measured on the UI thread while the screen is created. For example, 1536 bytes is shown
        // as "1 KB", because byteCountToDisplaySize rounds down to whole units.
        File root = new File(LessonManager.downloadPath);
        long folderSize = 0L;
        if(root.exists()) {
            folderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(root);
        }
        String sizeForReader = org.apache.commons.io.FileUtils.byteCountToDisplaySize(folderSize);

        // Resulting indices: 0 orientation, 1 theme, 2 storage, 3 spacer, 4 remove ads, 5 spacer,
        // 6 rate, 7 share, 8 more apps, 9 spacer, 10 email, 11 version.
        m_settings.add(new SettingItem(R.drawable.setting, "Screen orientation",""));
        m_settings.add(new SettingItem(R.drawable.ic_theme, "Change theme",""));
        m_settings.add(new SettingItem(R.drawable.ic_delete, "Storage used", sizeForReader));
        m_settings.add(new SettingItem(0, "",""));

        // Once ads are disabled, a check mark replaces the price.
        if(AdState.disableAds)
            m_settings.add(new SettingItem(R.drawable.ic_ads, "Remove Ads", "\u2714"));
        else
            m_settings.add(new SettingItem(R.drawable.ic_ads, "Remove Ads", removeads));
        m_settings.add(new SettingItem(0, "",""));

        m_settings.add(new SettingItem(R.drawable.ic_rate, "Rate/review app",""));
        m_settings.add(new SettingItem(R.drawable.ic_share, "Share app",""));
        m_settings.add(new SettingItem(R.drawable.ic_more, "More apps ...",""));
        m_settings.add(new SettingItem(0, "",""));

        m_settings.add(new SettingItem(R.drawable.ic_email, "Email support",""));
        m_settings.add(new SettingItem(R.drawable.ic_version, "Version","1.1.4"));

        m_adapter = new SettingAdapter(this, R.layout.item_setting, m_settings);
        listSetting.setAdapter(m_adapter);
        // Clicks are matched by iconRes rather than by position, so reordering the rows does not
        // break this dispatch.
        listSetting.setOnItemClickListener((parent, view, pos, id) -> {
            if(m_settings.get(pos).iconRes == R.drawable.ic_delete)
                cleanData();

            if(m_settings.get(pos).iconRes == R.drawable.ic_rate) {
                    try
                    {
                        // Tries the store app's market scheme first. If no app handles it,
                        // ActivityNotFoundException falls back to the web page.
                        startActivityLogged(this, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivityLogged(this, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
            }
            if(m_settings.get(pos).iconRes == R.drawable.ic_share){
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivityLogged(this, Intent.createChooser(share, "Share..."));
            }

            if(m_settings.get(pos).iconRes == R.drawable.ic_more){
                startActivityLogged(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/get_moreapp.php?package=" + getPackageName())));
            }

            if(m_settings.get(pos).iconRes == R.drawable.ic_ads){
                // The purchase flow starts only while ads are still enabled; tapping after a
                // purchase does nothing.
                if(!AdState.disableAds)
                    LessonManager.getInstance().startPurchase(mActivity);
            }

            if(m_settings.get(pos).iconRes == R.drawable.ic_email){
                // A mailto URI built with fromParts limits the chooser to apps that handle email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@example.com", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivityLogged(this, Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

            // Swaps row 4's summary to the check mark once ads are disabled, for example after
            // returning from a purchase. The comparison stops the list from being refreshed again
            // when the mark is already there.
            if(AdState.disableAds && !m_settings.get(4).summary.equalsIgnoreCase("\u2714")) {
                m_settings.get(4).summary = "\u2714";
                m_adapter.notifyDataSetChanged();
            }
    }

    /**
     * Takes a View so it can serve as a click handler; it simply closes the screen.
     */
    public void finish(View view)
    {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //Hook
    static public void startActivityLogged(Activity activity, Intent intent)
    {
        // Writes a fixed log line through Logger on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

        // A null intent returns quietly without starting anything.
        if (intent == null)
            return;

        activity.startActivity(intent);
    }

}
