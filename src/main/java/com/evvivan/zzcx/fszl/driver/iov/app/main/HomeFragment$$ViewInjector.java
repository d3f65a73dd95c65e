/*
 * Wires the home notice's close icon to the fragment: inject looks up the required view and sets a
 * click listener that calls onCloseNotice. reset has no bindings to undo.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class HomeFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.img_close, "method 'onCloseNotice'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
					View clicked
			) {
				target.onCloseNotice();
			}
		});
	}

	public static void reset(HomeFragment target) {
	}
}
