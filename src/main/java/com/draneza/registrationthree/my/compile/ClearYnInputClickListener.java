/*
 * On click, sets the activity's phone input to empty text and hides its clear button with GONE, so
 * the button takes no layout space.
 */
package com.draneza.registrationthree.my.compile;

import android.view.View;

class ClearYnInputClickListener implements View.OnClickListener {

    final MyynjiuzhenrenActivity activity;

    ClearYnInputClickListener(MyynjiuzhenrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.phoneEdit.setText("");
        this.activity.clearButton.setVisibility(View.GONE);
    }
}
