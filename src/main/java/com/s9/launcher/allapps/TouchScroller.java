/*
 * Turns raw touch events into a vertical drag state machine with the states IDLE, DRAGGING and
 * FLINGING, and forwards drag offsets and the release velocity to a ScrollListener. onTouchEvent
 * drives everything: ACTION_DOWN resets the accumulated deltas and the velocity, ACTION_MOVE
 * updates a smoothed velocity and starts a drag once the vertical move passes the touch slop in an
 * allowed direction, and ACTION_UP or ACTION_CANCEL turns a drag into a fling. setState holds the
 * side effects of each transition. The listener must be assigned before events arrive, and
 * setDirection must be called before any drag can start, because direction starts at 0.
 */
package com.s9.launcher.allapps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * track touch screen scrolling
 */
public final class TouchScroller {
	/**
	 * Receives drag start, drag offsets and fling velocity. It has no setter, so it is assigned
	 * directly through package access.
	 */
	ScrollListener listener;

	/**
	 * reset() returns to IDLE without any listener call, because setState only notifies on
	 * entering DRAGGING or FLINGING.
	 */
	private int state = ScrollState.IDLE;
	
	// 触发拖动的最小滑动距离
	private float touchSlop;
	
	/**
	 * 允许的拖动方向（位掩码：1 向上，2 向下）
	 */
	private int direction;

	/**
	 * 惯性滑动时能否重新开始拖动
	 */
	private boolean flag;
	
	/**
	 * 累计移动距离
	 */
	private float deltaX, deltaY, lastDeltaY;
	
	/**
	 * 滑动的速度
	 */
	private float velocity;
	
	/**
	 * Slop taken off deltaY before it is reported, so the reported offset starts near 0. For
	 * example, with a slop of 8 and a downward deltaY of 10, offset is 8 and the listener sees 2.
	 */
	private float offset;
	
	private float downX, downY;
	
	private float lastY;
	
	private long lastEventTime;
	
	public TouchScroller(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	 private void setState(int newState) {
	        if (newState == ScrollState.DRAGGING) {
	        	// A re-grab during a fling comes from ACTION_DOWN, where deltaY was just reset to
	        	// 0, so no slop is subtracted.
	        	if(state == ScrollState.FLINGING && flag) {
		            offset = 0;
	        	}
	            // Subtract the slop so the drag does not jump when it starts
	            else if (deltaY > 0) {
	                offset = touchSlop;
	            } else {
	                offset = -touchSlop;
	            }
	            
	            // State still holds the old value here. Starting a drag from IDLE or from FLINGING
	            // notifies drag start.
	            if (state == ScrollState.IDLE) {
	                notifyDragStart();
	            }else if (state == ScrollState.FLINGING
	            		){
	                notifyDragStart();
	            }
	        }
	        
	        
	        // animate is true only when the speed exceeds 1 px per ms.
	        if (newState == ScrollState.FLINGING) {
	            // Hand the release velocity over to the listener
	        	listener.onScrolled(velocity, Math.abs(velocity) > 1);
	        }

	        state = newState;
	    }

	private boolean notifyDragStart() {
	    listener.onDragStart();
	    return true;
	}
	
    /**
     * Returns px per ms. When no earlier sample exists, the first sample is taken as is; otherwise
     * it is blended in with alpha = dt / (15.915494 + dt). For example, at dt = 16 ms, alpha ≈
     * 0.50, so old and new samples count about equally.
     */
    public final float updateVelocity(float deltaY, long eventTime) {
    	float newVelocity = 0; 
        long lastTime = lastEventTime;
        lastEventTime = eventTime;

        float timeElapsed = (float) (lastEventTime - lastTime);
        // Two events with the same timestamp give a new sample of 0 and alpha 0, so a running
        // velocity stays unchanged.
        if (timeElapsed > 0) {
            newVelocity = (deltaY) / timeElapsed;
        }
		if (Math.abs(velocity) < 0.001f) {
		    velocity = newVelocity;
		} else {
		    // Low-pass filter over the sampled velocities
		    final float report = 15.915494f;
		    float alpha = timeElapsed / (report + timeElapsed);
		    velocity = velocity * (1 - alpha) + newVelocity * alpha;
		}
        return velocity;
    }

	/**
	 * orient is a bitmask: 1 allows upward drags (deltaY < 0) and 2 allows downward drags (deltaY
	 * > 0). user decides whether a touch during a fling grabs the content at once.
	 */
	public final void setDirection(int orient, boolean user) {
		direction = orient;
		flag = user;
	}
	
	public final boolean isActive() {
	    return state == ScrollState.DRAGGING || state == ScrollState.FLINGING;
	}
	
	public final boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();

		switch (action) {
	    case MotionEvent.ACTION_DOWN:
	        downX = event.getX();
	    	downY = event.getY();
	    	lastDeltaY = 0;
	    	deltaY = 0;
	    	velocity = 0;
	    	lastEventTime = event.getEventTime();
	    	// A grab during a fling skips the slop test and becomes a drag immediately.
	    	if (state == ScrollState.FLINGING) {
	            if(this.flag) {
	    	        setState(ScrollState.DRAGGING);
	            }
	    	}
	    	break;
	    case MotionEvent.ACTION_MOVE: 
	    	deltaX = event.getX() - downX;
	    	deltaY = event.getY() - downY;
            boolean triggerFling = false;
            // lastY was set to the DOWN position at the end of the previous call, so the first
            // sample is measured from the finger-down point.
            updateVelocity(event.getY() - lastY, event.getEventTime());
            if (state != ScrollState.DRAGGING) { 
                // For example, with a slop of 8, deltaX 3 and deltaY 10 pass only if bit 2 is set.
                // deltaX 12 with deltaY 10 fails as too horizontal.
                triggerFling  = Math.abs(deltaY) >= touchSlop
                &&  Math.max(Math.abs(deltaX), 1f) <= Math.abs(deltaY) // 水平方向移动小于竖直方向移动
                && ((direction & 2) > 0 && deltaY > 0 
                		|| (direction & 1) > 0 && deltaY < 0);
            }
            if(triggerFling) {
                setState(ScrollState.DRAGGING);
            }

        	// While dragging, report every change of the offset
	        boolean dragging = state == ScrollState.DRAGGING;
	        if (dragging) {
	            float lastOffset = deltaY;
	            float offsetDiff = lastOffset - lastDeltaY;
	            // The listener is called only when deltaY changed since the last event. Its
	            // boolean result is not used.
	            if (offsetDiff != 0) {
                	listener.canScroll(deltaY - offset, velocity);
	            }
	        }
	    
	        break;
	    // Dragging has ended
	    case MotionEvent.ACTION_CANCEL: 
	    // A cancel is handled like a lift, so it also flings with the last smoothed velocity.
	    case MotionEvent.ACTION_UP: 
	        if (state == ScrollState.DRAGGING) {
	            setState(ScrollState.FLINGING);
	        }
	        break;
		}

        // Saved for the next call's change test and velocity sample.
        lastDeltaY = deltaY;
        lastY = event.getY();
		return true;
	}

	public final boolean isIdle() {
	    return state == ScrollState.IDLE;
	}

	public final boolean isFlinging() {
	    return state == ScrollState.FLINGING;
	}

	public final boolean isDragging() {
	    return state == ScrollState.DRAGGING;
	}

	public final void reset() {
	    setState(ScrollState.IDLE);
	}
}
