package app.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer for callers that act only when it finishes.
 */
public abstract class CountdownTimer extends CountDownTimer {

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Left empty so subclasses need only implement onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
