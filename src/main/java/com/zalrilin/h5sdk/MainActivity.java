package com.zalrilin.h5sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garrorix.haibao.sdk.framework.PoolExitDialogListener;
import com.garrorix.haibao.sdk.framework.PoolLoginInfo;
import com.garrorix.haibao.sdk.framework.PoolLoginListener;
import com.garrorix.haibao.sdk.framework.PoolLogoutListener;
import com.garrorix.haibao.sdk.framework.PoolPayInfo;
import com.garrorix.haibao.sdk.framework.PoolPayListener;
import com.garrorix.haibao.sdk.framework.PoolRoleInfo;
import com.garrorix.haibao.sdk.framework.PoolRoleListener;
import com.garrorix.haibao.sdk.framework.PoolSDKCallBackListener;
import com.garrorix.haibao.sdk.framework.PoolSdkHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the login, pay and role listener, so passing MainActivity.this to the SDK
 * routes those results back into the overrides below.
 */
public class MainActivity extends Activity implements PoolLoginListener, PoolPayListener, PoolRoleListener {
    private String game_url = "";
    private String TAG = "gameActivity";
    /**
     * These are the first argument of puresultcallback: 3 means the message is the login JSON, 4
     * means it is the SDK's error code.
     */
    private final int CODE_LOGIN_SUCCESS = 3;
    private final int CODE_LOGIN_FAILURE = 4;

    /**
     * Set when the SDK reports a different openid; while true, a login call from the page hands
     * over newPoolLoginInfo instead of opening the SDK login.
     */
    private boolean isSwitchAccount = false;
    private ZalrilinWebView mGameWebView;
    /**
     * Login info for the new account, kept across the page reload that follows an account switch.
     */
    private PoolLoginInfo newPoolLoginInfo;
    /**
     * The openid last passed to the page; empty means none yet, so the next SDK login counts as a
     * first login.
     */
    private String openid = "";


