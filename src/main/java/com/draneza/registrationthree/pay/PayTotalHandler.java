/*
 * Handler that, for messages with what 1, reads the adapter's total, rounds it to two decimal
 * places and stores it in totalAmount. It then shows that value as the total label followed by the
 * yuan unit. Other messages are ignored.
 */
package com.draneza.registrationthree.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.math.BigDecimal;

class PayTotalHandler extends Handler {
   final PayActivity owner;

   PayTotalHandler(PayActivity activity) {
      this.owner = activity;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
         case 1:
            BigDecimal decimal = new BigDecimal(this.owner.adapter.getTotalAmount());
            // The value goes through BigDecimal so that the displayed total has at most two
            // decimal places.
            this.owner.totalAmount = Double.valueOf(decimal.setScale(2, 4).doubleValue());
            TextView totalText = this.owner.totalText;
            StringBuilder builder = (new StringBuilder("合计：")).append(String.valueOf(this.owner.totalAmount));
            String label = builder.append("元").toString();
            totalText.setText(label);
         default:
      }
   }
}
