/*
 * Background thread that runs while the ClockView's running flag is set. Once a second, it checks
 * whether the view's window position lies inside the screen bounds, and if so posts the view's
 * refresh runnable to its handler so the update runs on that handler's thread.
 */
package com.s9.customwidget.clock;

final class VisibilityPoller extends Thread {
	final ClockView clockView;
	
	private VisibilityPoller(ClockView clockView) {
		this.clockView = clockView;
	}

	VisibilityPoller(ClockView clockView, byte unused) {
		this(clockView);
	}

    @Override
    public void run() {
    	while (clockView.running) {  
            if (clockView.refreshRunnable != null && clockView.handler != null) {
                int[] location = new int[2];
                clockView.getLocationInWindow(location);
                if(location[0] > 0 && location[0] <= clockView.screenWidth &&
                		location[1] > 0 && location[1] <= clockView.screenHeight){
                    //when the widget is on desktop, refresh itself
                	clockView.handler.post(clockView.refreshRunnable);
                }
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {}
    	} 
    }
}
