/*
 * Deferred call that sets a UISwitchButton to a fixed checked state; animationStep posts it when
 * the thumb reaches either end.
 */
package com.draneza.registrationthree.view;

class CheckRunnable implements Runnable {  
	  
    final UISwitchButton switchButton;  
  
    private final boolean checked;  
  
    CheckRunnable(UISwitchButton switchButton, boolean checked) {  
        this.switchButton = switchButton;  
        this.checked = checked;  
    }  
  
    @Override
    public void run() {  
        switchButton.setChecked(checked);  
    }  
}
