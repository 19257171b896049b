/*
 * Runs the Cocos2d-x game activity and links the game to ads, text-to-speech, image saving and
 * storage permission. onCreate resets a set of SharedPreferences flags and applies the
 * child-directed, content-rating and age-of-consent settings to AdMob, and the age restriction to
 * AppLovin. It also builds a banner and a medium-rectangle AdView and starts a 100 ms poll that
 * picks which of them is visible. The game reaches the static methods through `me`, the instance
 * stored in onCreate, so none of them may run before onCreate. openURL turns string commands into
 * ad loads and shows, and results go back to the game as keys in "Cocos2dxPrefsFile", such as
 * "AllowApplovin" for a reward and "scaleRate" for the banner's share of the screen.
 */
package com.belnerel.PrincessChefCookingGame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Created in onCreate, used by PlayTextToSpeech and StopTextToSpeech, and shut down in
     * onDestroy.
     */
    public static TextToSpeech textToSpeech;
    static TextToSpeech tts;

    public static String AppPackageName;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * params and paramsRect are each used twice: first to place an ad view inside its
     * RelativeLayout, then reassigned to the MATCH_PARENT/WRAP_CONTENT params that add that layout
     * to the content view.
     */
    RelativeLayout.LayoutParams params, paramsFB, paramsRect;
    /**
     * Default display height in pixels, read once in onCreate, and the base of the scaleRate
     * written by the banner's layout listener.
     */
    int screenHeight;
    public AdView mAdView;
    public AdView sAdView;
    /**
     * Assigned only in WritePermission; PermissionCheck reads it, so WritePermission has to run
     * first.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;

    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    public AdView InHouseAdView;
    private static AppOpenManager appOpenManager;
    /**
     * Set back to 0 each time the banner loads.
     */
    int adsShown;

    static {
        // Runs when the class loads, before onCreate, so the game's native code is present when
        // Cocos2dxActivity starts it.
        System.loadLibrary("MyGame");
    }


    /**
     * The one activity instance, set at the start of onCreate; every static method reads resources
     * and preferences, and starts ads, through it.
     */
    static AppActivity me;
    boolean isMoreShow;

    /**
     * These fields copy resource values in onCreate so the static ad methods can compare against
     * them without a Context.
     */
    public static String moreGameLink;
    public static String iskids;
    public static String ageTag;
    public static int isFamilyTag;
    public static int isAgeOfConsent;
    public static String AdmobInterstitialID;
    /**
     * Holds at most one loaded AdMob interstitial; it is set by the load callback and cleared as
     * soon as it is shown.
     */
    static InterstitialAd mInterstitialAd;
    /**
     * Set by Admob_Reward_ID's load callback and cleared in showRewardedAd once shown, like the
     * interstitial above.
     */
    static RewardedAd mRewardedAd;
    /**
     * Created only in non-kids builds once the AppLovin SDK reports it is initialized; otherwise
     * it stays null.
     */
    static MaxInterstitialAd maxInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, because the logging and request configuration below already read resources
        // through me.
        me = this;
        MultiDex.install(this);
        AppPackageName = me.getApplicationContext().getPackageName();
        // Constructed with this activity before any flag is reset; what it does with the activity
        // is not shown here.
        appOpenManager = new AppOpenManager(this);
        Log.d("AppPackageName", "===" + AppPackageName);
        SharedPreferences prefs = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // "openAdShow" follows R.bool.isOpenAd, and "isOpenAdOpen" starts each launch as false,
        // which lets the visibility poll show the banners.
        editor.putBoolean("openAdShow", getResources().getBoolean(R.bool.isOpenAd));
        editor.putBoolean("isOpenAdOpen", false);
        editor.apply();

        SharedPreferences prefsAds = getSharedPreferences("isInterRewardAdOpen", MODE_PRIVATE);
        SharedPreferences.Editor editorAds = prefsAds.edit();
        // Each flag file is cleared and set to false so that a value left from an earlier run
        // cannot mark an ad or dialog as still open.
        editorAds.remove("adOpenBool");
        editorAds.putBoolean("adOpenBool", false);
        editorAds.apply();

        SharedPreferences isOpenOpenAdmore = getSharedPreferences("isOpenAdmoreapp", MODE_PRIVATE);
        SharedPreferences.Editor editorisOpenOpenAdmore = isOpenOpenAdmore.edit();
        editorisOpenOpenAdmore.remove("isOpenAdmoreapp");
        editorisOpenOpenAdmore.putBoolean("isOpenAdmoreapp", false);
        editorisOpenOpenAdmore.apply();

        SharedPreferences ISmoredialogopenAds = getSharedPreferences("ismoredialogopenAds", MODE_PRIVATE);
        SharedPreferences.Editor editorISmoredialogopenAds = ISmoredialogopenAds.edit();
        editorISmoredialogopenAds.remove("ismoredialogopenAds");
        editorISmoredialogopenAds.putBoolean("ismoredialogopenAds", false);
        editorISmoredialogopenAds.apply();

        SharedPreferences.Editor editorPref = getSharedPreferences("ismoreopen", MODE_PRIVATE).edit();
        editorPref.remove("isopen");
        editorPref.commit();

        // AllowApplovin, scaleRate and viewScale are removed so the game reads them as absent
        // until a reward or a banner layout writes them again.
        SharedPreferences prefsAllowApplovin = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editorAllowApplovin = prefsAllowApplovin.edit();
        editorAllowApplovin.remove("AllowApplovin");
        editorAllowApplovin.commit();

        SharedPreferences prefsScale = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editorScale = prefsScale.edit();
        editorScale.remove("scaleRate");
        editorScale.commit();

        SharedPreferences prefsviewScale = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editorviewScale = prefsviewScale.edit();
        editorviewScale.remove("viewScale");
        editorviewScale.commit();

        SharedPreferences ismoreShow = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editorismoreShow = ismoreShow.edit();
        editorismoreShow.remove("isMoreShow");
        editorismoreShow.commit();
        // Kids builds take isMoreShow from R.bool.isMoreShow; any other build always sets it to
        // true. The same editor is committed again so the new value is stored.
        if (getResources().getString(R.string.iskids).equalsIgnoreCase("yes")) {
            editorismoreShow.putBoolean("isMoreShow", getResources().getBoolean(R.bool.isMoreShow));
        } else {
            editorismoreShow.putBoolean("isMoreShow", true);
        }
        editorismoreShow.commit();

        moreGameLink = getResources().getString(R.string.moreAppLink);
        iskids = getResources().getString(R.string.iskids);

        /////////////////////////////////////////////// Main Code for child ///////////////
        ageTag = getResources().getString(R.string.ageTag);
        isFamilyTag = getResources().getInteger(R.integer.isFamilyTag);
        isAgeOfConsent = getResources().getInteger(R.integer.isAgeOfConsent);
        AdmobInterstitialID = getResources().getString(R.string.admobInterstitialID);

        // Requests from devices in this list are served test ads by the Mobile Ads SDK.
        List<String> testDevices = Arrays.asList("942456E37E0AD922AF3748346C4E75BE");

        Log.d("AdsConfigAdmobRequest", "  " +
                "IsCoppa  " + me.getResources().getInteger(R.integer.isFamilyTag) + "  " +
                "AGE Tag  " + me.getResources().getString(R.string.ageTag) + "  " +
                "AgeOfConsent  " + me.getResources().getInteger(R.integer.isAgeOfConsent));

        // Configured before MobileAds.initialize and before every load below, so the COPPA tag,
        // the maximum content rating and the under-age-of-consent tag from resources apply to all
        // AdMob requests of this process.
        RequestConfiguration requestConfiguration
                = MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(me.getResources().getInteger(R.integer.isFamilyTag))
                .setMaxAdContentRating(me.getResources().getString(R.string.ageTag))
                .setTagForUnderAgeOfConsent(me.getResources().getInteger(R.integer.isAgeOfConsent))     //1 Mean User is below age
                .setTestDeviceIds(testDevices)

                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Reads the settings back from the SDK to log what it actually holds.
        Log.d("AdsConfigAdmobUpdated", "  " +
                "IsCoppa  " + MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() + "  " +
                "AGE Tag  " + MobileAds.getRequestConfiguration().getMaxAdContentRating() + "  " +
                "AgeOfConsent  " + MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

        // The listener is empty, and the loads below do not wait for initialization to complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {

                // The resource values are read again here, since this callback can arrive after
                // onCreate has returned.
                ageTag = getResources().getString(R.string.ageTag);
                isFamilyTag = getResources().getInteger(R.integer.isFamilyTag);
                isAgeOfConsent = getResources().getInteger(R.integer.isAgeOfConsent);


                // An ageTag of "MA" (in any case) or an empty one marks the user as not
                // age-restricted for AppLovin; any other tag marks the user as age-restricted.
                if (me.getResources().getString(R.string.ageTag).equalsIgnoreCase("MA") ||
                        me.getResources().getString(R.string.ageTag).equalsIgnoreCase("")) {

                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, Cocos2dxActivity.getContext());

                } else {

                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, Cocos2dxActivity.getContext());

                }

                Log.d("AdsConfigApplovin", "  " +
                        "AGE Tag  " + ageTag + "  " +
                        "IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(Cocos2dxActivity.getContext()));

                // Only non-kids builds create the MAX interstitial, so in kids builds
                // showInterstitialAd has nothing to fall back on.
                if (!me.getResources().getString(R.string.iskids).equalsIgnoreCase("yes")) {

                    ApplovinInterstitialStart();

                }
            }
        });


        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.admobBannerID));
        // SMART_BANNER chooses its height from the device, and that height feeds the scaleRate
        // computed below.
        mAdView.setAdSize(AdSize.SMART_BANNER);

        sAdView = new AdView(this);
        sAdView.setAdUnitId(getResources().getString(R.string.admobRectID));
        sAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        final RelativeLayout layout = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Both branches center the banner horizontally; bannerPosTop only decides whether it is
        // pinned to the top or the bottom.
        if (getResources().getBoolean(R.bool.bannerPosTop)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        final AdRequest adRequest = new AdRequest.Builder().build();
        // In test mode no banner is requested and the view stays empty, although the poll still
        // toggles its visibility.
        if (!getResources().getBoolean(R.bool.isTestMode)) {
            Bundle params1 = new Bundle();
            params1.putString("AdmobBanner_Method", "AdmobBannerAdsRequest");
            firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsRequest", params1);
            mAdView.loadAd(adRequest);
        }
        SharedPreferences prefs2 = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = prefs2.edit();
        // Stored so that the game side can read where the banner sits.
        editor2.putBoolean("banner_pos_top", getResources().getBoolean(R.bool.bannerPosTop));
        editor2.commit();

        // The layout was just created, so it has no children and the banner is always added here,
        // together with the layout itself.
        if (layout.getChildCount() == 0) {
            layout.addView(mAdView, params);
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            addContentView(layout, params);
        }
        layout.invalidate();

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Bundle params = new Bundle();
                params.putString("AdmobBanner_Method", "AdmobBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsLoad", params);

                // A successful load also clears "InhouseAds" in the game's preferences.
                adsShown = 0;

                SharedPreferences prefs = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean("InhouseAds", false);

                editor.commit();
                Log.d("load data ", "onAdFailedToLoad: hello ");
                Log.e("BannerLoad", "Banner");
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Bundle params = new Bundle();
                params.putString("Banner_Errorcode", String.valueOf(error.getCode()));
                params.putString("AdmobBanner_Method", "AdmobBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsFailed", params);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        // This listener is never removed, so scaleRate is rewritten on every layout pass. Example:
        // screenHeight 1920 and a 150 px banner give (1920-150)/1920 = 0.921875; before the banner
        // has a height the value is 1.0.
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bannerHeight = mAdView.getHeight();
                float scaleRate = (float) (screenHeight - bannerHeight) / screenHeight;
                SharedPreferences prefs = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The old value is removed and committed first; the following put and commit then
                // store the new value.
                editor.remove("scaleRate");
                editor.commit();
                editor.putFloat("scaleRate", scaleRate);
                editor.commit();
                Log.e("Height : ", String.valueOf(bannerHeight));
                Log.e("Scale : ", String.valueOf(scaleRate));
            }
        });

        final RelativeLayout layoutSecond = new RelativeLayout(this);
        paramsRect = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The orientation is read once at creation: landscape pins the rectangle to the top-left,
        // portrait to the top center.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutSecond.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        final AdRequest adRequestRect = new AdRequest.Builder().build();
        // Like the banner, the rectangle is requested only outside test mode.
        if (!getResources().getBoolean(R.bool.isTestMode)) {
            sAdView.loadAd(adRequestRect);
        }


        sAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                Bundle params = new Bundle();
                params.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsLoad", params);

                // Show Rect
                super.onAdLoaded();
                // Only the first successful load attaches the rectangle's layout to the content
                // view; later loads find the child already there and only invalidate.
                if (layoutSecond.getChildCount() == 0) {
                    layoutSecond.addView(sAdView, paramsRect);
                    paramsRect = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addContentView(layoutSecond, paramsRect);
                }

                layoutSecond.invalidate();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Bundle params = new Bundle();
                params.putString("AdmobRectBanner_Errorcode", String.valueOf(error.getCode()));
                params.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsFailed", params);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        new Thread().run();

        // Polls the stored flags and switches banner/rect visibility accordingly, until the
        // activity is destroyed
        final Handler h = new Handler();
        final int delay = 100; //milliseconds
        h.postDelayed(new Runnable() {
            public void run() {
                // Returning without reposting is what ends the loop once the activity is
                // destroyed.
                if (isDestroyed()) return;
                SharedPreferences prefs = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
                boolean rectAds = prefs.getBoolean("rectads", false);
                boolean isOpenAdOpen = prefs.getBoolean("isOpenAdOpen", false);
                // "isOpenAdOpen" overrides everything and hides both views; otherwise "rectads"
                // picks either the rectangle or the banner. Each branch posts itself again after
                // 100 ms.
                if (isOpenAdOpen) {
                    mAdView.setVisibility(View.GONE);
                    sAdView.setVisibility(View.GONE);
                    h.postDelayed(this, delay);
                } else {
                    if (rectAds) {
                        mAdView.setVisibility(View.GONE);
                        sAdView.setVisibility(View.VISIBLE);

                        h.postDelayed(this, delay);
                    } else {
                        mAdView.setVisibility(View.VISIBLE);
                        sAdView.setVisibility(View.GONE);


                        h.postDelayed(this, delay);
                    }
                }
            }
        }, delay);


        // Initialization runs asynchronously. On success US English is selected, and a missing or
        // unsupported language is only logged. On failure the user sees a toast.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS)
                {
                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    {
                        Log.e("TTS", "The Language is not supported!");

                    }
                    else
                        {
                            Log.i("TTS", "Language Supported.");
                        }
                    Log.i("TTS", "Initialization success.");
                }
                else
                    {
                        Toast.makeText(getApplicationContext(), "TTS Initialization failed!",
                                Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first interstitial and rewarded loads start here. The storage request runs only in
        // builds with isPhotoSave set.
        cacheAds();
        if (me.getResources().getBoolean(R.bool.isPhotoSave)) {
            WritePermission();
        }

    }

    /**
     * Starts the interstitial load and, when R.bool.isRewardedAds is set, the rewarded load; both
     * are re-run after each dismissal.
     */
    public static void cacheAds() {
        cacheInterstitial();

        if (me.getResources().getBoolean(R.bool.isRewardedAds)) {
            Admob_Reward_ID(me.getResources().getString(R.string.admobRewardID));
        }

    }


    /**
     * Opens the more-games link through openURL's "native_more" branch.
     */
    public static void showMore() {
        Log.d("moregames", "moregames showmore");
        openURL("native_more");
    }

    /**
     * In test mode the request is dropped and nothing is shown.
     */
    public static void showInterstitial() {
        if (!me.getResources().getBoolean(R.bool.isTestMode)) {
            openURL("Admob_Intertitial");
        }
    }

    /**
     * Passing the unit id itself selects openURL's load branch, because AdmobInterstitialID holds
     * the same resource string.
     */
    public static void cacheInterstitial() {
        if (!me.getResources().getBoolean(R.bool.isTestMode)) {
            Log.e("cacheInterstitial", "cache");
            openURL(me.getString(R.string.admobInterstitialID));
        }
    }

    /**
     * In test mode no ad is shown, and "AllowApplovin" is set at once, the same key a real reward
     * sets, so the game grants the reward anyway.
     */
    public static void ShowRewardedVideo() {
        if (!me.getResources().getBoolean(R.bool.isTestMode)) {
            openURL("Applovin_Video");
        } else {
            SharedPreferences prefs = me.getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AllowApplovin", true);
            editor.commit();
        }
    }


    /**
     * The game's ad and link requests: "native_more" opens the more-games link, "Admob_Intertitial"
     * shows an interstitial, "Applovin_Video" the rewarded ad, and AdmobInterstitialID caches an
     * interstitial for that unit id.
     */
    public static void openURL(String url) {
        // Any string that matches none of these branches is ignored. The show branches move to the
        // UI thread, so the game may call this from another thread.
        if (url.equals("native_more")) {
            // The return from the store is no new visit for the app-open ad.
            me.getSharedPreferences("isOpenAdmoreapp", MODE_PRIVATE).edit().putBoolean("isOpenAdmoreapp", true).commit();
            me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreGameLink)));
        } else if (url.equals("Admob_Intertitial")) {
            me.runOnUiThread(new Runnable() {
                public void run() {
                    showInterstitialAd();
                }
            });
        } else if (url.equals("Applovin_Video")) {
            me.runOnUiThread(new Runnable() {
                public void run() {
                    showRewardedAd();
                }
            });
        } else if (url.equals(AdmobInterstitialID)) {
            // No failure callback is set, so a failed load leaves mInterstitialAd as it was.
            InterstitialAd.load(me, url, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }
            });
        }
    }

    /**
     * Shows the cached AdMob interstitial, or else, outside kids builds, AppLovin's when it is ready.
     */
    private static void showInterstitialAd() {
        if (mInterstitialAd != null) {
            // The flag is written before show() so that it is already set when the ad covers the
            // activity.
            markFullScreenAdOpen();
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A new interstitial is requested only after this one is dismissed.
                    cacheInterstitial();
                }
            });
            mInterstitialAd.show(me);
            // Cleared right after show() so the same ad object is never shown twice.
            mInterstitialAd = null;
        } else if (!iskids.equalsIgnoreCase("yes") && maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            markFullScreenAdOpen();
            maxInterstitialAd.showAd();
        }
    }

    private static void showRewardedAd() {
        // Without a loaded ad nothing is shown and "AllowApplovin" stays unset, so the game gets
        // no reward.
        if (mRewardedAd == null) {
            Log.e("ShowRewardedVideo", "no rewarded ad loaded");
            return;
        }
        markFullScreenAdOpen();
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Requests the next rewarded ad once this one closes.
                Admob_Reward_ID(me.getResources().getString(R.string.admobRewardID));
            }
        });
        mRewardedAd.show(me, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // This flag is the only reward signal the game receives; it is written only when
                // the SDK reports that the reward was earned.
                me.getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE).edit().putBoolean("AllowApplovin", true).commit();
            }
        });
        // Cleared straight after show(), as for the interstitial.
        mRewardedAd = null;
    }

    /**
     * Records that a full-screen ad is on screen, so the app-open ad skips the return from it.
     */
    private static void markFullScreenAdOpen() {
        me.getSharedPreferences("isInterRewardAdOpen", MODE_PRIVATE).edit().putBoolean("adOpenBool", true).commit();
    }

    /**
     * A successful load replaces any earlier ad that was not shown; a failed one leaves
     * mRewardedAd unchanged.
     */
    public static void Admob_Reward_ID(String id) {
        RewardedAd.load(me, id, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
            }
        });
    }

    /**
     * Creates and loads AppLovin's MAX interstitial; it loads again each time it is hidden.
     */
    public static void ApplovinInterstitialStart() {
        maxInterstitialAd = new MaxInterstitialAd(me.getResources().getString(R.string.applovinInterstitialID), me);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloading from the hide callback keeps one ad ready for the next
                // showInterstitialAd call.
                maxInterstitialAd.loadAd();
            }
        });
        maxInterstitialAd.loadAd();
    }

    /**
     * QUEUE_FLUSH drops anything still being spoken or queued, so the newest text replaces it.
     */
    public static void PlayTextToSpeech(String str) {
        Log.d("PlayTextToSpeech", "" + str);

        Log.i("TTS", "button clicked: " + str);
        if (textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }


    public static void StopTextToSpeech() {
        Log.d("PlayTextToSpeech", ": Stop");
        Log.i("TTS", "button clicked: " + "Stop");
        // Stops the current utterance and clears the queue; the engine stays usable until
        // onDestroy.
        textToSpeech.stop();
    }

    /**
     * Reads "<app_name without spaces>.png" from the app's files directory. It writes a copy named
     * app name + yyyyMMdd_HHmmss + ".png" into a folder with the same name on external storage.
     * Example: an app_name of "Princess Chef" reads PrincessChef.png. An exception in the outer
     * block is printed, and the success toast is skipped.
     */
    public static void SaveImageAndroidJNI(boolean isShare) {
        try {
            Log.v("main", "made it to method writeElement");

            String AppName = me.getResources().getString(R.string.app_name);
            // Removing the spaces gives the file name the game side is expected to have written,
            // for example "Princess Chef" becomes PrincessChef.
            AppName = AppName.replace(" ", "");
            String path = "/data/data/" + AppPackageName + "/files/" + AppName + ".png";
            System.out.println("Path to check --" + path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Both the folder and the saved copy live under the root of external storage.
            File filepath = Environment.getExternalStorageDirectory();

            File dir = new File(filepath.getAbsolutePath() + "/" + AppName + "/");
            dir.mkdirs();
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            fileName = AppName + fileName;
            File file = new File(dir, fileName);
            System.out.println("Path to check dir --" + dir);
            // This inner catch only prints a failed write, so the MediaStore insert and the toast
            // still run after it.
            try (OutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bitmap is also added to the system image collection, with the app name as both
            // title and description.
            MediaStore.Images.Media.insertImage(me.getContentResolver(), bitmap, AppName, AppName);

            // Toast needs the UI thread, and this method may be called from another thread.
            me.runOnUiThread(new Runnable() {

                public void run() {

                    Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same bitmap as AppName.png into the app's external folder, overwriting the
     * previous share copy, and hands it to a send intent. Example: "Princess Chef" is read from
     * files/PrincessChef.png and copied to <external>/PrincessChef/PrincessChef.png.
     */
    public static void Open_Share_Sheet() {
        String AppName = me.getResources().getString(R.string.app_name).replace(" ", "");
        String path = "/data/data/" + AppPackageName + "/files/" + AppName + ".png";
        System.out.println("Path to check --" + path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/" + AppName + "/");
        dir.mkdirs();
        String fileName = AppName + ".png";
        File file = new File(dir, fileName);
        System.out.println("Paht to check dir --" + dir);
        try (OutputStream fOut = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("imagepath --" + file.getPath());
        //opening the share dialog
        Uri uri = FileProvider.getUriForFile(me, AppPackageName + ".fileprovider", file);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/png");
        // The send intent is started directly, without a chooser.
        me.startActivity(share);
    }


    public void onStart() {
        super.onStart();
    }

    //Lifecycle Methods

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        Log.d("DestroyClick", "onDestroy: ");
        // Releases the speech engine before the activity goes away; the static textToSpeech is not
        // reassigned until the next onCreate.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installing MultiDex here, the earliest callback, makes secondary dex classes available
        // before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * On API 23 and later, storage access is requested at runtime, and "allowPermission" records
     * that a request was made. isCameraShow ends up true on those versions whether or not the
     * permission is granted, and false below 23.
     */
    public void WritePermission() {
        // Also sets the field that PermissionCheck later reads.
        permissionStatus = getSharedPreferences("allowPermission", MODE_PRIVATE);
        SharedPreferences SharedPrefs = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor Editor = SharedPrefs.edit();
        // Removed first, so that during the request the key reads as absent rather than keeping an
        // older value.
        Editor.remove("isCameraShow");
        Editor.commit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // WRITE_EXTERNAL_STORAGE permission has not been granted.
            if (ContextCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // WRITE_EXTERNAL_STORAGE permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(me, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                // The flag records that a request was made, not what the user decided;
                // PermissionCheck uses it to tell a repeat refusal apart.
                SharedPreferences.Editor statusEditor = permissionStatus.edit();
                statusEditor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                statusEditor.commit();
            }
            Log.d("ANDROID API LEVEL", "value: IN " + Build.VERSION.SDK_INT);

            Editor.putBoolean("isCameraShow", true);
            Editor.commit();

        } else {
            Editor.putBoolean("isCameraShow", false);
            Editor.commit();
            if (ActivityCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE
                );

            }
            Log.d("ANDROID API LEVEL", "value: OUT " + Build.VERSION.SDK_INT);
        }

        // This last check only logs; it changes no state.
        if (ActivityCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("PerWrite ", "Write Per not granted");
        }


    }


    /**
     * Does nothing once write permission is granted. Otherwise it takes one of three paths: a
     * rationale dialog whose Grant re-requests; a dialog that sends the user to the app's settings
     * page (request code 101) when "allowPermission" shows an earlier request; or a direct
     * request.
     */
    public void PermissionCheck() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            //permission is not granted. Check if we should show request permission rationale
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(AppActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Set before the settings screen opens.
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }

            // Written after whichever path ran, so the next call with permission still missing
            // takes the settings path unless the system asks for a rationale.
            SharedPreferences.Editor statusEditor = permissionStatus.edit();
            statusEditor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            statusEditor.commit();

        }


    }

}
