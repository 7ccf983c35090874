/*
 * Creates a Unity player view in onCreate and makes it the whole window content; subclasses reach
 * it through mUnityPlayer.
 */
package com.orange.independent;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Describe:承载Unity游戏的基础Activity，创建UnityPlayer并作为内容视图
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus lets key events reach the player.
        mUnityPlayer.requestFocus();
    }
}
