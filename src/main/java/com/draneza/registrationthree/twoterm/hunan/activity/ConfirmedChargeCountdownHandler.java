/*
 * Turns countdown ticks 0 to 59 into the SMS button's label, and at tick 59 makes the button
 * clickable again with the resend text.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Handler;
import android.os.Message;

class ConfirmedChargeCountdownHandler extends Handler
{
    private final HNConfirmedChargeActivity activity;

    ConfirmedChargeCountdownHandler( HNConfirmedChargeActivity a )
    {
        this.activity = a;
    }

    @Override
    public void handleMessage( Message msg )
    {
        int i = Integer.parseInt( msg.what + "" );
        if ( "59".equals( i + "" ) )
        {
            activity.sendSmsButton.setClickable( true );
            activity.sendSmsButton.setText("重新获取验证码");
        }
        else
        {
            // Tick 0 shows 59 seconds left, and tick 58 shows 1.
            activity.sendSmsButton.setText(59 - i + "秒后重新获取");
        }
    }
}
