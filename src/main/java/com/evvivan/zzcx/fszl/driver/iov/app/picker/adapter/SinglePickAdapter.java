/*
 * Lists pictures in a RecyclerView, with one image per cell decoded at full screen size in
 * RGB_565. A tap on a cell's image is reported as onPicClick with the picture and its index in the
 * list. The holder's image view is bound through ButterKnife, and the picture is attached to the
 * holder on each bind so onClick can report it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.SDCardImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.ScreenUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.ArrayList;

public class SinglePickAdapter extends RecyclerView.Adapter<SinglePickAdapter.SinglePickerHolder> {
	private Context mContext;
	private ArrayList<PictureModel> mResources;
	private SinglePickerItemClickListener mItemClickListener;
	private SDCardImageLoader mImageLoader;

	public void setOnItemClick(SinglePickerItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public SinglePickAdapter(Context context, ArrayList<PictureModel> resources) {
		this.mResources = resources;
		this.mContext = context;
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
				ScreenUtils.getScreenW(),
				ScreenUtils.getScreenH());
	}

	@Override
	public SinglePickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_singlepicker_layout, parent, false);
		SinglePickerHolder holder = new SinglePickerHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(SinglePickerHolder holder, int position) {
		PictureModel item = mResources.get(position);
		if (item == null) {
			return;
		}
		// The model is stored on the holder at bind time and read back in onClick. A null entry
		// returns before this line, leaving the holder's earlier model in place.
		holder.mPictureModel = item;
		holder.imageView.setTag(holder.mPictureModel.getPicUrl());

		mImageLoader.loadImage(item.getPicUrl(), holder.imageView);
	}

	@Override
	public int getItemCount() {
		return mResources == null ? 0 : mResources.size();
	}

	class SinglePickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@InjectView(R.id.singlephoto_wall_item_photo)
		ImageView imageView;

		public PictureModel mPictureModel;

		public SinglePickerHolder(View view) {
			super(view);
			// inject has to run before the click listener is set, because it is what assigns
			// imageView.
			ButterKnife.inject(this, view);
			imageView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A holder tapped before any bind has no model, so a short toast is shown instead of
			// calling the listener.
			if (mPictureModel == null) {
				ToastUtils.show(mContext, "为空");
			} else {
				if (mItemClickListener != null) {
					// The index is looked up in mResources at click time, and indexOf gives -1 if
					// the model is no longer in the list.
					mItemClickListener.onPicClick(mResources.indexOf(mPictureModel), mPictureModel);
				}
			}
		}
	}

	public interface SinglePickerItemClickListener {
		public void onPicClick(int position, PictureModel picUrl);
	}
}
