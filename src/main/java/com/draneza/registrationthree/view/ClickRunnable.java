/*
 * Deferred call that performs a click on a UISwitchButton; the button posts it when a touch counts
 * as a tap.
 */
package com.draneza.registrationthree.view;

class ClickRunnable implements Runnable {  
	  
    final UISwitchButton switchButton;  
  
    ClickRunnable(UISwitchButton switchButton) {  
        this.switchButton = switchButton;  
    }  
  
    @Override
    public void run() {  
        switchButton.performClick();  
    }  
}
