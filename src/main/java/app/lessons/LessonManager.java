/*
 * Gathers app-wide helpers for the lesson screens: orientation and theme settings kept in one
 * private preferences file, an in-app purchase flow for the single "removeads" product, printing
 * HTML through a WebView, string and version utilities, a remote update check, and a cached
 * translation lookup. Billing state lives in the billingClient field, which startBillingConnection
 * and startPurchase both replace, and purchases from either path pass through handlePurchase,
 * which sets the ad flag and persists it. The update check runs on a background thread and returns
 * to the UI thread only to show its dialog.
 */
package app.lessons;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Html;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.renvenia.HtmlSource;
import com.renvenia.MyApplication;
import com.safedk.android.utils.Logger;

import com.renvenia.R;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class LessonManager
{
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can exist and
     * they do not share this one's billing client or SKU details.
     */
    private static LessonManager instance;
    public static String MODE_QUIZ = "QUIZ";
    public static String MODE_LEARN = "LEARN";
    public static String MODE_ACTIVE = "ACTIVE";
    public static String downloadPath = "";
    public static String siteUrl = "";
    public static SQLiteDatabase database;
    /**
     * translate appends its query parameters straight after this value, so the trailing '#' is
     * what separates them from the address.
     */
    public static String translateUrl = "https://translate.google.com/#";
    /**
     * checkForUpdate appends the package name and ".msg" to this base, so it has to end with a
     * slash.
     */
    public static String updateUrl = "https://updates.example/Data/Education/";

    /**
     * Null until a connection is started, and set back to null when the connection from
     * startBillingConnection is lost; handlePurchase grants nothing while it is null.
     */
    private BillingClient billingClient;
    /**
     * Holds whatever list the SKU query callback in startBillingConnection hands over, so it stays
     * null until that callback fires and may be null afterwards.
     */
    public List<SkuDetails> skuDetails;

    public LessonManager()
    {
    }

    /**
     * Builds the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static LessonManager getInstance()
    {
        if (instance == null)
            instance = new LessonManager();
        return instance;
    }

    /**
     * Masks screenLayout down to its size bits, so both LARGE and XLARGE count as a tablet; any
     * exception while reading the configuration yields false.
     */
    public static boolean isTablet(Context context)
    {
        try
        {
            return ((context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shares the "MyLessonsFile" preferences with the theme setting; apply() writes to disk
     * asynchronously, but a read right after already sees the new value in memory.
     */
    public static void saveOrientation(Context context, int value)
    {
        SharedPreferences settings = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Screen-Orientation", value);
        editor.apply();
    }

    /**
     * Falls back to SCREEN_ORIENTATION_SENSOR when nothing has been saved, so the device sensor
     * decides until a value is stored.
     */
    public static int getScreenOrientation(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        return settings.getInt("Screen-Orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * The position of each name is the id that saveTheme stores and applyTheme switches on; the
     * context parameter is not used.
     */
    public static String[] getThemeNames(Context context)
    {
        return new String[]{
                "Default",
                "Simple",
                "Ocean",
                "Sunrise",
                "Snow",
                "Forest",
                "Grass",
                "Lavender",
                "Paradise",
                "Summer",
                "Autumn"
        };
    }

    /**
     * Only stores the index; setTheme in applyTheme affects only views inflated after it is
     * called.
     */
    public void saveTheme(Context context, int value)
    {
        SharedPreferences settings = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SETTING_THEME", value);
        editor.apply();
    }

    // Theme style resource ids, in the order of getThemeNames()
    public static void applyTheme(Context context, int themeId)
    {
        // Any id outside 0 to 10, negative ones included, falls to the default branch and gets the
        // same style as 0.
        switch (themeId)
        {
            case 0:
                context.setTheme(R.style.Theme_Default);
                break;
            case 1:
                context.setTheme(R.style.Theme_Simple);
                break;
            case 2:
                context.setTheme(R.style.Theme_Ocean);
                break;
            case 3:
                context.setTheme(R.style.Theme_Sunrise);
                break;
            case 4:
                context.setTheme(R.style.Theme_Snow);
                break;
            case 5:
                context.setTheme(R.style.Theme_Forest);
                break;
            case 6:
                context.setTheme(R.style.Theme_Grass);
                break;
            case 7:
                context.setTheme(R.style.Theme_Lavender);
                break;
            case 8:
                context.setTheme(R.style.Theme_Paradise);
                break;
            case 9:
                context.setTheme(R.style.Theme_Summer);
                break;
            case 10:
                context.setTheme(R.style.Theme_Autumn);
                break;
            default:
                context.setTheme(R.style.Theme_Default);
                break;
        }

    }

    /**
     * Returns 0, the Default theme, when no theme has been saved.
     */
    public int getTheme(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        return settings.getInt("SETTING_THEME", 0);
    }

    /**
     * Purchase listener of the client built in startBillingConnection; purchases are applied only
     * on an OK code with a non-null list, and every other code is ignored without a message.
     */
    private void processPurchases(final BillingResult result, List<Purchase> purchases)
    {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (Purchase purchase : purchases)
                handlePurchase(purchase);
        }
    }

    /**
     * Purchase listener of the client built in startPurchase; unlike processPurchases it tells the
     * user the outcome, staying silent only when the user cancelled.
     */
    private void showPurchaseResult(final Activity activity, final BillingResult result, List<Purchase> purchases)
    {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (Purchase purchase : purchases)
                handlePurchase(purchase);

            // The success dialog appears for any OK response with a non-null list, even an empty
            // one.
            android.app.AlertDialog ad1 = new android.app.AlertDialog.Builder(activity).create();
            ad1.setMessage("You have bought the \"RemoveAds\". Excellent choice!");
            ad1.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Ok", LessonManager::dismissOk);
            ad1.show();
        }
        else if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED)
        {
            android.app.AlertDialog ad1 = new android.app.AlertDialog.Builder(activity).create();
            ad1.setMessage("Failed to purchase the \"RemoveAds\".");
            ad1.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Close", LessonManager::dismissClose);
            ad1.show();
        }
    }

    /**
     * Grants ad removal only for a purchase whose SKU list contains "removeads" and whose state is
     * PURCHASED; pending purchases are left untouched here.
     */
    private void handlePurchase(Purchase purchase)
    {
        // Returns before granting anything, so purchases reported while no client is connected are
        // not applied.
        if (billingClient == null)
            return;

        if (purchase.getSkus().contains("removeads"))
        {
            // Grant entitlement to the user.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                // Sets the in-memory flag for the running process and stores it in the "removeads"
                // preferences so it can be read on later launches.
                AdState.disableAds = true;
                SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("removeads", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("removeads", true);
                editor.apply();


                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged())
                {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    // The acknowledgement outcome goes to onAcknowledged, which does nothing with
                    // it.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, LessonManager::onAcknowledged);
                }
            }
        }
    }

    /**
     * Builds a client whose purchase updates go to processPurchases and connects it; after a
     * successful setup it queries the removeads product details and the in-app purchases the store
     * already holds, both answered on callbacks. Any exception while building or connecting is
     * only printed.
     */
    public void startBillingConnection(Context context)
    {
        try
        {
            // The billing library requires enablePendingPurchases before build; without it build
            // throws, which the catch below would swallow.
            billingClient = BillingClient
                    .newBuilder(context)
                    .setListener(this::processPurchases)
                    .enablePendingPurchases()
                    .build();

            billingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult)
                {
                    // A non-OK setup code leaves skuDetails and the entitlement untouched, and no
                    // retry is made.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        List<String> skuList = new ArrayList<>();
                        skuList.add("removeads");
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        billingClient.querySkuDetailsAsync(params.build(), this::storeSkuDetails);


                        // Re-applies purchases the store already knows about, so ad removal bought
                        // earlier is granted again even if the local preference is gone.
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::restorePurchases);

                    }
                }

                // Stores the list whatever the response code, so a failed query can leave
                // skuDetails null.
                private void storeSkuDetails(BillingResult result, List<SkuDetails> b)
                {
                    LessonManager.this.skuDetails = b;
                }

                // Each owned purchase goes through handlePurchase, which checks the SKU and state
                // itself.
                private void restorePurchases(BillingResult result, List<Purchase> list)
                {
                    for (Purchase purchase : list)
                        handlePurchase(purchase);
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    // With the field cleared, handlePurchase ignores purchases until a new
                    // connection is started; no reconnect is attempted here.
                    billingClient = null;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private static void onAcknowledged(BillingResult billingResult)
    {
    }

    /**
     * Ends any existing connection and builds a fresh client bound to this activity, whose updates
     * go to showPurchaseResult; once connected it looks up the removeads product and launches the
     * purchase screen with it.
     */
    public void startPurchase(final Activity activity)
    {
        BillingClient.Builder builder;
        // Captures the activity so the result dialogs appear over the screen that started the
        // purchase.
        PurchasesUpdatedListener purchasesUpdatedListener = (result, list) -> showPurchaseResult(activity, result, list);

        if (billingClient != null)
        {
            // The previous client is ended before its reference is overwritten.
            billingClient.endConnection();
        }

        builder = BillingClient
                .newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases();

        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("removeads");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    // A non-OK setup code ends here without telling the user; only a disconnect
                    // shows a message.
                    billingClient.querySkuDetailsAsync(params.build(), this::launchPurchaseFlow);
                }
            }

            private void launchPurchaseFlow(BillingResult result, List<SkuDetails> list)
            {
                // A null or empty detail list ends the attempt without any message.
                if (list == null || list.size() == 0)
                    return;
                // Only the first entry is used; the query asked for the single removeads SKU.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                try
                {
                    // The disconnect can arrive after the screen has closed, and showing a dialog
                    // on a finishing activity fails, so it is skipped then.
                    if (activity == null || activity.isFinishing())
                        return;
                    android.app.AlertDialog ad1 = new android.app.AlertDialog.Builder(activity).create();
                    ad1.setMessage("Can't connect to Google Play service. Please check your internet & try again!");
                    ad1.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Close", (dialog, which) -> dialog.dismiss());
                    ad1.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the view's content to the system print service as an A5 job named after the app; a
     * null view or any exception shows a "print failed" toast.
     */
    public static void printWebView(WebView webView, Activity activity)
    {
        if (webView == null)
        {
            Toast.makeText(activity.getApplicationContext(), "print failed", Toast.LENGTH_LONG).show();
            return;
        }
        try
        {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            String jobName = activity.getString(R.string.app_name) + " Document";

            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
            // Create a print job with name and adapter instance
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A5);
            PrintJob printJob = printManager.print(jobName, printAdapter, builder.build());
            // The job state is read once, right after print() returns; if the job is still in
            // progress neither toast is shown.
            if (printJob.isCompleted())
            {
                Toast.makeText(activity.getApplicationContext(), "print complete", Toast.LENGTH_LONG).show();
            }
            else if (printJob.isFailed())
                Toast.makeText(activity.getApplicationContext(), "print failed", Toast.LENGTH_LONG).show();
        }
        catch (Exception ex)
        {
            Toast.makeText(activity.getApplicationContext(), "print failed", Toast.LENGTH_LONG).show();
        }
    }

    // Line breaks are swapped for a marker so they survive the HTML-to-text conversion
    public static String htmlToText(String htmlText)
    {
        // Matches br tags in any case and with attributes, such as <BR/> or <br class="x">.
        htmlText = htmlText.replaceAll("(?i)<br[^>]*>", "br2222nl");
        htmlText = htmlText.trim();
        // Opening paragraph tags become the marker as well; this pattern has no (?i), so it
        // matches lowercase tags only.
        htmlText = htmlText.replaceAll("<p[^>]*>", "br2222nl");
        htmlText = htmlText.trim();
        // Raw newlines also become the marker because fromHtml collapses whitespace, which would
        // otherwise drop them.
        htmlText = htmlText.replaceAll("\n", "br2222nl");
        htmlText = Html.fromHtml(htmlText).toString();
        // For "<p>Hi<br>there" the text is "br2222nlHibr2222nlthere" after fromHtml and
        // "\nHi\nthere" here; the leading break survives because trimming ran while it was still a
        // marker.
        htmlText = htmlText.replaceAll("br2222nl", "\n");
        // Runs of two or more line breaks shrink to one, so "a\n\n\nb" becomes "a\nb".
        htmlText = htmlText.replaceAll("(\r?\n){2,}", "\n");
        htmlText = htmlText.replaceAll("(\r?\n){2,}", "\n");
        return htmlText;
    }

    /**
     * Loads the HTML into an off-screen WebView and prints it from onPageFinished; with a null
     * base URL, relative links and images in the HTML have nothing to resolve against.
     */
    public static void printHtml(Activity activity, String html)
    {
        WebView tempWebView = new WebView(activity);
        // The page is handed to the print manager once it has loaded
        tempWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                printWebView(view, activity);
            }
        });
        tempWebView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // Set as soon as loading starts, before the page has finished and before any printing has
        // happened.
        AdState.printRequested = true;
    }

    /**
     * resolveRefs is true, so an attribute that points at a colour resource is followed to its
     * value; an attribute missing from the theme leaves data at 0.
     */
    public int resolveColor(Context context, @AttrRes int attr)
    {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Cuts off the first two hex digits, the alpha byte, to give RRGGBB: 0xFF336699 becomes
     * "ff336699" and then "336699". toHexString drops leading zeros, so an alpha below 0x10 moves
     * the cut into the colour digits, and a value of 0 makes substring throw.
     */
    public String resolveColorHex(Context context, @AttrRes int attr)
    {
        return Integer.toHexString(resolveColor(context, attr)).substring(2);
    }

    /**
     * Scans start positions from the last possible one backwards and runs the full
     * case-insensitive regionMatches only where the character equals the search word's first
     * character in either case; for "Hello World" and "WOR" the scan starts at 8 and matches at 6.
     */
    public static boolean containsIgnoreCase(String str, String searchWord)
    {
        if (isBlank(str))
            return false;

        // A search word of only spaces counts as blank and returns false, while one with
        // surrounding spaces is matched with those spaces included.
        if (isBlank(searchWord))
            return false;

        final int length = searchWord.length();
        if (length == 0)
            return true;

        final char firstLo = Character.toLowerCase(searchWord.charAt(0));
        final char firstUp = Character.toUpperCase(searchWord.charAt(0));

        for (int i = str.length() - length; i >= 0; i--)
        {
            final char ch = str.charAt(i);
            if (ch != firstLo && ch != firstUp)
                continue;

            if (str.regionMatches(true, i, searchWord, 0, length))
                return true;
        }
        return false;
    }

    /**
     * String.split reads the delimiter as a regular expression, so "|" or "." has to be escaped;
     * empty pieces such as the middle of "a,,b" are blank and never match.
     */
    public static boolean containsAnyOf(String str, String searchWords, String delimiter)
    {
        if (isBlank(str))
            return false;

        if (isBlank(searchWords))
            return false;

        for (String word : searchWords.split(delimiter))
        {
            if (containsIgnoreCase(str, word))
                return true;
        }
        return false;
    }

    /**
     * Whitespace-only strings count as blank, as do null and empty ones.
     */
    public static boolean isBlank(final String str)
    {
        return str == null || str.trim().isEmpty();
    }

    public static String trimToEmpty(final String str)
    {
        return str == null ? "" : str.trim();
    }

    /**
     * Runs the check off the UI thread because it reads from the network; the thread is low
     * priority and no reference to it is kept, so it cannot be cancelled.
     */
    public void checkForUpdateAsync(final Activity activity)
    {
        Thread thread = new Thread(() -> checkForUpdate(activity));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Downloads a text file named after the package whose first line is the message, second the
     * link and optional third the newest version. A dialog appears only when there are at least
     * two lines and, if a version is given, the installed one is older.
     */
    private static void checkForUpdate(final Activity activity)
    {
        String msg = "";
        String link = "";
        try
        {
            String URL = updateUrl + activity.getPackageName() + ".msg";
            String content = IOUtils.toString(new URL(URL), "UTF-8");
            String[] lines = content.split("\n");
            if (lines.length > 1)
            {
                msg = lines[0];
                link = lines[1];
            }
            if (lines.length > 2)//version
            {
                String version = lines[2];
                String installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                // For installed "1.2.3" (10203) against "1.2.10" (10210) the installed version is
                // older, so the method continues and the dialog is shown.
                if (parseVersion(installedVersion) >= parseVersion(version))
                    return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, an unparsable version included, clears the message so no dialog is
            // shown.
            msg = "";
        }
        if (!msg.isEmpty())
        {
            String finalMsg = msg;
            String finalLink = link;
            // Dialogs have to be created on the UI thread; the message and link are copied into
            // effectively final locals so the lambda can capture them.
            activity.runOnUiThread(() -> showUpdateDialog(activity, finalMsg, finalLink));
        }
    }

    /**
     * The activity may have closed while the file was downloading, in which case no dialog is
     * shown; Yes opens the link and No only dismisses.
     */
    private static void showUpdateDialog(Activity activity, String msg, String link)
    {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        AlertDialog ad = new AlertDialog.Builder(activity).create();
        ad.setMessage(msg);
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", (dialog, which) -> openStoreLink(link, activity, dialog, which));
        ad.setButton(AlertDialog.BUTTON_NEGATIVE, "No", LessonManager::dismissDialog);
        ad.show();
    }

    // A link without "http" is taken as a package name on the store
    private static void openStoreLink(String link, Activity activity, DialogInterface dialog, int which)
    {
        // A package id such as "com.example.app" opens the store app's details page, and if no app
        // handles market: links the same id is opened as a web page.
        if (!link.startsWith("http"))
        {
            try
            {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
                startActivityLogged(activity, browse);
            }
            catch (ActivityNotFoundException e)
            {
                startActivityLogged(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
            }
        }
        else
        {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivityLogged(activity, intent2);
        }
    }

    /**
     * dismissOk and dismissClose behave exactly like this handler.
     */
    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static void dismissOk(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static void dismissClose(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * Writes a fixed debug log line before starting the activity; a null intent is logged but not
     * started. ActivityNotFoundException is not caught here, and openStoreLink relies on that for
     * its fallback.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    // "1.2.3" -> 10203: each dotted part counts as two decimal digits
    private static long parseVersion(String str)
    {
        str = str.trim();
        // Splits at the last dot and recurses leftward; a part above 99 spills into the digits of
        // the part before it, so "1.100" gives 200 like "2.0", and a non-numeric or empty part
        // throws NumberFormatException.
        if (str.contains("."))
        {
            int pos = str.lastIndexOf(".");
            String str1 = str.substring(0, pos);
            String str2 = str.substring(pos + 1);
            return parseVersion(str1) * 100 + parseVersion(str2);
        }
        return Long.valueOf(str);
    }

    /**
     * Parses an embedded array of one-pair objects mapping a language code to its English name and
     * returns either the codes or the names in array order, so the two lists line up by index. A
     * parse failure returns whatever was collected up to that point.
     */
    public List<String> getLanguages(boolean codes)
    {
        List<String> list = new ArrayList<>();
        try
        {
            JSONArray jArray = new JSONArray("[{\"af\":\"Afrikaans\"},{\"sq\":\"Albanian\"},{\"am\":\"Amharic\"},{\"ar\":\"Arabic\"},{\"hy\":\"Armenian\"},{\"az\":\"Azerbaijani\"},{\"eu\":\"Basque\"},{\"be\":\"Belarusian\"},{\"bn\":\"Bengali\"},{\"bs\":\"Bosnian\"},{\"bg\":\"Bulgarian\"},{\"ca\":\"Catalan\"},{\"ceb\":\"Cebuano\"},{\"ny\":\"Chichewa\"},{\"zh-CN\":\"Chinese\"},{\"co\":\"Corsican\"},{\"hr\":\"Croatian\"},{\"cs\":\"Czech\"},{\"da\":\"Danish\"},{\"nl\":\"Dutch\"},{\"en\":\"English\"},{\"eo\":\"Esperanto\"},{\"et\":\"Estonian\"},{\"tl\":\"Filipino\"},{\"fi\":\"Finnish\"},{\"fr\":\"French\"},{\"fy\":\"Frisian\"},{\"gl\":\"Galician\"},{\"ka\":\"Georgian\"},{\"de\":\"German\"},{\"el\":\"Greek\"},{\"gu\":\"Gujarati\"},{\"ht\":\"Haitian Creole\"},{\"ha\":\"Hausa\"},{\"haw\":\"Hawaiian\"},{\"iw\":\"Hebrew\"},{\"hi\":\"Hindi\"},{\"hmn\":\"Hmong\"},{\"hu\":\"Hungarian\"},{\"is\":\"Icelandic\"},{\"ig\":\"Igbo\"},{\"id\":\"Indonesian\"},{\"ga\":\"Irish\"},{\"it\":\"Italian\"},{\"ja\":\"Japanese\"},{\"jw\":\"Javanese\"},{\"kn\":\"Kannada\"},{\"kk\":\"Kazakh\"},{\"km\":\"Khmer\"},{\"rw\":\"Kinyarwanda\"},{\"ko\":\"Korean\"},{\"ku\":\"Kurdish (Kurmanji)\"},{\"ky\":\"Kyrgyz\"},{\"lo\":\"Lao\"},{\"la\":\"Latin\"},{\"lv\":\"Latvian\"},{\"lt\":\"Lithuanian\"},{\"lb\":\"Luxembourgish\"},{\"mk\":\"Macedonian\"},{\"mg\":\"Malagasy\"},{\"ms\":\"Malay\"},{\"ml\":\"Malayalam\"},{\"mt\":\"Maltese\"},{\"mi\":\"Maori\"},{\"mr\":\"Marathi\"},{\"mn\":\"Mongolian\"},{\"my\":\"Myanmar (Burmese)\"},{\"ne\":\"Nepali\"},{\"no\":\"Norwegian\"},{\"or\":\"Odia (Oriya)\"},{\"ps\":\"Pashto\"},{\"fa\":\"Persian\"},{\"pl\":\"Polish\"},{\"pt\":\"Portuguese\"},{\"pa\":\"Punjabi\"},{\"ro\":\"Romanian\"},{\"ru\":\"Russian\"},{\"sm\":\"Samoan\"},{\"gd\":\"Scots Gaelic\"},{\"sr\":\"Serbian\"},{\"st\":\"Sesotho\"},{\"sn\":\"Shona\"},{\"sd\":\"Sindhi\"},{\"si\":\"Sinhala\"},{\"sk\":\"Slovak\"},{\"sl\":\"Slovenian\"},{\"so\":\"Somali\"},{\"es\":\"Spanish\"},{\"su\":\"Sundanese\"},{\"sw\":\"Swahili\"},{\"sv\":\"Swedish\"},{\"tg\":\"Tajik\"},{\"ta\":\"Tamil\"},{\"tt\":\"Tatar\"},{\"te\":\"Telugu\"},{\"th\":\"Thai\"},{\"tr\":\"Turkish\"},{\"tk\":\"Turkmen\"},{\"uk\":\"Ukrainian\"},{\"ur\":\"Urdu\"},{\"ug\":\"Uyghur\"},{\"uz\":\"Uzbek\"},{\"vi\":\"Vietnamese\"},{\"cy\":\"Welsh\"},{\"xh\":\"Xhosa\"},{\"yi\":\"Yiddish\"},{\"yo\":\"Yoruba\"},{\"zu\":\"Zulu\"}]");
            for (int i = 0; i < jArray.length(); i++)
            {
                JSONObject object = jArray.getJSONObject(i);
                Iterator<String> keysItr = object.keys();
                // Only the first key is read; each object in the array holds a single pair.
                String key = keysItr.next();
                if (codes)
                    list.add(key);
                else
                    list.add(object.getString(key));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    // Translations are cached per language in a JSON file in the temp directory
    public String translate(Activity activity, String msg, String lang)
    {
        String translated = "";
        File store = new File(FileUtils.getTempDirectoryPath() + "/" + lang + ".store");
        JSONObject jsonObject = new JSONObject();
        try
        {
            // A missing or unparsable file leaves jsonObject empty, so the next write replaces the
            // file with just the new entry.
            String content = FileUtils.readFileToString(store, "UTF-8");
            jsonObject = new JSONObject(content);
            // A cached value equal to msg, ignoring case, is treated as a miss and the page is
            // fetched again.
            if (jsonObject.has(msg) && !msg.equalsIgnoreCase(jsonObject.getString(msg)))
                return jsonObject.getString(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // Only the message is URI-encoded and the language code goes in as is; "fr" and "Good
            // day" give "view=home&op=translate&sl=en&tl=fr&text=Good%20day" after the base
            // address.
            String action = String.format(translateUrl + "view=home&op=translate&sl=en&tl=%s&text=%s", lang, Uri.encode(msg));
            String htmlTag = "lang=\"" + lang + "\" data-is-auto-expanding=\"true\"";
            Element article = new HtmlSource(activity, action).findElement(htmlTag, "", "");
            Element source = article.getElementsByAttribute("data-is-auto-expanding").first();
            if (source == null)
                source = article.getElementsByTag("textarea").last();
            // Any failure while fetching or searching, including a null article or a page without
            // a textarea, throws here and leaves translated empty.
            translated = source.text();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (!isBlank(translated) && !translated.equalsIgnoreCase(msg))
        {
            try
            {
                jsonObject.put(msg, translated);
                String data = jsonObject.toString();
                // The whole cache object is rewritten each time an entry is added.
                FileUtils.writeStringToFile(store, data, "UTF-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return translated;
    }

}
