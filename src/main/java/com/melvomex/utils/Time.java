package com.melvomex.utils;

/**
 * A clock started at a given time. Update reads the system clock; getSeconds is the whole seconds
 * from the start to the last Update.
 */
public class Time {

	private final long startMillis;
	private long lastMillis;

	public Time(long startMillis) {
		this.startMillis = startMillis;
		this.lastMillis = startMillis;
	}

	public void Update() {
		lastMillis = System.currentTimeMillis();
	}

	public int getSeconds() {
		return (int) ((lastMillis - startMillis) / 1000);
	}
}
