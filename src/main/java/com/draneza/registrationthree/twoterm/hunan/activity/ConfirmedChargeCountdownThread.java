/*
 * Background countdown that sleeps one second before each tick and posts ticks 0 through 59 to the
 * activity's handler, so the button updates run on the handler's thread.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Message;

class ConfirmedChargeCountdownThread extends Thread
{
    private final HNConfirmedChargeActivity activity;

    ConfirmedChargeCountdownThread( HNConfirmedChargeActivity a )
    {
        this.activity = a;
    }

    @Override
    public void run()
    {
        int i = 0;
        while ( i != 60 )
        {
            try
            {
                sleep( 1000 );
                Message message = new Message();
                message.what = i;
                activity.handler.sendMessage( message );
                i++;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                // Any exception, such as an interrupt during sleep, ends the countdown early.
                break;
            }
        }
    }
}
