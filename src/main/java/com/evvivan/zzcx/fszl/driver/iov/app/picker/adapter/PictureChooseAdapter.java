/*
 * Backs a full-screen ViewPager of pictures, where each page decodes its picture at screen size
 * into a zoomable PhotoView or shows a failure icon. Every live page registers an OnScreenListener
 * under its position, and destroyItem removes it again. The host calls setChoosedPosition when the
 * visible page changes, which resets that page's zoom. During drags the host calls
 * onTouchIntercept, which asks only the current page's listener which horizontal swipes the photo
 * consumes instead of the pager. Taps anywhere on a page go to the single
 * OnPhotoViewClickListener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.IPictureViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PictureViewPager;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.SDCardImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.ScreenUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PictureChooseAdapter extends PagerAdapter {

	private LayoutInflater mInflater;
	private SDCardImageLoader mImageLoader;
	private ArrayList<PictureModel> mList = new ArrayList<PictureModel>();
	private OnPhotoViewClickListener mOnPhotoViewClickListener;
	
	/**
	 * This is the index of the page treated as current. It stays 0 until setChoosedPosition is
	 * called, so until then touches are checked against page 0's listener.
	 */
	private int mChoosePosition;
	private final Map<Integer, IPictureViewActivity.OnScreenListener> mOnScreenListeners = new HashMap<>();

	public PictureChooseAdapter(Activity activity, ArrayList<PictureModel> list) {
		mInflater = LayoutInflater.from(activity);
		
		// Screen metrics are initialised here, before they are read as the decode size just below.
		ScreenUtils.initScreen(activity);
		mImageLoader = new SDCardImageLoader(Bitmap.Config.ARGB_8888, ScreenUtils.getScreenW(),
				ScreenUtils.getScreenH());
		mOnScreenListeners.clear();
		// The pages use the adapter's own copy of the list, so later additions or removals in the
		// caller's list do not change the page count.
		mList.clear();
		mList.addAll(list);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// The page is inflated without a parent and attached with container.addView at the end.
		// The returned view is the object that isViewFromObject compares against.
		View view = mInflater.inflate(R.layout.fragment_view_chat_photo, null);
		final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
		final ImageView failView = (ImageView) view.findViewById(R.id.fail_view);
		final ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);
		final View clickMaskView = view.findViewById(R.id.click_mask_view);
		// The mask view gets the same tap handler as the photo. It is made visible on both success
		// and failure, so a tap still reaches the listener on a page whose picture failed.
		clickMaskView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnPhotoViewClickListener != null) {
					mOnPhotoViewClickListener.onClick();
				}
			}
		});

		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnPhotoViewClickListener != null) {
					mOnPhotoViewClickListener.onClick();
				}
			}
		});
		photoView.enableImageTransforms(true);
		final String filePathStr = mList.get(position).getPicUrl();
		mImageLoader.loadImage(filePathStr,
				new SDCardImageLoader.ImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String path) {
						// Success needs three things: a non-empty requested path, a callback path
						// equal to it, and a bitmap. Anything else, such as a null bitmap,
						// switches the page to the failure icon, and the loading spinner is hidden
						// either way.
						if (!TextUtils.isEmpty(filePathStr) && filePathStr.equals(path) && imageBitmap != null) {
							photoView.bindPhoto(imageBitmap);
							clickMaskView.setVisibility(View.VISIBLE);
							failView.setVisibility(View.GONE);
							loadingView.setVisibility(View.GONE);
							photoView.setVisibility(View.VISIBLE);
						} else {
							clickMaskView.setVisibility(View.VISIBLE);
							failView.setVisibility(View.VISIBLE);
							loadingView.setVisibility(View.GONE);
							photoView.setVisibility(View.GONE);
						}
					}
				});
		
		IPictureViewActivity.OnScreenListener onScreenListener = new IPictureViewActivity.OnScreenListener() {
			@Override
			public boolean onInterceptMoveLeft(float deltaX, float deltaY) {
				return photoView.interceptMoveLeft(deltaX, deltaY);
			}

			@Override
			public boolean onInterceptMoveRight(float deltaX, float deltaY) {
				return photoView.interceptMoveRight(deltaX, deltaY);
			}

			@Override
			public void onViewActivated() {
				photoView.resetTransformations();
			}
		};
		// A page recreated at the same position replaces the earlier listener in the map, because
		// keys are positions.
		mOnScreenListeners.put(position, onScreenListener);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mOnScreenListeners.remove(Integer.valueOf(position));
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
		// notifyDataSetChanged, which also rebuilds the listener map.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
		mOnPhotoViewClickListener = listener;
	}
	
	public interface OnPhotoViewClickListener {
		public void onClick();
	}
	
	/**
	 * Only the listener registered for the new position is told it was activated. If that page is
	 * not instantiated yet, nothing is reset.
	 */
	public void setChoosedPosition(int position) {
		mChoosePosition = position;
		synchronized (mOnScreenListeners) {
			for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners.entrySet()) {
				IPictureViewActivity.OnScreenListener listener = entry.getValue();
				if (entry.getValue() == null) {
					continue;
				}
				
				if (entry.getKey().intValue() != mChoosePosition) {
					continue;
				}
				listener.onViewActivated();
				break;
			}
		}
	}
	
	public PictureViewPager.InterceptType onTouchIntercept(float deltaX, float deltaY) {
		synchronized (mOnScreenListeners) {
			boolean interceptMoveLeft = false;
			boolean interceptMoveRight = false;
			for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners.entrySet()) {
				IPictureViewActivity.OnScreenListener listener = entry.getValue();
				if (entry.getValue() == null) {
					continue;
				}
				
				if (entry.getKey().intValue() != mChoosePosition) {
					continue;
				}

				if (!interceptMoveLeft) {
					interceptMoveLeft = listener.onInterceptMoveLeft(deltaX, deltaY);
				}
				if (!interceptMoveRight) {
					interceptMoveRight = listener.onInterceptMoveRight(deltaX, deltaY);
				}
			}

			// The two flags combine into one result. Left true and right false gives LEFT, both
			// true gives BOTH, and neither gives NONE, which is also the result when no listener
			// exists at the current position.
			PictureViewPager.InterceptType type = PictureViewPager.InterceptType.NONE;

			if (interceptMoveLeft && interceptMoveRight) {
				type = PictureViewPager.InterceptType.BOTH;
			} else if (interceptMoveLeft) {
				type = PictureViewPager.InterceptType.LEFT;
			} else if (interceptMoveRight) {
				type = PictureViewPager.InterceptType.RIGHT;
			}

			return type;
		}
	}
}