    private void initSdk() {
        // Only code 11 is acted on, so the WebView stays unconfigured and empty until the SDK
        // reports it; other codes are ignored.
        PoolSdkHelper.init(this, new PoolSDKCallBackListener() {

            @Override
            public void poolSdkCallBack(int code, String msg) {
                switch (code) {
                    case 11:
                        // SDK初始化成功后再加载游戏
                        initWebView();
                        break;
                    default:
                        break;
                }
            }
        });
        PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                // A logout clears the switch state and reloads the game. The page's next login
                // call then opens the SDK login, and its user is passed on as a first login.
                isSwitchAccount = false;
                openid = "";
                // The reload is posted because WebView methods must be called on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGameWebView.loadUrl(game_url);
                    }
                });

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mGameWebView.getSettings();
        webSettings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // If the package lookup fails, game_url stays empty, and isGameOrigin then rejects every
        // bridge call.
        try {
            ApplicationInfo appinfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            game_url = appinfo.metaData.getString("HB_GAME_URL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //加载游戏开始页面
        mGameWebView.loadUrl(game_url);
        mGameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading" + url);
                Uri uri = Uri.parse(url);
                boolean flag = false;
                // Custom-scheme URLs are consumed by returning true, so the WebView never tries to
                // navigate to them, even when the call is ignored just below.
                if (uri.getScheme().equals("puocopenapi")) {
                    flag = true;
                    // This checks the page currently shown, not the bridge URL, so only a page
                    // from the game's origin can trigger login, pay or role reports.
                    if (!isGameOrigin(view.getUrl())) {
                        Log.w(TAG, "ignored call from " + view.getUrl());
                        return flag;
                    }
                    String method = uri.getAuthority();
                    Log.d(TAG, method);
                    if ("login".equals(method)) {
                        // After an account switch the page has been reloaded, and its login call
                        // now receives the already-obtained new account rather than starting a
                        // fresh SDK login.
                        if (isSwitchAccount) {
                            loginCheck(newPoolLoginInfo);
                        } else {
                            //直接调登录
                            PoolSdkHelper.login("", MainActivity.this);
                        }
                    } else if ("pay".equals(method)) {
                        String serverID, serverName, roleID, roleName, roleLevel, amount, exchange, custom, productID, productName, productDesc;
                        // Each field is copied as a string from the query parameter of the same
                        // lower-case name; a missing parameter gives null, which is set on the pay
                        // info as is.
                        serverID = uri.getQueryParameter("serverid");
                        serverName = uri.getQueryParameter("servername");
                        roleName = uri.getQueryParameter("rolename");
                        roleID = uri.getQueryParameter("roleid");
                        roleLevel = uri.getQueryParameter("rolelevel");
                        amount = uri.getQueryParameter("amount");
                        exchange = uri.getQueryParameter("exchange");
                        custom = uri.getQueryParameter("custom");
                        productID = uri.getQueryParameter("productid");
                        productName = uri.getQueryParameter("productname");
                        productDesc = uri.getQueryParameter("productdesc");
                        PoolPayInfo poolPayInfo = new PoolPayInfo();
                        poolPayInfo.setAmount(amount);
                        poolPayInfo.setProductID(productID);
                        poolPayInfo.setProductName(productName);
                        poolPayInfo.setProductDesc(productDesc);

                        poolPayInfo.setRoleID(roleID);
                        poolPayInfo.setRoleLevel(roleLevel);
                        poolPayInfo.setRoleName(roleName);

                        poolPayInfo.setServerID(serverID);
                        poolPayInfo.setServerName(serverName);

                        poolPayInfo.setExchange(exchange);
                        poolPayInfo.setCustom(custom);
                        PoolSdkHelper.pay(poolPayInfo, MainActivity.this);
                    } else if ("createrole".equals(method) || "entergame".equals(method) || "roleuplevel".equals(method)) {
                        String serverID, serverName, roleID, roleName, roleLevel, timestamp;
                        serverID = uri.getQueryParameter("serverid");
                        serverName = uri.getQueryParameter("servername");
                        roleID = uri.getQueryParameter("roleid");
                        roleName = uri.getQueryParameter("rolename");
                        roleLevel = uri.getQueryParameter("rolelevel");
                        timestamp = uri.getQueryParameter("rolecreatetime");//创角时间
                        PoolRoleInfo poolRoleInfo = new PoolRoleInfo();
                        poolRoleInfo.setServerID(serverID);
                        poolRoleInfo.setServerName(serverName);
                        poolRoleInfo.setRoleID(roleID);
                        poolRoleInfo.setRoleName(roleName);
                        poolRoleInfo.setRoleLevel(roleLevel);
                        // rolecreatetime is parsed as a long; a missing or non-numeric value
                        // leaves the creation time at 0.
                        try {
                            poolRoleInfo.setRoleCTime(Long.valueOf(timestamp));
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "bad rolecreatetime " + timestamp);
                        }
                        // Fields the page doesn't send get fixed placeholder values.
                        poolRoleInfo.setRoleSex("无");
                        poolRoleInfo.setPartyName("无");
                        poolRoleInfo.setRoleType("无");
                        // For example, 1234567 ms becomes 1234 s.
                        poolRoleInfo.setRoleChangeTime(System.currentTimeMillis() / 1000);//转换结果为秒级
                        poolRoleInfo.setVipLevel("0");
                        poolRoleInfo.setDiamond("0");
                        poolRoleInfo.setMoneyType("钻石");
                        // The call types are 1 for entering the game, 2 for creating a role and 3
                        // for a level-up.
                        if ("createrole".equals(method)) {
                            Log.d(TAG, "createrole");
                            poolRoleInfo.setCallType("2");
                        } else if ("entergame".equals(method)) {
                            Log.d(TAG, "entergame");
                            poolRoleInfo.setCallType("1");
                        } else if ("roleuplevel".equals(method)) {
                            Log.d(TAG, "roleuplevel");
                            poolRoleInfo.setCallType("3");
                        }
                        PoolSdkHelper.submitRoleData(poolRoleInfo, MainActivity.this);
                    }//不需要处理其它方法

                } else {
                    // Any other scheme gets the default handling.
                    flag = super.shouldOverrideUrlLoading(view, url);
                }

                return flag;
            }


        });
        mGameWebView.setWebChromeClient(new WebChromeClient(){
        });
    }

    /**
     * Compares the scheme and host case-insensitively and the port exactly. Uri.getPort gives -1
     * when no port is written, so with a game URL that has no port, a page on the same host with
     * :443 written out is rejected. A null page URL or a null or empty game_url always fails. A
     * game URL with no host matches only pages that also have no host.
     */
    private boolean isGameOrigin(String pageUrl) {
        if (pageUrl == null || game_url == null || game_url.length() == 0) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri game = Uri.parse(game_url);
        String gameScheme = game.getScheme();
        String gameHost = game.getHost();
        if (gameScheme == null || !gameScheme.equalsIgnoreCase(page.getScheme())) {
            return false;
        }
        if (gameHost == null) {
            return page.getHost() == null;
        }
        return gameHost.equalsIgnoreCase(page.getHost()) && game.getPort() == page.getPort();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rLayout = new RelativeLayout(MainActivity.this);
        //创建一个RelativeLayout.LayoutParams
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created before initSdk runs, because the SDK's init callback configures
        // it and loads the game into it.
        mGameWebView = new ZalrilinWebView(this);
        mGameWebView.setLayoutParams(tvLayoutParams);
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //沉浸式状态栏实现
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        rLayout.addView(mGameWebView);
        this.setContentView(rLayout);
        //初始化SDK
        initSdk();
    }


    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super; the exit choice is left to either the SDK's dialog or the
        // local one.
        boolean ret = false;
        // 点返回键退出游戏按钮
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ret = false;
            // 查询插件是否提过了退出框
            if (PoolSdkHelper.hasExitDialog()) {
                // 如果有则调用退出框
                PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
                    @Override
                    public void onDialogResult(int code, String msg) {
                        // Only code 1 closes the activity and ends the process; any other result
                        // keeps the game running.
                        switch (code) {
                            case 1:
                                finish();
                                System.exit(0);
                                break;
                        }
                    }
                });
            } else {
                // 如果没有。手游弹出退出框。
                exitDialog(this);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 自定义退出对话框
     */
    private void exitDialog(Activity mActivity) {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(
                mActivity);
        exitDialog.setTitle("提示");
        exitDialog.setMessage("是否要退出游戏？");
        // Not cancelable, so only the two buttons close it, and Cancel does nothing beyond
        // dismissing it.
        exitDialog.setCancelable(false);
        exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });
        exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        exitDialog.show();

    }
    ///////////////////////////////////////////////////登录相关功能/////////////////////////////////////////////

    @Override
    public void onLoginFailed(String errcode) {
        // The SDK's error code is sent to the page as the message, with type 4.
        jsLoginCallback(CODE_LOGIN_FAILURE, errcode);
    }


    /**
     * Runs puresultcallback(type, 'msg') in the page on the UI thread. Backslashes are escaped
     * first so that the backslashes added for quotes and line breaks aren't doubled again: it's
     * becomes it\'s, and a\b becomes a\\b. Below API 18 the script runs through a javascript: URL,
     * otherwise through evaluateJavascript, whose return value is ignored. The log lines leave out
     * the message.
     */
    @SuppressLint("NewApi")
    public void jsLoginCallback(final int type, final String msg) {
        // 转义后放入单引号包围的js字符串
        final String jsMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //这里调用javascript的有参函数,调用带返回值的js函数
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mGameWebView.loadUrl("javascript:puresultcallback(" + type + ",'" + jsMsg + "')");
                    Log.d(TAG, "javascript:puresultcallback(" + type + ")");

                } else {
                    mGameWebView.evaluateJavascript("javascript:puresultcallback(" + type + ",'" + jsMsg + "')", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                        }
                    });
                    Log.d(TAG, "javascript:puresultcallback(" + type + ")");
                }

            }
        });

    }

    @Override
    public void onLoginSuccess(PoolLoginInfo loginInfo) {
        // An empty openid means a first login or one after a logout, so it is passed straight to
        // the page. A different openid means an account switch, which is handled by reloading the
        // page and waiting for its login call. If the openid equals the stored one, neither branch
        // runs and the page gets no callback.
        if (openid.equals("")) {

            isSwitchAccount = false;
            loginCheck(loginInfo);

        } else if (!openid.equals(loginInfo.getOpenID())) {
            //OpenID已经改变说明切换了用户,
            isSwitchAccount = true;
            newPoolLoginInfo = loginInfo;
            //注销掉原来的用户
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //通知H5游戏注销掉原来的用户
                    mGameWebView.loadUrl(game_url);
                }
            });
        }
    }

    /**
     * Stores the openid before building the JSON, so later SDK logins compare against it. The page
     * receives {openId, serverSign, userType, timestamp} with type 3. If building the JSON throws,
     * openid is still updated but nothing is sent.
     */
    private void loginCheck(PoolLoginInfo loginInfo) {
        openid = loginInfo.getOpenID();
        String userType = loginInfo.getUserType();
        String openId = loginInfo.getOpenID();
        String timestamp = loginInfo.getTimestamp();
        String serverSign = loginInfo.getServerSign();
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("openId", openId);
            userJson.put("serverSign", serverSign);
            userJson.put("userType", userType);
            userJson.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        jsLoginCallback(CODE_LOGIN_SUCCESS, userJson.toString());
    }


    ///////////////////////////////////////////登录相关结束//////////////////////////////////////////////


    ///////////////////////////////////////////支付相关功能////////////////////////////////////////////
    @Override
    public void onPayFailed(String code, String msg) {
        //支付失败信息
    }

    @Override
    public void onPaySuccess(String s) {
        //支付成功信息
    }

    ///////////////////////////////////////////支付相关结束////////////////////////////////////////////

    ////////////////////////////////////////角色相关功能///////////////////////////////////////////////
    @Override
    public void onRoleDataSuccess(String msg) {

        //提交角色数据成功
    }
    ////////////////////////////////////////角色相关结束///////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
        // This and each lifecycle or result hook below forwards to PoolSdkHelper after the
        // framework's super call.
        PoolSdkHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        PoolSdkHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PoolSdkHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PoolSdkHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PoolSdkHelper.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PoolSdkHelper.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PoolSdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PoolSdkHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PoolSdkHelper.onWindowFocusChanged(hasFocus);
    }


}
