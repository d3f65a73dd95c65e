/*
 * Start and end points of a route request, both null until set. The chainable from and to methods
 * write the same fields as the setters and return this.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class RoutePlanOption {
	
	private GpsLatLng from = null;
	private GpsLatLng to = null;
	
	public RoutePlanOption() {
		
	}
	
	public GpsLatLng getFrom() {
		return from;
	}
	
	public void setFrom(GpsLatLng from) {
		this.from = from;
	}
	
	public GpsLatLng getTo() {
		return to;
	}
	
	public void setTo(GpsLatLng to) {
		this.to = to;
	}
	
	public RoutePlanOption from(GpsLatLng from){
        this.from = from;
        return this;
    }
    
    public RoutePlanOption to(GpsLatLng to){
        this.to= to;
        return this;
    }
	
}
