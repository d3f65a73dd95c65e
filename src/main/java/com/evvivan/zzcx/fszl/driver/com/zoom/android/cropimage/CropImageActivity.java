/*
 * Crops the image given as the Intent data and writes the result to the EXTRA_OUTPUT uri. The
 * image is read downsampled, and a CropView shows it fitted and centred with a crop box of the
 * requested ratio. The box can only be dragged, never resized. On confirm, getCropRect maps the
 * box back to bitmap pixels, and the crop is scaled when asked and compressed to the output. The
 * loaded bitmap is shared with the CropView and recycled in onDestroy.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.cropimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvivan.zzcx.fszl.driver.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：data 为原图，按 aspectX:aspectY 的裁剪框（可拖动）裁剪，
 * 缩放到 outputX*outputY 后写入 EXTRA_OUTPUT，成功返回 RESULT_OK
 */
public class CropImageActivity extends Activity {

    // 载入原图的最大边长
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;
    private CropView mCropView;
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // Read once here and used only by saveCrop.
        mOutputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        mBitmap = loadBitmap(getIntent().getData());
        if (mBitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // With the default of 0 for either extra the box covers the whole image, as
        // CropView.onSizeChanged shows.
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        mCropView = new CropView(this, mBitmap, aspectX, aspectY);
        ((ViewGroup) findViewById(R.id.crop_container)).addView(mCropView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    /**
     * 按最大边长采样读入，读不到返回null
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels, so the
            // stream is opened a second time for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample doubles until the longest side fits. For 5000x3000, 5000 > 2048, then
            // 2500 > 2048, then 1250 fits, so the sample is 4 and the bitmap is about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a uri that cannot be opened or an unreadable image, gives null,
            // and onCreate then shows a toast and finishes.
            return null;
        }
    }

    /**
     * 裁剪、缩放并写入输出地址
     */
    private void saveCrop() {
        Rect rect = mCropView.getCropRect();
        // An empty box leaves the screen open and writes nothing.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        // getCropRect clamps the box to the bitmap, so the region passed here stays inside
        // mBitmap.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        // Scaling happens only when scale is true and both output sizes are positive; otherwise
        // the crop keeps its pixel size in the loaded bitmap.
        if (getIntent().getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        String format = getIntent().getStringExtra("outputFormat");
        // Without an outputFormat extra JPEG is used; a given name must exactly match a
        // Bitmap.CompressFormat constant, such as PNG, for valueOf to find it.
        Bitmap.CompressFormat compressFormat = format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
        try {
            OutputStream out = getContentResolver().openOutputStream(mOutputUri);
            // Quality 90 applies to lossy formats; PNG ignores it.
            cropped.compress(compressFormat, 90, out);
            out.close();
            setResult(RESULT_OK);
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        // Both paths have already set a result before finishing.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled once the activity goes away, since CropView drew from this same
        // object.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * 居中显示图片，上面一个按比例的裁剪框，拖动裁剪框选择区域
     */
    private static class CropView extends View {

        /**
         * The same Bitmap object the activity holds; the view only reads it.
         */
        private final Bitmap mBitmap;
        private final int mAspectX;
        private final int mAspectY;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 图片在视图中的区域
        private final RectF mImageRect = new RectF();
        // 裁剪框在视图中的区域
        private final RectF mCropRect = new RectF();
        private float mLastX;
        private float mLastY;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            mBitmap = bitmap;
            mAspectX = aspectX;
            mAspectY = aspectY;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole image into the view. For a 1080x1500 view and a 2000x1000 bitmap,
            // scale is min(0.54, 1.5) = 0.54, so the image is 1080x540 and sits from y 480 to
            // 1020.
            float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
            float imageW = mBitmap.getWidth() * scale;
            float imageH = mBitmap.getHeight() * scale;
            mImageRect.set((w - imageW) / 2, (h - imageH) / 2, (w + imageW) / 2, (h + imageH) / 2);
            // 未给比例时裁剪整张图，否则取图片内最大的该比例区域
            float cropW = imageW;
            float cropH = imageH;
            if (mAspectX > 0 && mAspectY > 0) {
                // For a 1:1 ratio in that 1080x540 image, cropH is first 1080, which exceeds 540,
                // so the box becomes 540x540.
                cropH = cropW * mAspectY / mAspectX;
                if (cropH > imageH) {
                    cropH = imageH;
                    cropW = cropH * mAspectX / mAspectY;
                }
            }
            // The box starts centred on the image.
            mCropRect.set(mImageRect.centerX() - cropW / 2, mImageRect.centerY() - cropH / 2,
                    mImageRect.centerX() + cropW / 2, mImageRect.centerY() + cropH / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
            // 裁剪框外变暗
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x99000000);
            // Four bands darken the image outside the box: full-width strips above and below it,
            // then left and right strips between its top and bottom, so no area is darkened twice.
            canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mPaint);
            canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mPaint);
            canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mPaint);
            canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mCropRect, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    // Returning true on ACTION_DOWN is what makes the view receive the following
                    // ACTION_MOVE events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 平移裁剪框，不超出图片
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    // The move is clamped so the box stays on the image. With the box 100 px right
                    // of the image's left edge, the smallest dx is -100, so a 150 px drag left
                    // moves it only 100.
                    dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
                    dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
                    mCropRect.offset(dx, dy);
                    // The last point follows the finger even when the move was clamped.
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * 裁剪框对应的原图区域（像素）
         */
        Rect getCropRect() {
            // Inverse of the fit scale. With a 2000 px bitmap drawn 1080 px wide the factor is
            // about 1.852, so a box edge 270 px into the image maps to bitmap x 500.
            float scale = mBitmap.getWidth() / mImageRect.width();
            // Rounding can step one pixel past the bitmap, so each edge is clamped to 0 and to the
            // bitmap size.
            int left = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scale));
            int top = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scale));
            int right = Math.min(mBitmap.getWidth(), Math.round((mCropRect.right - mImageRect.left) * scale));
            int bottom = Math.min(mBitmap.getHeight(), Math.round((mCropRect.bottom - mImageRect.top) * scale));
            return new Rect(left, top, right, bottom);
        }
    }
}
