/*
 * Pages through an array of image path strings, one PhotoViewFragment per entry, created from its
 * path through the fragment's arguments. setPrimaryItem records the page on screen, and
 * getItemData hands back whatever bitmap that page has loaded. Each fragment decodes a path
 * without a URI scheme from disk, and otherwise requests a thumbnail and then the full image
 * through ImageLoader, switching between loading, fail and success views as callbacks arrive. The
 * hosting activity must implement IPictureViewActivity: the fragment casts to it for clicks, and
 * registers with it as a screen listener between onResume and onPause.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.IPictureViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.PhotoView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;

/**
 * 信息查看PagerAdapter，使用FragmentManager实现<br>
 * 每一页显示一张图片（本地文件或网络地址）
 *
 */
public final class PicturePagerAdapter extends BasePicturePagerAdapter {

    /**
     * Stays null when the constructor receives null, in which case getCount returns 0 and no page
     * is ever requested.
     */
    private String[] mPhotoFullFilePaths;
    /**
     * Null until the pager first calls setPrimaryItem; it is read by getItemData.
     */
    private PhotoViewFragment mCurrentFragment;

    public PicturePagerAdapter(FragmentManager fm, String[] photoPaths) {
        super(fm);
        if (photoPaths != null) {
            mPhotoFullFilePaths = photoPaths;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mPhotoFullFilePaths == null) {
            count = 0;
        } else {
            count = mPhotoFullFilePaths.length;
        }

        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the index lies inside the array.
        return PhotoViewFragment.newInstance(mPhotoFullFilePaths[position]);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever creates PhotoViewFragment instances.
        mCurrentFragment = (PhotoViewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    // 获取当前界面的Item内容
    public Bitmap getItemData() {
        // Null before any primary page is set, or while the current page's image has not loaded or
        // failed to load.
        return (mCurrentFragment == null) ? null : mCurrentFragment.getItemBitmap();
    }

    public static final class PhotoViewFragment extends Fragment implements IPictureViewActivity.OnScreenListener {
        // ===========================================================
        // Constants
        // ===========================================================

        private static final String ARG_FILEPATH = "filePath";

        // ===========================================================
        // Fields
        // ===========================================================

        @InjectView(R.id.fail_view)
        ImageView mFailView;
        @InjectView(R.id.loading)
        View mLoadingView;
        @InjectView(R.id.click_mask_view)
        View mClickMaskView;
        @InjectView(R.id.photo_view)
        PhotoView mPhotoView;

        // 图片的完整路径
        private String mFilePath;
        // 是否已经显示内容了
        private boolean mIsPhotoShowed;
        // 已加载的图片
        private Bitmap mBitmap;

        // ===========================================================
        // Constructors
        // ===========================================================
        public static PhotoViewFragment newInstance(final String filePath) {
            // The path travels in the arguments Bundle, which the framework keeps when it
            // recreates the fragment, and onCreate reads it back.
            final PhotoViewFragment photoViewFragment = new PhotoViewFragment();
            final Bundle args = new Bundle();
            args.putString(ARG_FILEPATH, filePath);
            photoViewFragment.setArguments(args);
            return photoViewFragment;
        }

        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments leave the path null, which refreshViews treats as a failure.
            mFilePath = getArguments() != null ? getArguments().getString(ARG_FILEPATH) : null;
        }

        /**
         * Resetting mIsPhotoShowed on every view creation lets a recreated view load its image
         * again instead of being skipped by the guard in refreshViews.
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // 是否被显示
            mIsPhotoShowed = false;

            // 初始化Fragment内容
            final View fragment = inflater.inflate(R.layout.fragment_view_chat_photo, container, false);
            // Must run before the view fields are used below, since it assigns all four of them.
            ButterKnife.inject(this, fragment);

            // 图片可显示并且可缩放效果
            mPhotoView.enableImageTransforms(true);
            // 处理事件绑定
            mPhotoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((IPictureViewActivity) getActivity()).onPhotoViewClick();
                }
            });
            // Taps on the mask report the same click to the activity as taps on the photo itself.
            mClickMaskView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((IPictureViewActivity) getActivity()).onPhotoViewClick();
                }
            });

            // 刷新加载
            refreshViews();

            return fragment;
        }

        // 获取Item内容
        public Bitmap getItemBitmap() {
            return mBitmap;
        }

        /**
         * 初始化界面功能
         */
        private void refreshViews() {
            // 已经显示了就直接返回了，不用再刷新了
            if (mIsPhotoShowed) {
                // Once a bitmap has been bound, nothing is decoded or requested again.
                return;
            }

            // A null or empty path goes straight to the fail view.
            if (mFilePath != null && !MyTextUtils.isEmpty(mFilePath)) {
                final String scheme = Uri.parse(mFilePath).getScheme();
                if (scheme == null || scheme.isEmpty()) {
                    // 加载本地的
                    final Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);

                    // decodeFile yields null for a missing or undecodable file, which shows the
                    // fail view.
                    if (bitmap != null) {
                        showSuccessView();

                        // 本地文件直接显示就行
                        if (mPhotoView != null) {
                            // The bitmap is kept, and the page counted as shown, only while the
                            // PhotoView still exists; after onDestroyView it is null and the
                            // result is dropped.
                            mBitmap = bitmap;
                            mPhotoView.bindPhoto(mBitmap);
                            mIsPhotoShowed = true;
                        }
                    } else {
                        // 显示失败部分
                        showFailView();
                    }
                } else {
                    // 加载服务器端的
                    // 先加载缩略图，大图未显示时在失败视图上显示缩略图
                    ImageLoader.getInstance().loadImage(UrlUtils.getThumbnailUrl(mFilePath), ImageLoaderHelper.OPTIONS_SERVER_IMAGE, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The thumbnail fills the fail image only while the PhotoView is GONE,
                            // meaning the loading or fail state. If the full image has already
                            // been bound, the PhotoView is visible and the thumbnail is ignored.
                            if (loadedImage != null && mPhotoView != null && mPhotoView.getVisibility() == View.GONE) {
                                mFailView.setImageBitmap(loadedImage);
                                mFailView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    // 加载原图
                    ImageLoader.getInstance().loadImage(mFilePath, ImageLoaderHelper.OPTIONS_SERVER_IMAGE,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    // Hides the PhotoView, which lets a thumbnail that arrives
                                    // during loading appear in the fail image slot.
                                    showLoadingView();
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // The fail view stays visible, so a thumbnail already set on
                                    // it remains shown.
                                    showFailView();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // A null bitmap on completion is treated like a failure.
                                    if (loadedImage != null) {
                                        showSuccessView();

                                        if (mPhotoView != null) {
                                            // Same rule as the local branch: with no PhotoView
                                            // left, nothing is stored and mIsPhotoShowed stays
                                            // false.
                                            mBitmap = loadedImage;
                                            mPhotoView.bindPhoto(mBitmap);
                                            mIsPhotoShowed = true;
                                        }
                                    } else {
                                        // 显示失败部分
                                        showFailView();
                                    }
                                }
                            });
                }
            } else {
                // 显示失败部分
                showFailView();
            }
        }

        /**
         * The mask is made visible in every state, so taps reach onPhotoViewClick even while
         * loading or after a failure.
         */
        private void showLoadingView() {
            mClickMaskView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);

            if (mPhotoView != null) {
                mPhotoView.setVisibility(View.GONE);
            }
        }

