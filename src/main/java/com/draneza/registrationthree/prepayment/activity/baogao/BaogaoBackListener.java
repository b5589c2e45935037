/*
 * Click listener that closes the Testbaogao activity passed to its constructor whenever its view
 * is clicked.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.view.View;

class BaogaoBackListener implements View.OnClickListener {
    final Testbaogao activity;

    BaogaoBackListener(Testbaogao activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
