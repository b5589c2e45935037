/*
 * Normalises the top-up amount field while it is edited. The watcher reads and rewrites the owner
 * activity's amountEdit rather than using the text passed in. The callback that rewrites must run
 * after each change so that the decimal limit and the cursor position are enforced on every
 * keystroke.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the top-up amount to at most two decimals; a leading "." becomes "0.".
 */
class ZhuyuanmoneyAmountWatcher implements TextWatcher {
    final ZhuyuanmoneyActivity owner;

    ZhuyuanmoneyAmountWatcher(ZhuyuanmoneyActivity owner) { this.owner = owner; }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText amountEdit = owner.amountEdit;
        // Example: typing "." into an empty field turns it into "0.". The setText call fires this
        // watcher again, and on that pass the text no longer starts with ".".
        if (amountEdit.getText().toString().trim().startsWith(".")) {
            amountEdit.setText("0.");
        }
        String formatNumber = amountEdit.getText().toString().trim();
        // Example: "12.345" splits into "12" and "345"; the second part has three digits, so the
        // field becomes "12.34". "12." splits into one part, because split drops the trailing
        // empty string, and is left as it is.
        String[] point = formatNumber.split("\\.");
        if (point.length == 2 && point[1].length() > 2) {
            amountEdit.setText(point[0] + "." + point[1].substring(0, 2));
        }
        // Moves the cursor to the end on every change, whether or not the text was rewritten.
        Selection.setSelection(amountEdit.getText(), amountEdit.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
