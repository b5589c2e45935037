/*
 * Closes the queuing screen when the header's left button, which bindListeners wires to this
 * class, is tapped.
 */
package com.draneza.registrationthree.queuing.activity;

import android.view.View;

class FinishClickListener
        implements android.view.View.OnClickListener
{

    FinishClickListener(QueuingActivity activity)
    {
        owner = activity;
    }

    public void onClick(View view)
    {
        owner.finish();
    }

    final QueuingActivity owner;
}
