/*
 * Static bridge between Lua scripts and the GameProxy SDK: Lua calls these methods with integer
 * function handles, and SDK callbacks answer through Cocos2dxLuaJavaBridge. init must run first,
 * since every other method uses the stored activity and login results arrive through the listener
 * it registers. Login keeps one handler for that listener to call, while pay and exit each take
 * their own handler, call it once and release it.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLengjing {
    private static AppActivity mAppActivity;
    /**
     * Lua handler from the latest login, released when the next login replaces it; 0 before any login.
     */
    private static int sLuaFuncLogin = 0;

    public static void init(AppActivity activity) {
        mAppActivity = activity;

        GameProxy.getInstance().applicationInit(mAppActivity);

        GameProxy.getInstance().setUserListener(mAppActivity, new XMUserListener() {
            @Override
            public void onLoginSuccess(XMUser user, Object extra) {
                String productCode = user.getProdcutCode();
                String channelID = user.getChannelID();
                String uid = user.getUserID();
                String token = user.getToken();
                // Lua receives one string; for example, uid 42, channel 7, token abc and product
                // p1 give "success|42|7#abc#p1". The handler is not released here and stays valid
                // until the next LengjingLogin call releases it.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLuaFuncLogin, "success|" + uid + "|" + channelID + "#" + token + "#" + productCode);
            }

            @Override
            public void onLoginFailed(String error, Object extra) {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLuaFuncLogin, "fail");
            }

            @Override
            public void onLogout(Object extra) {
                // Logout goes to a global Lua function instead of the stored login handler.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("switchAccount", "");
            }
        });
    }

    public static void LengjingLogin(final int luaFunc) {
        // Releases the previous handler before storing the new one, so each login holds exactly
        // one Lua reference.
        if (sLuaFuncLogin != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(sLuaFuncLogin);
        sLuaFuncLogin = luaFunc;
        GameProxy.getInstance().login(mAppActivity, "");
    }

    public static void LengjingLogout() {
        GameProxy.getInstance().logout(mAppActivity, "");
    }

    public static void LengjingPay(String orderId, final int money, String productName, String callbackUrl, final int luaFunc) {
        // The amount is passed multiplied by 100, so money 6 is sent as 600. Each callback reports
        // to Lua, then frees the handler, since no later call will use it.
        GameProxy.getInstance().pay(mAppActivity, money * 100, productName, 1, orderId, callbackUrl, new PayCallBack() {
            @Override
            public void onSuccess(String result) {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "success");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }

            @Override
            public void onFail(String error) {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "fail");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }

    public static void LengjingExit(final int luaFunc) {

        // Both outcomes call the Lua handler with an empty string and release it, so Lua cannot
        // tell which path ran.
        GameProxy.getInstance().exit(mAppActivity, new XMExitCallback() {

            @Override
            public void onNo3rdExiterProvide() {
                //请自行编写游戏自身退出时逻辑，当厂商没有提供SDK退出接口时，会回调该方法，开发者需要在该方法中编写游戏关闭逻辑

                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }

            @Override
            public void onExit() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }

    public static void LengjingSubmitUinfo(String _id, int roleId, String roleName, int roleLevel, int serverId, String serverName, int balance, int vip, String partyName) {
        try {
            // Role data is serialized into one JSON string, with serverId and serverName stored
            // under the keys zoneId and zoneName. If put throws, the stack trace is printed and
            // nothing is sent.
            JSONObject ext = new JSONObject();
            ext.put("_id", _id);
            ext.put("roleId", roleId);
            ext.put("roleName", roleName);
            ext.put("roleLevel", roleLevel);
            ext.put("zoneId", serverId);
            ext.put("zoneName", serverName);
            ext.put("balance", balance);
            ext.put("vip", vip);
            ext.put("partyName", partyName);

            GameProxy.getInstance().setExtData(mAppActivity, ext.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String LengjingGetChannel() {
        // If the key is absent from the meta-data, getString returns null and String.valueOf turns
        // it into the text "null".
        return String.valueOf(PlatformLengjing.getChannelId(mAppActivity));
    }

    private static String getChannelId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String channelId;
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("XMGAME_CHANNEL_CODE");
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable package name falls back to channel "0".
            channelId = "0";
            e.printStackTrace();
        }

        return channelId;
    }
}
