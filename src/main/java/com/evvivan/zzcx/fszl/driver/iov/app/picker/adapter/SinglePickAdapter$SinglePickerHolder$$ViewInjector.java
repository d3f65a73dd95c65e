/*
 * Binds SinglePickerHolder's imageView field to the singlephoto_wall_item_photo view through the
 * ButterKnife finder, which requires that view to exist. reset sets the field back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class SinglePickAdapter$SinglePickerHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			SinglePickAdapter.SinglePickerHolder holder, Object object) {
		holder.imageView = (ImageView) finder.findRequiredView(object,
				R.id.singlephoto_wall_item_photo,
				"field 'imageView'");
	}

	public static void reset(SinglePickAdapter.SinglePickerHolder holder) {
		holder.imageView = null;
	}
}
