/*
 * Favorite button handler for a report details screen: it adds the report to favorites or removes
 * it, and keeps the button text and the collected flag matched to the result.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.view.View;
import android.widget.Toast;

class DetailsFavoriteListener implements View.OnClickListener {
    final TestbaogaodetailsActivity activity;

    DetailsFavoriteListener(TestbaogaodetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the screen was opened from the favorites list, a successful removal closes the
        // screen rather than toggling the button.
        if(activity.fromCollectReport){
            if (activity. removeFromFavorites()) {

                activity.finish();
            } else {
                Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (activity.collected) {
            // The text and flag change only when the call returns true; on false a toast reports
            // the failure and the state stays as it was.
            if (activity.removeFromFavorites()) {
                activity.favoriteButton.setText("收藏");
                activity.collected = false;
            } else {
                Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (activity.addToFavorites()) {
                activity.favoriteButton.setText("取消收藏");
                activity.collected = true;
            } else {
                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
