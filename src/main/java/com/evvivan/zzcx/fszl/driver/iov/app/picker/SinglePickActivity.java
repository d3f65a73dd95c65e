/*
 * Shows local images in a four-column grid and returns the first one tapped. At start it lists the
 * newest images from the media store. The left header button opens the album directory list, and a
 * directory returned from there replaces the grid with that folder's images. mSourceList is the
 * same list the adapter draws from, so each load refills it in place and then notifies the
 * adapter. Tapping an image sets result 90 with the model in "pictureModel" and finishes. The
 * cancel title, or a cancel from the directory list, leaves through onBackBtnClick.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter.SinglePickAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.ScreenUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.widget.AlbumGridItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:图片选择器(单张)
 * 点一张图片即返回，结果码为90，图片在 extra "pictureModel" 中
 */
public class SinglePickActivity extends BaseActivity {

    /**
     * 选中一张图片时的结果码，调用方按它读取 "pictureModel"
     */
    private static final int RESULT_PICKED = 90;

    /**
     * Request code for the directory list. The result handler branches on the result code alone
     * and does not check it.
     */
    private static final int RESULT_REQUEST_ALBUMLIST = 2;

    private SinglePickAdapter mAdapter;
    /**
     * Passed to the adapter by reference, so it is cleared and refilled rather than reassigned.
     */
    private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_pick);
        // 适配器按屏幕尺寸解码，须先初始化
        ScreenUtils.initScreen(this);
        bindHeaderView();
        setPageInfoStatic();
        setRightTitle(getString(R.string.cancle));

        TextView leftView = (TextView) findViewById(R.id.header_left_title);
        leftView.setText(R.string.title_album);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeftBtn();
            }
        });
        findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_pic_recyclerview);
        mAdapter = new SinglePickAdapter(this, mSourceList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new AlbumGridItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new SinglePickAdapter.SinglePickerItemClickListener() {
            @Override
            public void onPicClick(int position, PictureModel picUrl) {
                Intent intent = new Intent();
                intent.putExtra("pictureModel", picUrl);
                setResult(RESULT_PICKED, intent);
                finish();
            }
        });

        // A null directory selects the newest-images view and its default title.
        loadPictures(null, null);
    }

    /**
     * 目录为空时显示最近的100张图片，否则显示该目录下的图片
     */
    private void loadPictures(String directory, String title) {
        // Cleared first so entries from the previous directory never mix with the new ones.
        mSourceList.clear();
        if (TextUtils.isEmpty(directory)) {
            mSourceList.addAll(getLatestImagePaths(100));
        } else {
            String[] names = new File(directory).list();
            // File.list gives null when the path is not a readable directory; starting at -1 then
            // skips the loop. Names are walked last to first. For example, [a.jpg, b.txt, c.png]
            // yields c.png then a.jpg, with b.txt dropped by isImage.
            for (int i = names == null ? -1 : names.length - 1; i >= 0; i--) {
                if (isImage(names[i])) {
                    mSourceList.add(new PictureModel(directory + File.separator + names[i], false));
                }
            }
        }
        setHeaderTitle(TextUtils.isEmpty(title) ? getString(R.string.title_latest_pic) : title);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 打开相册目录列表，选中的目录以 ALBUM_RESULT_REFRESH 返回
     */
    private void clickLeftBtn() {
        Intent intent = new Intent(mActivity, AlbumPathListActivity.class);
        intent.putExtra(AlbumPathListActivity.NUM, AlbumPathListActivity.SINGLE_NUM);
        startActivityForResult(intent, RESULT_REQUEST_ALBUMLIST);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh result without data is ignored rather than reloading an empty directory.
        if (resultCode == AlbumPickerActivity.ALBUM_RESULT_REFRESH && data != null) {
            loadPictures(data.getStringExtra(AlbumPickerActivity.INTENT_EXTRA_DIRECTORY),
                    data.getStringExtra(AlbumPickerActivity.INTENT_EXTRA_TITLE));
        } else if (resultCode == AlbumPickerActivity.ALBUM_RESULT_CANCEL) {
            // 目录列表取消，本页也关闭
            onBackBtnClick();
        }
    }

    /**
     * 使用getContentResolver扫描出手机上最近的图片路径，最新的在前
     */
    private ArrayList<PictureModel> getLatestImagePaths(int count) {
        ArrayList<PictureModel> list = new ArrayList<PictureModel>();
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        String where = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg", "image/png"};
        // Rows are sorted by DATE_MODIFIED ascending, so starting from the last row and stepping
        // back yields the newest image first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                where, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        list.add(new PictureModel(path, false));
                    }
                } while (list.size() < count && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return list;
    }

    private boolean isImage(String name) {
        // The suffix test is case-sensitive, so a name such as "IMG.JPG" is not listed from a
        // directory.
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
