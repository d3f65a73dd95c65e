/*
 * Shows a four-column grid of pictures, either up to 100 newest images or the images of one
 * folder, lets the user choose some and returns the choice. mSourceList feeds the adapter and
 * mChoosedList holds the current choice. onCreate ends with refreshAllViews(getIntent()), which
 * loads the source through getSourceData and redraws the bottom bar. The header's left title and
 * the back key open AlbumPathListActivity, whose ALBUM_RESULT_REFRESH reloads with a new folder
 * and title. Tapping a picture or Preview opens PictureChooseActivity, whose returned list is
 * merged back. Submit, or an ALBUM_RESULT_OK passed up from a child, finishes with the chosen list
 * under INTENT_EXTRA_CHOOSE_LIST.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter.AlbumPickerAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.utils.ScreenUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.widget.AlbumGridItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:图片选择器(多张展示)
 */

public class AlbumPickerActivity extends BaseActivity {

    public static final String INTENT_EXTRA_MAXPICK = "maxpicknum";
    public static final String INTENT_EXTRA_DIRECTORY = "directory";
    public static final String INTENT_EXTRA_CHOOSE_LIST = "chooselist";
    public static final String INTENT_EXTRA_TITLE = "title";

    /**
     * Result codes shared with AlbumPathListActivity; onActivityResult checks them before looking
     * at the request code. They differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so
     * those standard codes fall to the default branch.
     */
    public static final int ALBUM_RESULT_REFRESH = 89;
    public static final int ALBUM_RESULT_CANCEL = 90;
    public static final int ALBUM_RESULT_OK = 91;

    /**
     * Request codes are checked only when the result code is none of the three album codes.
     */
    private static final int RESULT_REQUESTCODE_PREVIEW = 0;
    private static final int RESULT_REQUEST_SOURCE = 1;
    private static final int RESULT_REQUEST_ALBUMLIST = 2;

    /**
     * Folder whose images are shown; null or empty means the latest-pictures view.
     */
    private String mFileDirectory;

    private int mMaxChooseNum;
    private String mTitle;

    private AlbumPickerAdapter mAdapter;

    /**
     * Current choice. onChooseClick replaces it with the list the adapter hands over, and
     * elsewhere it is cleared and refilled in place, so a clear also empties that handed-over
     * list.
     */
    private ArrayList<PictureModel> mChoosedList = new ArrayList<PictureModel>();
    /**
     * Never reassigned, only cleared and refilled, so the adapter built over it keeps the same
     * list object.
     */
    private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();

    @InjectView(R.id.id_pic_recyclerview)
    RecyclerView mRecyclerView;

    @InjectView(R.id.id_submit)
    Button mSubmitTV;

    @InjectView(R.id.btn_preview_pic)
    TextView mPreviewTV;

    /**
     * Preview text colours are captured right after injection, before refreshBottom recolours the
     * text, so an empty choice can restore them.
     */
    private ColorStateList mPreviewDefaultColors;

