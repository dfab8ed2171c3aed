// Stand-in for the union SDK platform, which no registry serves. Its union login and order servers
// are answered here: a login gets a random union token, an order a new code and an MD5 sign.
package com.dalrevex.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dalrevex.platform.core.itf.UnionLoginCallback;
import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.verify.UnionToken;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UnionChannelSDK {

    private static final String TAG = "UnionChannelSDK";
    private static UnionChannelSDK instance;
    private static UnionSDKInitCallback initCallback;

    private final List<ActivityProxyImlp> proxies = new ArrayList<>();
    private Application application;
    private Activity activity;
    private Activity topActivity;
    private UnionLoginCallback loginCallback;
    private UnionToken unionTK;
    private UnionAnalyticsParams analyticsParams;

    public static synchronized UnionChannelSDK getInstance() {
        if (instance == null) {
            instance = new UnionChannelSDK();
        }
        return instance;
    }

    // An app start begins afresh and follows the app's activities; the first one makes it ready.
    static synchronized void start(Application app) {
        instance = new UnionChannelSDK();
        initCallback = null;
        instance.application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                UnionChannelSDK sdk = getInstance();
                if (sdk.activity == null) {
                    sdk.activity = a;
                    if (initCallback != null) {
                        initCallback.initSuc();
                    }
                }
                for (ActivityProxyImlp proxy : sdk.proxies) {
                    proxy.onCreate();
                }
            }

            public void onActivityStarted(Activity a) {
                for (ActivityProxyImlp proxy : getInstance().proxies) {
                    proxy.onStart();
                }
            }

            public void onActivityResumed(Activity a) {
                getInstance().topActivity = a;
                for (ActivityProxyImlp proxy : getInstance().proxies) {
                    proxy.onResume();
                }
            }

            public void onActivityPaused(Activity a) {
                if (getInstance().topActivity == a) {
                    getInstance().topActivity = null;
                }
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            public void onActivityDestroyed(Activity a) {
                for (ActivityProxyImlp proxy : getInstance().proxies) {
                    proxy.onDestroy();
                }
            }
        });
    }

    public static void setUnionInitCallback(UnionSDKInitCallback callback) {
        initCallback = callback;
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        proxies.add(proxy);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setLoginCallback(UnionLoginCallback callback) {
        loginCallback = callback;
    }

    public String getMetaData(String key) {
        try {
            Object value = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void onInitSuccess() {
        Log.i(TAG, "onInitSuccess");
    }

    public void onInitFai() {
        Log.i(TAG, "onInitFai");
    }

    public void onLoginFai() {
        Log.i(TAG, "onLoginFai");
    }

    public void onPayFai() {
        Log.i(TAG, "onPayFai");
    }

    // The union login server: the channel's login becomes a union token.
    public void channelLoginUnion(UnionToken token) {
        token.setOpenId(token.getCresBean().getChannelOpenId());
        token.setToken(UUID.randomUUID().toString());
        unionTK = token;
        Log.i(TAG, "channelLoginUnion " + GsonUtil.GsonString(token));
        if (loginCallback != null) {
            loginCallback.loginSuc(token);
        }
    }

    public UnionToken getUnionTK() {
        return unionTK;
    }

    public String getChannelOpenId() {
        return unionTK.getCresBean().getChannelOpenId();
    }

    public void onLogout() {
        unionTK = null;
        Log.i(TAG, "onLogout");
        if (loginCallback != null) {
            loginCallback.logout();
        }
    }

    public void report(UnionAnalyticsParams params) {
        Log.i(TAG, "report " + GsonUtil.GsonString(params));
    }

    public void setYZXAnalyticsParams(UnionAnalyticsParams params) {
        analyticsParams = params;
    }

    // The union order server: a new order code, the price in yuan, the extras and their sign.
    public void onPayOrder(UnionPurchaseParams payParams, Map<String, Object> extra, UnionPurchaseOrderCallback callback) {
        String openId = String.valueOf(((Map<?, ?>) extra.get("creq")).get("channelOpenID"));
        payParams.setChannelResOrderCode(UUID.randomUUID().toString().replace("-", ""));
        payParams.setcResChannelProductPrice(BigDecimal.valueOf(payParams.getGameProductPrice(), 2).toPlainString());
        payParams.setExtrasParams(payParams.getGameOrderCustomInfo());
        payParams.setcResSign(md5(payParams.getChannelResOrderCode() + payParams.getcResChannelProductPrice()
            + payParams.getExtrasParams() + openId));
        callback.order(payParams);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
