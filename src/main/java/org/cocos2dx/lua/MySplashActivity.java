/*
 * Splash screen that starts AppActivity when the splash stops and finishes itself, so Back does
 * not return here.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import com.torberio.game.proxy.XMSplashActivity;

public class MySplashActivity extends XMSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return 0xffffff;//启动页面background的ARGB
    }
}
