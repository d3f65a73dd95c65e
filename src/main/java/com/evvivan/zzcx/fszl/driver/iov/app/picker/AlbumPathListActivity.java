/*
 * Builds the album chooser shown before the picture grid. It starts with one latest-pictures entry
 * (up to 100 newest images, with the newest as cover), then one entry per folder that holds a jpg,
 * jpeg or png image known to MediaStore, with folders ordered by their newest image. onCreate runs
 * initData to fill mDataList and hands that list to AlbumPathListAdapter. A tapped entry returns
 * ALBUM_RESULT_REFRESH with the folder path and its display title, then finishes. The cancel title
 * and the back key both return ALBUM_RESULT_CANCEL through clickCancel.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter.AlbumPathListAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureAlbumItem;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Description:图片列表界面(含最新的选项)
 */

public class AlbumPathListActivity extends BaseActivity {

    /**
     * Intent extra naming the caller; AlbumPickerActivity passes ALBUM_NUM, and a missing extra
     * reads as SINGLE_NUM.
     */
    public static final String NUM = "number";
    public static final int SINGLE_NUM = 1;
    public static final int ALBUM_NUM = 2;

    private int fromActivity;
    private AlbumPathListAdapter mAdapter;

    private ArrayList<PictureAlbumItem> mDataList = new ArrayList<PictureAlbumItem>();

    @InjectView(R.id.id_pic_recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pathlist_layout);
        bindHeaderView();
        // Must follow setContentView, since injection looks the recycler view and header title up
        // in the inflated layout.
        ButterKnife.inject(this);
        setPageInfoStatic();
        setRightTitle(getResources().getString(R.string.cancle));

        fromActivity = getIntent().getIntExtra(NUM, SINGLE_NUM);

        // Fills mDataList before the adapter is built, so the adapter starts with the full list.
        initData();
        mAdapter = new AlbumPathListAdapter(this, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new AlbumPathListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int id, PictureAlbumItem item) {
                Intent mIntent = new Intent();
                if (fromActivity == ALBUM_NUM) {
                    // An id of 0 sends a null directory, which AlbumPickerActivity reads as the
                    // latest-pictures view; any other id sends the folder's absolute path.
                    mIntent.putExtra(AlbumPickerActivity.INTENT_EXTRA_DIRECTORY, id == 0 ? null : item.getPathName());
                    mIntent.putExtra(AlbumPickerActivity.INTENT_EXTRA_TITLE, mAdapter.getPathNameToShow(item.getPathName()));
                    setResult(AlbumPickerActivity.ALBUM_RESULT_REFRESH, mIntent);
                } else {
                    mIntent.putExtra(AlbumPickerActivity.INTENT_EXTRA_DIRECTORY, id == 0 ? null : item.getPathName());
                    mIntent.putExtra(AlbumPickerActivity.INTENT_EXTRA_TITLE, mAdapter.getPathNameToShow(item.getPathName()));
                    setResult(AlbumPickerActivity.ALBUM_RESULT_REFRESH, mIntent);
                }

                // setResult has already run, so the result reaches the caller when this activity
                // finishes.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {

        if (mAdapter != null) {
            mAdapter.clearAll();
        }

        super.onDestroy();
    }

    private void initData() {

        mDataList.clear();
        // Collects up to 100 newest paths, and their count becomes the latest entry's number, so
        // 250 images on the device show 100. Element 0 is the newest picture and serves as the
        // cover.
        ArrayList<PictureModel> temp = getLatestImagePaths(100);
        if (temp != null && !temp.isEmpty()) {
            PictureModel onlyLastPic = temp.get(0);
            mDataList.add(new PictureAlbumItem(getResources().getString(R.string.title_latest_pic), temp.size(), onlyLastPic.getPicUrl()));
        }

        // A null result (no cursor or no matching rows) simply adds no folders.
        ArrayList<PictureAlbumItem> categoryList = getImagePathsByContentProvider();
        if (categoryList != null) {
            mDataList.addAll(categoryList);
        }
    }

