/*
 * Keeps one AdMob app-open ad loaded and shows it when its activity starts again. Because the
 * constructor registers with the Application, every activity's start reaches onActivityStarted.
 * That method filters to its own activity, clears the one-shot return flags through takeFlag, and
 * then either loads an ad or shows the cached one. SharedPreferences is the only state shared with
 * the game: the return flags are set elsewhere and cleared here, and isOpenAdOpen stays true from
 * show until dismissal.
 */
package com.belnerel.PrincessChefCookingGame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an AdMob app-open ad each time the activity comes to the foreground, unless app-open ads
 * are off (openAdShow) or the return is from a full-screen ad (adOpenBool) or from the more-games
 * link (isOpenAdmoreapp). While the ad shows, isOpenAdOpen is true and the banners are hidden.
 * The flags are read when needed: onCreate writes them after creating this manager.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (started != activity) {
            return;
        }
        // Both flags are taken in separate statements before any test, so each start clears both,
        // even when the other flag or openAdShow already rules the ad out.
        boolean fromFullScreenAd = takeFlag("isInterRewardAdOpen", "adOpenBool");
        boolean fromMoreGames = takeFlag("isOpenAdmoreapp", "isOpenAdmoreapp");
        final SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // openAdShow reads as false when the key is absent, so no ad shows until it has been
        // written true.
        if (fromFullScreenAd || fromMoreGames || !prefs.getBoolean("openAdShow", false)) {
            return;
        }
        // Nothing is cached, as on the very first start, so only a load begins and the ad waits
        // for a later start; a failed load leaves null, so the next start retries.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        // Written with commit before show, so isOpenAdOpen is already true when show is called.
        prefs.edit().putBoolean("isOpenAdOpen", true).commit();
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                prefs.edit().putBoolean("isOpenAdOpen", false).commit();
                fetchAd();
            }
        });
        appOpenAd.show(activity);
        // Dropped so one ad is never shown twice; the next ad comes from the fetchAd in the
        // dismissal callback.
        appOpenAd = null;
    }

    /** Clears a true flag and says whether it was set. */
    private boolean takeFlag(String prefsName, String key) {
        SharedPreferences prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, false).commit();
        return true;
    }

    private void fetchAd() {
        AppOpenAd.load(activity, activity.getString(R.string.admobAppOpenID), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            // Without this the Application would keep calling, and holding, this manager after its
            // activity is gone.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
