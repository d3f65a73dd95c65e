/*
 * ViewModel subclass that adds no fields or methods to its base.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.arch.lifecycle.ViewModel;

public class CarViewModel extends ViewModel {
}
