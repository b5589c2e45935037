/*
 * Callback contract that receives a single int position.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

public interface OnPositionSelectListener {
    public void onPositionSelected(int position);
}
