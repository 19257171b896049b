/*
 * Drives AppActivity under Robolectric with the ad classes from stubs, checking what it writes to
 * SharedPreferences, which banners show, which intents start and what the static ad fields hold.
 * Each test calls launch, which builds and resumes the activity and idles the main looper 50 ms so
 * that the posted load and init answers arrive. Later steps idle again so that shown full-screen
 * ads pass FullScreenAd.SHOWN_MILLIS (1000 ms) and are dismissed. Flags are read with the opposite
 * of the expected value as default, so a key that was never written fails its check.
 */
package com.belnerel.PrincessChefCookingGame;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the Android framework and a paused main looper, so posted work runs only
 * when a test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /** Static state of the activity and the ad SDKs starts as in a new process. */
    @Before
    public void newProcess() {
        // These statics outlive one test in the same JVM; without clearing them, the cacheAds and
        // showInterstitial checks could pass on ads left over from an earlier test.
        AppActivity.mInterstitialAd = null;
        AppActivity.mRewardedAd = null;
        // Resets the child-safety values to unspecified, so childSafetySettings proves that this
        // launch set them.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, null);
    }

    /** Starts the app as the launcher does, and lets the first ad loads answer. */
    private void launch() {
        // setup runs create, start, post-create and resume and makes the window visible, so views
        // attach and AppOpenManager sees its first start.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Long enough for the posted load and initialization answers, and well under the 1000 ms
        // after which a shown full-screen ad is dismissed.
        idle(50);
    }

    private static void idle(long millis) {
        // Advances the paused looper's clock and runs every task due by then, including tasks
        // posted while it runs, so a dismissal and the reload it starts both finish in one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, MODE_PRIVATE);
    }

    private void toBackgroundAndBack() {
        // restart and resume bring the activity back to the foreground and give AppOpenManager a
        // new started callback; every app-open check below relies on that start.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void launch_resetsFlagsAndAddsBanner() {
        launch();
        SharedPreferences game = prefs("Cocos2dxPrefsFile");
        // Default false: passing proves the key was written true, not just left absent.
        assertTrue(game.getBoolean("openAdShow", false));
        assertTrue(game.getBoolean("isMoreShow", false));
        assertFalse(game.getBoolean("banner_pos_top", true));
        assertFalse(prefs("isInterRewardAdOpen").getBoolean("adOpenBool", true));
        // The banner's parent being attached shows the banner was put into the window's view tree.
        assertTrue(((View) activity.mAdView.getParent()).isAttachedToWindow());
    }

    @Test
    public void childSafetySettings_reachAdMobAndAppLovin() {
        launch();
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        // 1 is AdMob's TRUE value for both tags; newProcess reset them to unspecified, so these
        // values come from this launch.
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        assertEquals("G", configuration.getMaxAdContentRating());
        assertEquals(1, configuration.getTagForUnderAgeOfConsent());
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        // Non-null shows the MAX interstitial was created during launch.
        assertNotNull(AppActivity.maxInterstitialAd);
    }

    @Test
    public void bannerLoad_clearsInhouseAdsAndWritesScaleRate() {
        launch();
        SharedPreferences game = prefs("Cocos2dxPrefsFile");
        assertFalse(game.getBoolean("InhouseAds", true));
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Worked example: a 470 px high screen and the 50 dp banner at density 1 give (470 - 50) /
        // 470 ≈ 0.894.
        float expected = (float) (screenHeight - activity.mAdView.getHeight()) / screenHeight;
        assertEquals(expected, game.getFloat("scaleRate", 0), 1e-6);
        // Below 1 only while the banner has height, so together with the equality this shows
        // scaleRate was written with the loaded banner's height, not the 0 it measures before
        // loading.
        assertTrue(expected < 1);
    }

    @Test
    public void poller_showsRectangleOrBannerAndHidesBothForOpenAd() {
        launch();
        assertTrue(activity.sAdView.isAttachedToWindow());
        // Each step idles 100 ms before checking, so the visibility poller must react within that
        // time.
        prefs("Cocos2dxPrefsFile").edit().putBoolean("rectads", true).commit();
        idle(100);
        assertEquals(View.VISIBLE, activity.sAdView.getVisibility());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        // An open app-open ad overrides rectads and hides both banners.
        prefs("Cocos2dxPrefsFile").edit().putBoolean("isOpenAdOpen", true).commit();
        idle(100);
        assertEquals(View.GONE, activity.sAdView.getVisibility());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        // After destroy, clearing isOpenAdOpen must leave the rectangle hidden: nothing shows it
        // again on the destroyed activity.
        controller.pause().stop().destroy();
        prefs("Cocos2dxPrefsFile").edit().putBoolean("isOpenAdOpen", false).commit();
        idle(100);
        assertEquals(View.GONE, activity.sAdView.getVisibility());
    }

    @Test
    public void returnToForeground_showsAppOpenAdUntilDismissed() {
        launch();
        // Launch found no cached app-open ad and only loaded one; this second start is the one
        // that shows it.
        toBackgroundAndBack();
        // True without idling, because AppOpenManager commits the flag before calling show.
        assertTrue(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
        idle(100);
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertEquals(View.GONE, activity.sAdView.getVisibility());
        // Another 1000 ms makes 1100 ms since show, past SHOWN_MILLIS, so the dismissal has
        // cleared the flag and the banner is back.
        idle(1000);
        assertFalse(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", true));
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
    }

    @Test
    public void returnFromMoreGamesOrFullScreenAd_showsNoAppOpenAd() {
        launch();
        // showMore sets isOpenAdmoreapp, so the return that follows must show no app-open ad and
        // must clear the flag.
        AppActivity.showMore();
        toBackgroundAndBack();
        assertFalse(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
        // Default true: passing proves the flag was written false, not just absent.
        assertFalse(prefs("isOpenAdmoreapp").getBoolean("isOpenAdmoreapp", true));
        // The more-games flag is already cleared by now, so this half shows that adOpenBool alone
        // also blocks the ad.
        AppActivity.showInterstitial();
        toBackgroundAndBack();
        assertFalse(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
        assertFalse(prefs("isInterRewardAdOpen").getBoolean("adOpenBool", true));
    }

    @Test
    public void cacheAds_loadsInterstitialAndRewarded() {
        launch();
        // Both come from loads started during launch and answered within its 50 ms idle.
        assertNotNull(AppActivity.mInterstitialAd);
        assertNotNull(AppActivity.mRewardedAd);
    }

    @Test
    public void showInterstitial_marksAdOpenAndCachesNextAfterDismissal() {
        launch();
        InterstitialAd shown = AppActivity.mInterstitialAd;
        AppActivity.showInterstitial();
        // Cleared at show time, so the same interstitial cannot be shown twice.
        assertNull(AppActivity.mInterstitialAd);
        assertTrue(prefs("isInterRewardAdOpen").getBoolean("adOpenBool", false));
        // 1100 ms passes SHOWN_MILLIS of 1000, so the dismissal runs and the reload it starts is
        // answered within the same idle.
        idle(1100);
        assertNotNull(AppActivity.mInterstitialAd);
        // A different object proves this is a newly loaded ad, not the shown one put back.
        assertNotSame(shown, AppActivity.mInterstitialAd);
    }

    @Test
    public void showInterstitial_withoutAdMobAdShowsAppLovinAndReloadsIt() {
        launch();
        // No AdMob interstitial is left, so showInterstitial has to take the MAX path.
        AppActivity.mInterstitialAd = null;
        assertTrue(AppActivity.maxInterstitialAd.isReady());
        AppActivity.showInterstitial();
        // The stub's showAd clears ready, so false here shows the MAX ad was shown.
        assertFalse(AppActivity.maxInterstitialAd.isReady());
        assertTrue(prefs("isInterRewardAdOpen").getBoolean("adOpenBool", false));
        idle(1100);
        // Ready again only if onAdHidden, 1000 ms after showing, started a new load that the same
        // idle answered.
        assertTrue(AppActivity.maxInterstitialAd.isReady());
    }

    @Test
    public void showRewardedVideo_rewardAllowsApplovin() {
        launch();
        // The stub rewarded ad grants its reward inside show, so AllowApplovin can be checked
        // without idling.
        AppActivity.ShowRewardedVideo();
        assertTrue(prefs("Cocos2dxPrefsFile").getBoolean("AllowApplovin", false));
        assertTrue(prefs("isInterRewardAdOpen").getBoolean("adOpenBool", false));
    }

    @Test
    public void showMore_opensMoreGamesLink() {
        launch();
        AppActivity.showMore();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.moreAppLink)), intent.getData());
        assertTrue(prefs("isOpenAdmoreapp").getBoolean("isOpenAdmoreapp", false));
    }

    @Test
    public void textToSpeech_speaksAndStops() {
        launch();
        // Delivers a successful engine start by hand, so speech then runs as it would on a ready
        // engine.
        shadowOf(AppActivity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppActivity.PlayTextToSpeech("Add the sugar");
        assertEquals("Add the sugar", shadowOf(AppActivity.textToSpeech).getLastSpokenText());
        // QUEUE_FLUSH means new text replaces anything still queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(AppActivity.textToSpeech).getQueueMode());
        AppActivity.StopTextToSpeech();
        assertTrue(shadowOf(AppActivity.textToSpeech).isStopped());
    }

    @Test
    public void storagePermission_requestedAndDialogOpensSettings() {
        launch();
        // Launch itself asks for WRITE_EXTERNAL_STORAGE; PermissionCheck then brings up the
        // explanation dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(prefs("Cocos2dxPrefsFile").getBoolean("isCameraShow", false));
        activity.PermissionCheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Storage Permission", shadowOf(dialog).getTitle());
        // Drops intents started earlier, so the intent read below can only come from the button.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog buttons deliver their click through a Handler message, which runs only when the
        // looper idles.
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // A package URI with no fragment opens this app's own details page.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), intent.getData());
    }

    /** Writes the picture the native game leaves at the path the activity reads; a 4x3 red PNG. */
    private File writeGamePicture() throws Exception {
        // The path is built by hand under /data/data/<package>/files and must match the one the
        // activity reads.
        File picture = new File("/data/data/" + activity.getPackageName() + "/files/PrincessChef.png");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // One solid colour means any pixel inside the 4x3 image checks the content, and PNG is
        // lossless, so the colour comes back exactly.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Backs up the delete in each test's finally block in case a test ends before reaching it.
        picture.deleteOnExit();
        return picture;
    }

    private static void assertIsGamePicture(Bitmap bitmap) {
        // Width 4 and a red pixel at (2, 1), which lies inside the 4x3 image, tell this picture
        // apart from other bitmaps.
        assertEquals(4, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(2, 1));
    }

    @Test
    public void saveImage_copiesPictureToExternalStorage() throws Exception {
        launch();
        File picture = writeGamePicture();
        try {
            AppActivity.SaveImageAndroidJNI(false);
            File[] saved = new File(Environment.getExternalStorageDirectory(), "PrincessChef").listFiles();
            // Requires the PrincessChef folder to hold only this save, so it must be empty
            // beforehand.
            assertEquals(1, saved.length);
            // Timestamped name: PrincessChef, eight digits, an underscore, six digits, then .png.
            assertTrue(saved[0].getName().matches("PrincessChef\\d{8}_\\d{6}\\.png"));
            assertIsGamePicture(BitmapFactory.decodeFile(saved[0].getAbsolutePath()));
            // Idles first, so a toast shown through posted work is counted too.
            idle(0);
            assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        } finally {
            picture.delete();
        }
    }

    @Test
    public void shareSheet_sharesThisGamesPicture() throws Exception {
        launch();
        File picture = writeGamePicture();
        try {
            AppActivity.Open_Share_Sheet();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("image/png", intent.getType());
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A content URI rather than a file path, plus a read grant, lets the receiving app
            // open the picture without storage access.
            assertEquals("content", uri.getScheme());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Reading through the content resolver proves the URI resolves to the picture just
            // written.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                assertIsGamePicture(BitmapFactory.decodeStream(in));
            }
        } finally {
            picture.delete();
        }
    }
}
