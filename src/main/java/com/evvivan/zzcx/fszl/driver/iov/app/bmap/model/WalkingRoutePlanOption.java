/*
 * Walking variant of RoutePlanOption that adds nothing beyond the inherited from and to points.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

public class WalkingRoutePlanOption extends RoutePlanOption {
	
	public WalkingRoutePlanOption() {
		
	}
	
}
