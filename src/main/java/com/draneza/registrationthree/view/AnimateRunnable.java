/*
 * Drives UISwitchButton's thumb animation: while animating is set, each run advances one step and
 * queues itself for the next frame, and the loop ends once animationStep clears the flag.
 */
package com.draneza.registrationthree.view;

final class AnimateRunnable implements Runnable {  
	  
    final UISwitchButton switchButton;  
  
    AnimateRunnable(UISwitchButton switchButton) {  
        this.switchButton = switchButton;  
    }  
  
    @Override
    public void run() {  
        if (switchButton.animating) {  
            switchButton.animationStep();  
            switchButton.postAnimationFrame(this);  
        }  
    }  
}
