/*
 * Handles a tap in the card chooser: unless the tapped card is already selected, it selects that
 * card in the activity, updates the header text and reloads the queue records from page 1.
 */
package com.draneza.registrationthree.queuing.activity;

import android.content.DialogInterface;

class CardChooseClickListener
        implements android.content.DialogInterface.OnClickListener
{

    CardChooseClickListener(QueuingActivity queuingActivity, String[] cardLabels)
    {
        owner = queuingActivity;
        this.cardLabels = cardLabels;
    }

    /**
     * which indexes the full labels, while the dialog lists the short ones; both arrays are filled
     * in one loop, so the same index names the same card.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        // 选中当前已选的就诊卡时不做处理
        if (cardLabels[which].contains(owner.patientName)
                && cardLabels[which].contains(owner.cardDisplayNo))
        {
        }
        else
        {
            owner.selectCardByLabel(cardLabels[which]);
            String displayName = (new StringBuilder(String.valueOf(owner.patientName))).append("\u0028")
                    .append(owner.cardDisplayNo.substring(owner.cardDisplayNo.length() - 4))
                    .append("\u0029").toString();
            owner.patientNameView.setText(displayName);
            owner.page = 1;
            // Emptying the list makes the next orders reply replace it rather than append to it.
            owner.registrations.clear();
            owner.loadQueueOrders();
            dialog.dismiss();
        }
    }

    final QueuingActivity owner;
    private final String cardLabels[];
}
