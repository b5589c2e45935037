/*
 * Shows the seconds remaining on the verification code button for ticks 0 to 58, and at tick 59
 * makes the button clickable again with the resend text.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Handler;
import android.os.Message;

class DebitConfirmedCountdownHandler extends Handler
{
    private final HNDebitConfirmedAcitvity activity;

    DebitConfirmedCountdownHandler( HNDebitConfirmedAcitvity a )
    {
        this.activity = a;
    }

    @Override
    public void handleMessage( Message msg )
    {
        int i = Integer.parseInt(msg.what + "");
        if ("59".equals(i + ""))
        {
            activity.sendCodeButton.setClickable(true);
            activity.sendCodeButton.setText("重新获取验证码");
        }
        else
        {
            // Tick 10 gives 49 seconds left.
            activity.sendCodeButton.setText((59 - i) + "秒后重新获取");
        }
    }
}
