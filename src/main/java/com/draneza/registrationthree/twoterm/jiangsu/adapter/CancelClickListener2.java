package com.draneza.registrationthree.twoterm.jiangsu.adapter;

public abstract interface CancelClickListener2 {

	public void onCancel(int position);
}
