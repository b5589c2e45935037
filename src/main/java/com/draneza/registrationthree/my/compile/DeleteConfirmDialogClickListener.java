/*
 * On click, builds and shows a confirmation dialog asking whether to delete this patient; its
 * delete button calls back into the activity to delete, while its cancel button does nothing
 * beyond the dialog closing.
 */
package com.draneza.registrationthree.my.compile;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmDialogClickListener implements View.OnClickListener {

    final MyjiuzhenrenActivity activity;

    DeleteConfirmDialogClickListener(MyjiuzhenrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("是否确定删除该就诊人？");
        builder.setPositiveButton("删除", new DeleteConfirmPositiveListener(this));
        builder.setNegativeButton("取消", new DeleteConfirmNegativeListener(this));
        builder.create().show();
    }
}
