/*
 * Connects the platform's UnionChannelSDK to UCGameSdk in both directions. Platform actions (init,
 * login, logout, role report, exit, purchase) become UCGameSdk calls made with the platform's
 * current activity. Results come back through the annotated receiver, which reports them to
 * UnionChannelSDK. init() must run first: it sets this object as the init callback and registers
 * an activity proxy. initSuc() registers the receiver and starts UC initialization, and the
 * proxied activity's onDestroy unregisters the receiver.
 */
package com.dalrevex.channel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dalrevex.platform.core.ActivityProxyImlp;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.verify.UnionToken;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UnionChannelUtils implements UnionSDKInitCallback {

    public SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            UnionChannelSDK.getInstance().onInitSuccess();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            UnionChannelSDK.getInstance().onInitFai();
        }

        // An account switch request is handled exactly like a logout.
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            UnionChannelSDK.getInstance().onLogout();
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The sid serves as both the channel open id and the channel token; the token is then
            // passed to channelLoginUnion.
            UnionToken token = new UnionToken();
            UnionToken.CresBean cres = new UnionToken.CresBean();
            cres.setChannelOpenId(sid);
            cres.setChannelToken(sid);
            token.setCresBean(cres);
            UnionChannelSDK.getInstance().channelLoginUnion(token);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            UnionChannelSDK.getInstance().onLoginFai();
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            UnionChannelSDK.getInstance().onLogout();
        }

        // A failed logout triggers no platform callback.
        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        @Subscribe(event = 15)
        private void onExit(String desc) {
            // Opens the home screen and then kills this process. getActivity() must return a
            // non-null activity here, or startActivity throws before the kill.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(home);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
            // 继续游戏
        }

        // Creating the order triggers no platform callback; only the user-exit case below reports
        // an outcome.
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {

        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // 充值界面用户取消
            UnionChannelSDK.getInstance().onPayFai();
        }

    };

    /**
     * Created lazily by getInstance with a double-checked lock, so concurrent first calls share
     * one object.
     */
    public static UnionChannelUtils instance;

    public static UnionChannelUtils getInstance() {
        if (instance == null) {
            synchronized (UnionChannelUtils.class) {
                if (instance == null) {
                    instance = new UnionChannelUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return UnionChannelSDK.getInstance().getActivity();
    }

    /**
     * Order matters: the init callback is set before the proxy is registered. The proxy's
     * onDestroy does not call super and only unregisters the receiver added in initSuc.
     */
    public void init() {
        UnionChannelSDK.setUnionInitCallback(this);
        UnionChannelSDK.getInstance().registerActivity(new ActivityProxyImlp() {

            @Override
            public void onResume() {
                super.onResume();
                Activity activity = UnionChannelSDK.getInstance().getTopActivity();
                if (activity != null) {
                    Log.d("setUnionInitCallback", "onResume: " + activity.getClass().getName());
                }
            }

            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onDestroy() {
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
            }
        });
    }

    @Override
    public void initSuc() {
        // Registering the receiver before initSdk ensures the init success and failure events (1
        // and 2) have a handler.
        try {
            //注册SDK事件监听器
            UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
            //创建初始化参数实例
            ParamInfo gameParamInfo = new ParamInfo();
            String GAMEID = UnionChannelSDK.getInstance().getMetaData("GAMEID");
            // GAMEID must contain an underscore followed by a numeric part. For example,
            // "ab_12345" splits into ["ab","12345"], and index 1 gives 12345. A value without an
            // underscore or with a non-numeric part throws an exception that this catch does not
            // handle, and onInitFai is not called.
            gameParamInfo.setGameId(Integer.valueOf(GAMEID.split("_")[1]));
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            //创建SDK参数实例.
            SDKParams sdkParams = new SDKParams();
            //将初始化参数放入到SDK参数实例中
            sdkParams.put("gameParams", gameParamInfo);
            //调用SDK初始化方法
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            UnionChannelSDK.getInstance().onInitFai();
        }
    }

    /**
     * Any exception here reports a login failure immediately. A successful login arrives later
     * through the event 4 handler.
     */
    public void login() {
        try {
            UCGameSdk.defaultSdk().login(getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
            UnionChannelSDK.getInstance().onLoginFai();
        }
    }

    /**
     * Exceptions are only logged. The logout result arrives through events 13 and 14.
     */
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * The logout event that follows leads to onLogout.
     */
    public void switchAccount() {
        logout();
    }

    /**
     * The params go to the platform first and are stored there, then are submitted to UC as role
     * data.
     */
    public void report(UnionAnalyticsParams params) {
        UnionChannelSDK.getInstance().report(params);
        UnionChannelSDK.getInstance().setYZXAnalyticsParams(params);
        // roleCTime is set to the current time, not the role's real creation time. Dividing
        // milliseconds by 1000 gives the 10-digit seconds value the key expects, e.g.
        // 1700000000123 becomes 1700000000.
        long nowTimeStamp = System.currentTimeMillis() / 1000L;
        SDKParams sdkParams = new SDKParams();
        //角色id
        sdkParams.put("roleId", params.getRoleId());
        //角色名称
        sdkParams.put("roleName", params.getRoleName());
        //角色等级
        sdkParams.put("roleLevel", params.getRoleLevel());
        //角色创建时间 10位数字 单位秒
        sdkParams.put("roleCTime", nowTimeStamp);
        //游戏分区ID
        sdkParams.put("zoneId", params.getServerId());
        //游戏分区名称
        sdkParams.put("zoneName", params.getServerName());
        // Submission failures are logged and nothing is reported to the platform.
        try {
            UCGameSdk.defaultSdk().submitRoleData(getActivity(), sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user's choice arrives through event 15 (exit) or event 16 (cancel).
     */
    public void exit() {
        try {
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchasing has two steps: first a platform order request carrying the channel open id from
     * the stored login token, then a UC payment made from the order the platform returns.
     */
    public void purchase(UnionPurchaseParams payParams) {

        Map<String, Object> params = new WeakHashMap<>();
        Map<String, Object> creqMap = new WeakHashMap<>();
        creqMap.put("channelOpenID", UnionChannelSDK.getInstance().getUnionTK().getCresBean().getChannelOpenId());
        params.put("creq", creqMap);
        UnionChannelSDK.getInstance().onPayOrder(payParams, params, new UnionPurchaseOrderCallback() {
            @Override
            public void order(UnionPurchaseParams order) {
                // Maps the platform order's fields to UC pay keys. The sign comes ready-made from
                // the platform response and is labeled MD5.
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("callbackInfo", order.getExtrasParams());
                paramMap.put("amount", order.getcResChannelProductPrice());
                paramMap.put("cpOrderId", order.getChannelResOrderCode());
                paramMap.put("accountId", UnionChannelSDK.getInstance().getChannelOpenId());
                paramMap.put("signType", "MD5");
                paramMap.put("sign", order.getcResSign());
                SDKParams sdkParams = new SDKParams();
                sdkParams.putAll(paramMap);
                Log.d("TAG", "order: " + GsonUtil.GsonString(sdkParams));
                try {
                    // If the call throws, the platform gets a pay failure; a user cancel is
                    // reported separately through event 8.
                    UCGameSdk.defaultSdk().pay(getActivity(), sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    UnionChannelSDK.getInstance().onPayFai();
                }
            }
        });
    }
}