    @OnClick(R.id.header_right_title)
    void clickCancel() {
        // Sets the cancel code before leaving so the picker receives ALBUM_RESULT_CANCEL instead
        // of the default result.
        setResult(AlbumPickerActivity.ALBUM_RESULT_CANCEL);
        onBackBtnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through clickCancel, so leaving by key also reports
        // ALBUM_RESULT_CANCEL.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用getContentResolver扫描出手机上的所有图片路径
     */
    private ArrayList<PictureAlbumItem> getImagePathsByContentProvider() {

        ArrayList<PictureAlbumItem> pathNameList = null;

        Uri mCurrentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(MediaStore.Images.Media.MIME_TYPE).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg", "image/png"};
        // Sorted by DATE_MODIFIED with no direction, i.e. ascending, so walking from moveToLast
        // backwards visits the newest file first.
        Cursor mCursor = getContentResolver().query(mCurrentUri, projection, whereCondition.toString(), selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                // Holds folder paths already added, so each folder appears once, at the position
                // of its newest image. For /a/1.jpg (newest), /b/2.png, /a/3.jpg the order is /a
                // then /b.
                HashSet<String> pathSet = new HashSet<String>();
                pathNameList = new ArrayList<PictureAlbumItem>();
                do {

                    String curPicPath = mCursor.getString(0);

                    if (!TextUtils.isEmpty(curPicPath)) {

                        File parentFile = new File(curPicPath).getParentFile();
                        String pathName = parentFile.getAbsolutePath();

                        if (!pathSet.contains(pathName)) {
                            // Count and cover come from listing the folder on disk, not from the
                            // query, so they follow isImage and may differ from what MediaStore
                            // holds for that folder.
                            pathNameList.add(new PictureAlbumItem(pathName, getImageCount(parentFile), getFirstImagePath(parentFile)));
                            pathSet.add(pathName);
                        }
                    }

                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        // Null, not empty, when the query gave no cursor or no rows.
        return pathNameList;
    }

    /**
     * 使用getContentResolver扫描出手机上最近的图片路径
     *
     * @param count 多少张
     */
    private ArrayList<PictureModel> getLatestImagePaths(int count) {

        ArrayList<PictureModel> pathNameList = null;

        Uri mCurrentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(MediaStore.Images.Media.MIME_TYPE).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg", "image/png"};
        Cursor mCursor = getContentResolver().query(mCurrentUri, projection, whereCondition.toString(), selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                pathNameList = new ArrayList<PictureModel>();
                do {

                    String curPicPath = mCursor.getString(0);

                    if (!TextUtils.isEmpty(curPicPath)) {
                        pathNameList.add(new PictureModel(curPicPath, false));
                        // Stops once count paths are collected, so the list holds at most count
                        // entries, newest first.
                        if (pathNameList.size() >= count) {
                            break;
                        }
                    }

                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return pathNameList;
    }

    private int getImageCount(File folder) {
        int count = 0;
        // listFiles returns null for a non-directory or an I/O error, and that case counts 0.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isImage(file.getName())) {
                    count++;
                }
            }
        }

        return count;
    }

    private String getFirstImagePath(File folder) {
        File mFile = null;
        File[] files = folder.listFiles();
        if (files != null) {
            // Scans the listing from its end and takes the last image found. File.listFiles gives
            // no guaranteed order, so the pick is not tied to date. Returns null when the folder
            // holds no image.
            for (int i = files.length - 1; i >= 0; i--) {
                File currentFile = files[i];
                if (isImage(currentFile.getName())) {
                    mFile = currentFile;
                    break;
                }
            }
            if (mFile != null) {
                return mFile.getAbsolutePath();
            }
        }
        return null;
    }

    public boolean isImage(String name) {
        // Case-sensitive suffix test: "a.jpg" passes, "a.JPG" does not.
        return (name.endsWith(".jpg") == true || name.endsWith(".jpeg") == true || name.endsWith(".png") == true);
    }
}
