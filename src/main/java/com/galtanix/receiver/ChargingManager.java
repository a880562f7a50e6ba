/*
 * Singleton that owns one LockScreenReceiver and a filter for battery-change and time-tick
 * broadcasts, and relays charging data to a single listener. Call setListener before dispatch or
 * forward, since both call the listener directly. register and unregister bind the receiver to a
 * caller's Context.
 */
package com.galtanix.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtanix.components.LockScreenReceiver;
import com.galtanix.model.ChargingInfo;

/**
 * 充电状态广播注册与回调分发
 * 1. 注册电量变化与时间广播
 * 2. 向监听者分发充电信息
 */
public final class ChargingManager {
	private static ChargingManager instance;
	private LockScreenReceiver receiver;
	private IntentFilter filter;
	/**
	 * Only one listener is held; each setListener call replaces the previous one.
	 */
	private ChargingListener listener;
	
	public static ChargingManager getInstance() {
		if (instance == null) {
			instance = new ChargingManager();
		}
		return instance;
	}
	
	private ChargingManager() {
		filter = new IntentFilter();
		receiver = new LockScreenReceiver();
	}
	/**
	 * Calls onChargeInfo first, then onBatteryLevel with the same call's level.
	 */
	public final void dispatch(int lv,ChargingInfo info) {
		listener.onChargeInfo(info);
		listener.onBatteryLevel(lv);
	}
	
	public final void register(Context context) {
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		// Any failure while registering is ignored, so the receiver may stay unbound without the
		// caller knowing.
		try {
			context.registerReceiver(receiver, filter);
		} catch (Exception exception) {
		}
	}
	
	public final void setListener(ChargingListener listener) {
		this.listener = listener;
	}
	
	public final void forward(CharSequence ...texts) {
		listener.onTexts(texts);
	}
	
	public final void unregister(Context context) {
		// Errors, such as unregistering a receiver that was never registered, are ignored.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception exception) {
		}
	}
}
