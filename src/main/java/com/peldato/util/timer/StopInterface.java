/*
 * A one-method callback that a timer calls to end an activity.
 */
package com.peldato.util.timer;

/**
 * Callback a timer uses to end an activity.
 */
public interface StopInterface {
	public void setStop();
}
