/*
 * Shows one row per picture album folder in a RecyclerView. Each row holds the folder's last path
 * segment, its file count in parentheses and a thumbnail of its first image. Thumbnails are
 * decoded by an SDCardImageLoader sized to 90dp squares in RGB_565. A row tap is passed to the
 * ItemClickListener set through setOnItemClick, with the position and album captured at bind time.
 * clearAll empties both the loader cache and the list given to the constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureAlbumItem;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.SDCardImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumPathListAdapter extends RecyclerView.Adapter<AlbumPathListAdapter.AlbumItemHolder> {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private SDCardImageLoader mImageLoader;

	private ArrayList<PictureAlbumItem> mDataList;
	private ItemClickListener mItemClickListener;

	public void setOnItemClick(ItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public AlbumPathListAdapter(Context context, ArrayList<PictureAlbumItem> list){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		// Both target sides are 90dp converted to pixels for the current display, matching the
		// thumbnail size. RGB_565 stores two bytes per pixel instead of four.
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
				ViewUtils.dip2px(mContext, 90.0F),
				ViewUtils.dip2px(mContext, 90.0F));
		mDataList=list;
	}

	@Override
	public AlbumItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_album_list_layout, parent, false);
		AlbumItemHolder holder = new AlbumItemHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(AlbumItemHolder holder, int position) {
		PictureAlbumItem item = mDataList.get(position);
		if (item == null) return;
		holder.onBindData(position, item);
		// The tag is set to the path being loaded before the load starts, so the view carries the
		// path of the row it currently shows.
		holder.mImageView.setTag(item.getFirstImagePath());
		mImageLoader.loadImage(item.getFirstImagePath(), holder.mImageView);
	}

	@Override
	public int getItemCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/** 文件夹信息 */
	public class AlbumItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView mItemName;
		public TextView mFileCount;
		public ImageView mImageView;
		
		public PictureAlbumItem mPictureAlbumItem;
		/**
		 * Position and album are stored at bind time so onClick can report them without looking
		 * them up again.
		 */
		public int mPosition;
		
		public AlbumItemHolder(View view) {
			super(view);
			mImageView = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
			mItemName = (TextView) view.findViewById(R.id.id_item_name);
			mFileCount = (TextView) view.findViewById(R.id.id_num);
			
			view.setOnClickListener(this);
		}

		public void onBindData(int position, PictureAlbumItem item) {
			mPosition = position;
			mPictureAlbumItem = item;
			
			mItemName.setText(getPathNameToShow(item.getPathName()));
			
			mFileCount.setText("(" + item.getFileCount() + ")");
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mPictureAlbumItem);
			}
		}
	}

	/**
	 * Returns the text after the last separator, so "/sdcard/DCIM/Camera" gives "Camera". With no
	 * separator, lastIndexOf is -1 and the start index becomes 0, so the whole string is returned.
	 * A trailing separator gives an empty string.
	 */
	public String getPathNameToShow(String pathName) {
		return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
	}

	public interface ItemClickListener {
		public void onItemClick(int position, PictureAlbumItem item);
	}
	
	/**
	 * The list cleared here is the caller's own list, not a copy, so the caller sees it empty as
	 * well. getItemCount then reports zero.
	 */
	public void clearAll() {
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		if (mDataList != null) {
			mDataList.clear();
		}
	}
}
