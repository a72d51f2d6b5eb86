package org.cocos2dx.javascript;

import com.ls.rxgame.Manager.rXmanager;

/**
 * The rx SDK's reward video and interstitial; their result reaches AppActivity.callback through
 * rXmanager.
 */
public class LSAd {
    private static LSAd instance;

    public static synchronized LSAd getInstance() {
        if (instance == null) {
            instance = new LSAd();
        }
        return instance;
    }

    public void showReward() {
        rXmanager.showRewardVideo();
    }

    public void showInsert() {
        rXmanager.showInsertAd();
    }
}
