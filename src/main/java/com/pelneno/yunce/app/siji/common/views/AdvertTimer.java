/*
 * A TextView that counts down whole seconds by posting itself back to its own message queue once a
 * second while the run flag is set. setTimes loads day, hour, minute and second, but only the
 * second count is shown and decremented. When that count drops below zero the flag clears, no
 * further post is made and the Finish listener is told. stopRun only clears the flag, so the
 * already posted tick ends the loop.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *广告计时器
 */
public class AdvertTimer extends TextView implements Runnable {


    /**
     * 天
     */
    private long mday;
    /**
     * 时
     */
    private long mhour;
    /**
     * 分
     */
    private long mmin;
    /**
     * 秒
     */
    private long msecond;
    private boolean run = false;

    public AdvertTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects at least four entries in the order day, hour, minute, second; a shorter array
     * throws.
     */
    public void setTimes(long[] times) {
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        run = true;
        run();
    }

    public void stopRun() {
        run = false;
    }

    @Override
    public void run() {
        if (run) {
            String strTime = "";
            strTime +=msecond+"秒";
            setText(strTime.toString());
            ComputeTime();
            // Clears any pending tick before posting a new one, so calling beginRun again while
            // running does not start a second, faster loop.
            removeCallbacks(this);
            if (run) {
                postDelayed(this, 1000);
            }
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * 秒数减一，倒计时结束时停止并回调
     */
    private void ComputeTime() {
        // With msecond 3 the view shows 3, 2, 1, then 0 about three seconds after the start; that
        // tick drops the count to -1 and finishes.
        msecond--;
        if (msecond < 0) {
            run = false;
            if(mFinish!=null){
                mFinish.onFinish();
            }
        }
    }
    private Finish mFinish;
    public void setOnFinishListener(Finish f){
        mFinish = f;
    }

    public interface Finish{
        void onFinish();
    }
}
