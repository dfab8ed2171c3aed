/*
 * Full-screen loading dialog that shows one tip line and a percent text. A Handler on the main
 * looper runs a runnable that shows the next tip and posts itself again every three seconds,
 * wrapping around the array. setTips restarts that loop and dismissSplash stops it before closing.
 * The remaining setters only change the two texts' color and visibility and the root's background.
 */
package com.zendenex.chaowei;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class SplashDialog extends Dialog {

    // 每条提示语显示的时长
    private static final long TIP_INTERVAL = 3000;

    /**
     * Bound to the main looper, so tip updates touch the views on the UI thread whichever thread
     * created the dialog.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final TextView mTipText;
    private final TextView mPercentText;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    // 按顺序轮流显示提示语
    private final Runnable mNextTip = new Runnable() {
        public void run() {
            // With an empty array the runnable returns without posting itself again, so the
            // rotation stops.
            if (mTips.length == 0) {
                return;
            }
            mTipText.setText(mTips[mTipIndex]);
            // Wraps around. With two tips the index goes 0, 1, 0, and each call shows the tip at
            // the old index.
            mTipIndex = (mTipIndex + 1) % mTips.length;
            // Self-reposting: only removeCallbacks in dismissSplash or setTips ends the loop.
            mHandler.postDelayed(this, TIP_INTERVAL);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        mRoot = findViewById(R.id.splash_root);
        mTipText = findViewById(R.id.tip_text);
        mPercentText = findViewById(R.id.percent_text);
    }

    public void dismissSplash() {
        // Stops the loop first, so no tip update stays queued after the dialog is gone.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTipText.setTextColor(color);
        mPercentText.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setTips(String[] tips) {
        // Without this, a second setTips would start a second loop beside the first, and tips
        // would change twice as often.
        mHandler.removeCallbacks(mNextTip);
        // The caller's array is kept, not copied. A null array would throw at mTips.length when
        // the runnable runs.
        mTips = tips;
        mTipIndex = 0;
        // Runs at once, so the first tip appears now rather than after the first three-second
        // interval.
        mNextTip.run();
    }

    public void setPercent(int percent) {
        // An int percent, for example 42, is shown as "42%".
        mPercentText.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        // GONE rather than INVISIBLE, so hidden texts also take no layout space.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTipText.setVisibility(visibility);
        mPercentText.setVisibility(visibility);
    }
}
