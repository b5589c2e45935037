/*
 * Callback that the cancel-list screen's context implements to receive the position of the tapped
 * row.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

public interface CancelItemListener {

    public void onCancel(int position);
}
