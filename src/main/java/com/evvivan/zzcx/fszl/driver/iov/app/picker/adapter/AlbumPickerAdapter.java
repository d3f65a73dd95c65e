/*
 * Shows a grid of pictures from one album, where each cell has a thumbnail a quarter of the screen
 * width and a selection check box. Each PictureModel's own choosed flag decides the selection.
 * mChoosedList is rebuilt from those flags on bind and on every check-box click, and it caps
 * selections at mMaxChoosePic, 9 unless setMaxChoosePic changes it. Tapping the check box toggles
 * the selection and passes the updated list to onChooseClick, while tapping the image reports
 * onPicClick. clearAll empties the loader cache, the caller's list and the chosen list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.SDCardImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.ScreenUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.widget.PicSelectView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.ArrayList;

public class AlbumPickerAdapter extends RecyclerView.Adapter<AlbumPickerAdapter.AlbumPickerHolder> {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private SDCardImageLoader mImageLoader;

	private AlbumPickerItemClickListener mItemClickListener;
	private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();
	private ArrayList<PictureModel> mChoosedList = new ArrayList<PictureModel>();
	/**
	 * The cap is read on every check-box click, so a change through setMaxChoosePic takes effect
	 * on the next click without rebinding.
	 */
	private int mMaxChoosePic = 9;

	public void setOnItemClick(AlbumPickerItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public void setMaxChoosePic(int num) {
		this.mMaxChoosePic = num;
	}

	public AlbumPickerAdapter(Context context, ArrayList<PictureModel> sourceList){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);

		// Each target side is a quarter of the screen width, so a 1080-pixel-wide screen gives
		// 270-pixel squares, matching a four-column grid cell.
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
				ScreenUtils.getScreenW() / 4,
				ScreenUtils.getScreenW() / 4);
		this.mSourceList = sourceList;
	}

	@Override
	public AlbumPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_picker_layout, parent, false);
		AlbumPickerHolder holder = new AlbumPickerHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(AlbumPickerHolder holder, int position) {
		PictureModel item = mSourceList.get(position);
		if (item == null) {
			return;
		}
		holder.onBindData(position, item);
		mImageLoader.loadImage(item.getPicUrl(), holder.mImageView);
	}

	@Override
	public int getItemCount() {
		return mSourceList == null ? 0 : mSourceList.size();
	}

	/** 文件信息 */
	public class AlbumPickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public PictureModel mPictureModel;
		public int mPosition;
		
		public ImageView mImageView;
		public PicSelectView mCheckBox;
		
		public AlbumPickerHolder(View view) {
			super(view);
			mImageView = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
			mCheckBox = (PicSelectView) view.findViewById(R.id.id_photo_select);
			
			mCheckBox.setOnClickListener(this);
			mImageView.setOnClickListener(this);
		}

		public void onBindData(int position, PictureModel item) {
			if (item == null) return;
			mPictureModel = item;
			mPosition = position;
			mImageView.setTag(mPictureModel.getPicUrl());

			// The model is removed first and re-added only when its flag is set. This keeps the
			// chosen list in step with the flag, so rebinding the same row never adds it twice.
			mChoosedList.remove(mPictureModel);

			mCheckBox.setChoosed(mPictureModel.isChoosed());

			if (mCheckBox.isChoosed()) {
				mChoosedList.add(mPictureModel);
				// Chosen cells are dimmed with the black_40 color filter, and unchosen cells have
				// the filter cleared because holders are reused across rows.
				mImageView.setColorFilter(mContext.getResources().getColor(R.color.black_40));
			} else {
				mImageView.setColorFilter(null);
			}
		}

		@Override
		public void onClick(View v) {
			if (mPictureModel == null) return;

			switch (v.getId()) {
			case R.id.id_photo_select:
				// Pictures chosen on the preview screen count too, even if their rows were never
				// bound.
				if (mSourceList != null) {
					for (PictureModel model : mSourceList) {
						if (model != null && model.isChoosed() && !mChoosedList.contains(model)) {
							mChoosedList.add(model);
						}
					}
				}
				// The clicked picture is taken out before the count check, so the cap counts only
				// the other chosen pictures. With a cap of 9 and 9 others chosen, the size is 9 >=
				// 9, so the toast shows and nothing changes. With 8 others chosen, the click
				// succeeds and the list grows to 9.
				mChoosedList.remove(mPictureModel);
				if (mCheckBox.isChoosed()) {
					mCheckBox.setChoosed(false);
					mImageView.setColorFilter(null);
				} else {
					if (mChoosedList.size() >= mMaxChoosePic) {
						ToastUtils.show(mContext, "最多只能选择" + mMaxChoosePic + "张图片");
						return;
					}
					mCheckBox.setChoosed(true);
					mChoosedList.add(mPictureModel);
					mImageView.setColorFilter(mContext.getResources().getColor(R.color.black_40));
				}
				// The outcome is written back to the model so later binds and the rebuild loop
				// above see the same state.
				mPictureModel.setIsChoosed(mCheckBox.isChoosed());
				if (mItemClickListener != null) {
					// The position is looked up in the source list at click time rather than taken
					// from the bound mPosition. indexOf gives -1 if the model is no longer in the
					// list.
					mItemClickListener.onChooseClick(mSourceList.indexOf(mPictureModel), mPictureModel, mChoosedList);
				}
				break;
			case R.id.photo_wall_item_photo:
				if (mItemClickListener != null) {
					mItemClickListener.onPicClick(mSourceList.indexOf(mPictureModel), mPictureModel);
				}
				break;
			}

		}
	}

	public interface AlbumPickerItemClickListener {
		public void onPicClick(int position, PictureModel picUrl);

		public void onChooseClick(int position, PictureModel picUrl,
								  ArrayList<PictureModel> choosedList);
	}
	
	public void clearAll() {
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		if (mSourceList != null){
			mSourceList.clear();
		}

		if (mChoosedList != null){
			mChoosedList.clear();
		}
	}
}