        /**
         * Hides both the fail image and the loading indicator; this also hides any thumbnail shown
         * in the fail image.
         */
        private void showSuccessView() {
            mClickMaskView.setVisibility(View.VISIBLE);
            mFailView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);

            if (mPhotoView != null) {
                mPhotoView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The PhotoView is null-checked here while the other three views are not, because only
         * mPhotoView is nulled in onDestroyView.
         */
        private void showFailView() {
            // 显示失败部分
            mClickMaskView.setVisibility(View.VISIBLE);
            mFailView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            if (mPhotoView != null) {
                mPhotoView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDestroyView() {
            // 清空内存内容
            if (mPhotoView != null) {
                // Nulling the field makes callbacks that arrive later skip binding and storing the
                // bitmap.
                mPhotoView.clear();
                mPhotoView = null;
            }

            super.onDestroyView();
        }

        @Override
        public void onPause() {
            // The listener is registered only while the fragment is resumed, which pairs this
            // removal with the add in onResume.
            super.onPause();

            // 移除
            ((IPictureViewActivity) getActivity()).removeScreenListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();

            // 添加监听
            ((IPictureViewActivity) getActivity()).addScreenListener(this);
        }

        @Override
        public void onViewActivated() {
            // Pages that are not the active one get their zoom and pan reset, so they appear
            // untransformed when swiped back in.
            if (!((IPictureViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    mPhotoView.resetTransformations();
                }
            }
        }

        @Override
        public boolean onInterceptMoveLeft(float x, float y) {
            // 如果界面处于激活状态
            if (((IPictureViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    return mPhotoView.interceptMoveLeft(x, y);
                }
            }
            return false;
        }

        @Override
        public boolean onInterceptMoveRight(float x, float y) {
            // 如果界面处于激活状态
            if (((IPictureViewActivity) getActivity()).isFragmentActive(this)) {
                if (mPhotoView != null) {
                    // Mirrors onInterceptMoveLeft for the opposite direction, with the same
                    // active-page and null-view checks.
                    return mPhotoView.interceptMoveRight(x, y);
                }
            }
            return false;
        }
    }

}