    @InjectView(R.id.header_left_title)
    TextView mHeadLeftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_picker_layout);
        ButterKnife.inject(this);
        mPreviewDefaultColors = mPreviewTV.getTextColors();

        ScreenUtils.initScreen(this);

        setPageInfoStatic();
        mHeadLeftView.setText(R.string.title_album);
        bindHeaderView();
        // mTitle is still null here, so this sets the latest-pictures title; refreshAllViews at
        // the end of onCreate sets it again from the intent.
        if(TextUtils.isEmpty(mTitle)){
            setHeaderTitle(R.string.title_latest_pic);
        }else{
            setHeaderTitle(mTitle);
        }
        setRightTitle(getResources().getString(R.string.cancle));
        mHeadLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeftBtn();
            }
        });
        mAdapter = new AlbumPickerAdapter(this, mSourceList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new AlbumGridItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size)));
        mAdapter.setOnItemClick(new AlbumPickerAdapter.AlbumPickerItemClickListener() {

            @Override
            public void onPicClick(int id, final PictureModel item) {
                Intent mIntent = new Intent(mActivity, PictureChooseActivity.class);
                // Sends the whole source list and the tapped path. The returned list comes back
                // under RESULT_REQUEST_SOURCE and replaces mSourceList.
                mIntent.putParcelableArrayListExtra("list", mSourceList);
                mIntent.putExtra("filePath", item.getPicUrl());
                mIntent.putExtra(INTENT_EXTRA_MAXPICK, mMaxChooseNum);
                startActivityForResult(mIntent, RESULT_REQUEST_SOURCE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

            @Override
            public void onChooseClick(int id, PictureModel item, ArrayList<PictureModel> choosedArray) {

                // Keeps the adapter's list object rather than a copy, so later clear calls in
                // getSourceData and dealScourcData empty that same object.
                mChoosedList = choosedArray;
                refreshBottom();
            }

        });

        refreshAllViews(getIntent());
    }


    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clearAll();
        }
        super.onDestroy();
    }

    /**
     * Null data changes nothing. The pick limit is the caller's (9 if it gave none). A refresh
     * discards the current selection.
     */
    private void refreshAllViews(Intent data) {

        if (data == null) {
            return;
        }

        mFileDirectory = data.getStringExtra(INTENT_EXTRA_DIRECTORY);
        mMaxChooseNum = getIntent().getIntExtra(INTENT_EXTRA_MAXPICK, 9);
        // Set before getSourceData so the adapter already has the limit when the new list is
        // drawn.
        mAdapter.setMaxChoosePic(mMaxChooseNum);
        mTitle = data.getStringExtra(INTENT_EXTRA_TITLE);
        if(TextUtils.isEmpty(mTitle)){
            setHeaderTitle(R.string.title_latest_pic);
        }else{
            setHeaderTitle(mTitle);
        }

        getSourceData();
        refreshBottom();
        mAdapter.notifyDataSetChanged();
    }

    private void getSourceData() {

        mSourceList.clear();
        mChoosedList.clear();
        ArrayList<PictureModel> tempSource = null;
        // An empty directory picks up to 100 newest images, and any other directory is listed. A
        // null from either leaves both lists empty.
        if (TextUtils.isEmpty(mFileDirectory)) {
            tempSource = getLatestImagePaths(100);
        } else {
            tempSource = getImageListByFolder();
        }

        if (tempSource != null) {
            mSourceList.addAll(tempSource);
        }

    }

    private void refreshBottom() {

        // With a choice, the button shows the count and is enabled; for three pictures it fills
        // tv_submit_num with 3. With no choice it reads confirm and is disabled.
        if (mChoosedList != null && !mChoosedList.isEmpty()) {
            mSubmitTV.setText(getString(R.string.tv_submit_num, mChoosedList.size()));
            mSubmitTV.setEnabled(true);
            mPreviewTV.setTextColor(getResources().getColor(R.color.preview_select));
        } else {
            mSubmitTV.setText(getString(R.string.confirm));
            mSubmitTV.setEnabled(false);
            mPreviewTV.setTextColor(mPreviewDefaultColors);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked first: REFRESH reloads, CANCEL calls onBackBtnClick here too,
        // and OK forwards the child's data as this screen's result before onBackBtnClick.
        switch (resultCode) {

            case ALBUM_RESULT_REFRESH:
                refreshAllViews(data);
                break;
            case ALBUM_RESULT_CANCEL:
                onBackBtnClick();
                break;
            case ALBUM_RESULT_OK:
                setResult(ALBUM_RESULT_OK, data);
                onBackBtnClick();
                break;

            default:
                // Other codes carry PictureChooseActivity lists. Without data, or for the
                // album-list request, nothing changes.
                if (data == null) {
                    return;
                }

                switch (requestCode) {

                    case RESULT_REQUESTCODE_PREVIEW://预览页面回传，需要和源列表重新匹配选择状态
                        dealPreviewData(data.<PictureModel>getParcelableArrayListExtra("list"));
                        mAdapter.notifyDataSetChanged();
                        refreshBottom();
                        break;

                    case RESULT_REQUEST_SOURCE://源页面回传，除了重新匹配选择状态还需要处理是否出现新数据的数据状态
                        dealScourcData(data.<PictureModel>getParcelableArrayListExtra("list"));
                        mAdapter.notifyDataSetChanged();
                        refreshBottom();

                        break;

                }

                break;
        }

    }

    private void dealScourcData(ArrayList<PictureModel> scourcData) {

        if (scourcData == null) {
            return;
        }
        // Replaces both lists with what the source screen returned, which may hold new pictures.
        // The choice is rebuilt from each entry's flag, so [A chosen, B, C chosen] gives source
        // [A, B, C] and choice [A, C]. Null entries stay in the source but never enter the choice.
        mSourceList.clear();
        mChoosedList.clear();
        //有图片增加进来的处理
        for (PictureModel pic : scourcData) {
            mSourceList.add(pic);
            if (pic != null && pic.isChoosed()) {
                mChoosedList.add(pic);
            }
        }

    }

    private void dealPreviewData(ArrayList<PictureModel> previewData) {

        if (previewData == null || previewData.isEmpty()) {
            return;
        }

        // Only deselections are applied. Pictures come back through the Intent as new instances,
        // so they are matched to mChoosedList by URL: choice [A, B] with A returned unchosen
        // leaves [B].
        for (PictureModel pic : previewData) {

            if (pic != null && !TextUtils.isEmpty(pic.getPicUrl()) && !pic.isChoosed()) {
                //取消选择
                for (PictureModel tempPic : mChoosedList) {
                    if (pic != null && !TextUtils.isEmpty(tempPic.getPicUrl())
                            && pic.getPicUrl().equals(tempPic.getPicUrl())) {//如果返回的数据中有取消了选择的数据
                        tempPic.setIsChoosed(false);
                        mChoosedList.remove(tempPic);
                        // Leaving the loop right after remove keeps the for-each from stepping
                        // over the modified list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }

    }


    @OnClick(R.id.id_submit)
    void submitPic() {

        if (mChoosedList == null || mChoosedList.isEmpty()) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putParcelableArrayListExtra(INTENT_EXTRA_CHOOSE_LIST, mChoosedList);
        setResult(ALBUM_RESULT_OK, mIntent);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        this.finish();
    }

    @OnClick(R.id.header_right_title)
    void clickCancel() {

        // Leaves without setResult, so the caller gets no choice list.
        onBackBtnClick();

    }

    @OnClick(R.id.btn_preview_pic)
    void clickPreview() {

        // Preview opens only when something is chosen, and it shows just the chosen pictures.
        if (mChoosedList == null || mChoosedList.isEmpty()) {
            return;
        }

        Intent mIntent = new Intent(mActivity, PictureChooseActivity.class);
        mIntent.putParcelableArrayListExtra("list", mChoosedList);
        mIntent.putExtra(INTENT_EXTRA_MAXPICK, mMaxChooseNum);
        startActivityForResult(mIntent, RESULT_REQUESTCODE_PREVIEW);

    }

    @OnClick(R.id.header_left_title)
    void clickLeftBtn() {

        Intent mIntent = new Intent(mActivity, AlbumPathListActivity.class);
        // ALBUM_NUM tells the list it was opened from here; its result comes back under
        // RESULT_REQUEST_ALBUMLIST.
        mIntent.putExtra(AlbumPathListActivity.NUM, AlbumPathListActivity.ALBUM_NUM);
        startActivityForResult(mIntent, RESULT_REQUEST_ALBUMLIST);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the album list instead of leaving; the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickLeftBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // Ascending DATE_MODIFIED read from the last row backwards gives newest first, and reading
        // stops after count non-empty paths.
        Cursor mCursor = getContentResolver().query(mCurrentUri, projection, whereCondition.toString(), selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                pathNameList = new ArrayList<PictureModel>();
                do {

                    String curPicPath = mCursor.getString(0);

                    if (!TextUtils.isEmpty(curPicPath)) {
                        pathNameList.add(new PictureModel(curPicPath, false));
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


    private ArrayList<PictureModel> getImageListByFolder() {
        ArrayList<PictureModel> tempData = null;
        File mFolerFile = new File(mFileDirectory);
        // File.list gives null for a non-directory or an I/O error; that case and an empty folder
        // both return null.
        String[] tmp = mFolerFile.list();
        if (tmp == null || tmp.length == 0) {
            return null;
        }
        tempData = new ArrayList<PictureModel>();
        // Walks the names from the end, so the result reverses File.list order, which itself is
        // unordered. For /a with [x.png, y.txt, z.jpg] it gives /a/z.jpg, /a/x.png.
        for (int i = tmp.length - 1;i >= 0; i--) {
            if (isImage(tmp[i])) {
                String m = mFileDirectory + File.separator + tmp[i];
                tempData.add(new PictureModel(m, false));
            }
        }
        return tempData;
    }


    public boolean isImage(String name) {
        // Case-sensitive suffix test, so .JPG or .PNG files are left out.
        return (name.endsWith(".jpg") == true || name.endsWith(".jpeg") == true || name.endsWith(".png") == true);
    }
}
