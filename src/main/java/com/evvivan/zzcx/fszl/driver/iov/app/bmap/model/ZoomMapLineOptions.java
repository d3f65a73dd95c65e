/*
 * Chainable settings for drawing a polyline. Each builder method stores one field and returns
 * this, so calls can be strung together before the options are handed on.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import android.graphics.Color;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.List;

public class ZoomMapLineOptions {
	
	public boolean isDottedLine;
	/**
	 * Alpha 220 of 255 makes the default blue about 86 percent opaque, and strokeColor starts with
	 * the same value.
	 */
	public int color = Color.argb(220, 56, 156, 255);
	public int with = 10;
	public List<GpsLatLng> points;
	public int strokeColor = Color.argb(220, 56, 156, 255);

	public ZoomMapLineOptions() {

	}

	public ZoomMapLineOptions points(List<GpsLatLng> points) {
		this.points = points;
		return this;
	}

	public ZoomMapLineOptions with(int with) {
		this.with = with;
		return this;
	}

	public ZoomMapLineOptions color(int color) {
		this.color = color;
		return this;
	}

	public ZoomMapLineOptions isDottedLine(boolean isDottedLine) {
		this.isDottedLine = isDottedLine;
		return this;
	}

	public ZoomMapLineOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

}
