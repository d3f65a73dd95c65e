/*
 * Bitmap helpers for an Android app: decoding, sizing, rotating, compressing, overlaying and
 * saving images. The main path starts in scaleImageByShortSide. BitmapBoundsInfo reads only the
 * image dimensions. getResizedImageData then reads the EXIF orientation, decodes with a growing
 * sample size, rotates, and rescales and re-encodes to JPEG until the result fits a byte cap, and
 * the bytes are written to the destination file. Other groups build thumbnails, turn rotated or
 * overlaid images into drawables, and convert between bytes, Base64 and bitmaps. Share and quote
 * screenshots are saved to TempFileProvider slots 103 and 104, and the matching getters read those
 * same paths back.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    //0.16M
    private final static int CHAT_IMAGE_BYTE_LIMIT = 160 * 1024;
    //1440P
    private final static int CHAT_IMAGE_SHORT_SIDE_SIZE_LIMIT = 1440;
    //尝试的次数
    private final static int NUMBER_OF_RESIZE_ATTEMPTS = 4;
    //压缩后的质量
    private final static int IMAGE_COMPRESSION_QUALITY = 95;
    /**
     * Lowest JPEG quality getResizedImageData will fall to when it lowers quality to meet the byte
     * cap; it starts from IMAGE_COMPRESSION_QUALITY of 95.
     */
    private final static int MINIMUM_IMAGE_COMPRESSION_QUALITY = 75;

    /**
     * Get zoom out image thumbnail
     */
    public static Bitmap getImageThumbnail(Context context, final String imagePath, final int width,
                                           final int height, final int widthMax, final int heightMax) {
        // Any OutOfMemoryError during decoding or cropping is caught below and turned into a null
        // result.
        try {
            File imageFile = new File(imagePath);
            if (!imageFile.exists())
                return null;

            Uri uri = Uri.fromFile(imageFile);
            final BitmapBoundsInfo boundsInfo = new BitmapBoundsInfo(context, uri);
            int oldWidth = boundsInfo.getWidth();
            int heightOld = boundsInfo.getHeight();

            // BitmapBoundsInfo leaves 0 for a missing stream and gets -1 for undecodable data, so
            // both cases end here.
            if (oldWidth < 1 || heightOld < 1) {
                return null;
            }
            Size newSize = new Size(oldWidth, heightOld);
            // n is the height-to-width ratio, used to keep the aspect when one side is clamped.
            double n = ((double) heightOld) / ((double) oldWidth);
            // If either requested side is larger than the source, the exact requested size is
            // used. extractThumbnail then centre-crops to that aspect instead of keeping the
            // source's.
            if (width > oldWidth || height > heightOld) {
                newSize = new Size(width, height);
            } else if (oldWidth > widthMax) {
                int cutWidth = widthMax;
                int cutHeight = (int) (((double) widthMax) * n);
                newSize = new Size(cutWidth, cutHeight);
            }

            // This check runs after either branch above and overrides it, and it tests the
            // original height. For 2000x3000 with widthMax 800 and heightMax 600: n is 1.5, the
            // width branch gives 800x1200, then this gives 600/1.5 = 400, so 400x600.
            if (heightOld > heightMax) {
                int cutHeight = heightMax;
                int cutWidth = ((int) (((double) heightMax) / n));
                newSize = new Size(cutWidth, cutHeight);
            }

            int newWidth = newSize.getWidth();
            int newHeight = newSize.getHeight();

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The sample size is the smaller per-axis shrink ratio, never below 1. For 2000x3000
            // to 400x600 it is min(5, 5) = 5, which the decoder rounds down to a power of two, 4.
            opt.inSampleSize = Math.max(1, Math.min(oldWidth / Math.max(1, newWidth), heightOld / Math.max(1, newHeight)));
            Bitmap thumbnail = BitmapFactory.decodeFile(imagePath, opt);
            // extractThumbnail scales and centre-crops to exactly newWidth x newHeight and
            // recycles the decoded input.
            return ThumbnailUtils.extractThumbnail(thumbnail, newWidth, newHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
    }

    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MAX_DP = 161;
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MAX_DP = 155;
    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MIN_DP = 46;
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MIN_DP = 40;

    /**
     * Outcome codes for comparing the image width with the orientation-adjusted bounds in
     * computeChatListImageThumbnailSize.
     */
    private static final int SIZE_COMPARE_RESULT_IN = 0;
    private static final int SIZE_COMPARE_RESULT_GREATER = 1;
    private static final int SIZE_COMPARE_RESULT_LESS = -1;

    /**
     * 计算聊天列表图片的缩略图的大小
     *
     * @param imageWidth   图片宽度
     * @param imageHeight  图片高度
     * @param maxWidth     最大宽度
     * @param maxHeight    最大高度
     * @param minWidth     最小宽度
     * @param minHeight    最小高度
     * @return 缩略图的宽度和高度
     */
    private static Size computeChatListImageThumbnailSize(final int imageWidth, final int imageHeight,
                                                          final int maxWidth, final int maxHeight, final int minWidth, final int minHeight) {
        if (maxWidth < minWidth)
            throw new java.lang.IllegalArgumentException("maxWidth:" + maxWidth + " must >= minWidth:" + minWidth);

        if (maxHeight < minHeight)
            throw new java.lang.IllegalArgumentException("maxHeight:" + maxHeight + " must >= minHeight:" + minHeight);

        // imageWidth must be at least 2, while every other size need only be at least 1.
        if (imageWidth <= 1 || imageHeight < 1 || maxWidth < 1 || maxHeight < 1 || minWidth < 1 || minHeight < 1)
            throw new java.lang.IllegalArgumentException("every size must > 0");

        float calculatedWidth = imageWidth;
        float calculatedHeight = imageHeight;
        int actualMaxWidth = maxWidth;
        int actualMinWidth = minWidth;
        // For portrait images the smaller of the two max values becomes the width bound, and
        // likewise for the minimums. For landscape or square images the larger of each is used.
        if (imageHeight > imageWidth) {// 竖向图片
            if (maxHeight < maxWidth)
                actualMaxWidth = maxHeight;
            if (minHeight < minWidth)
                actualMinWidth = minHeight;

        } else {
            if (maxHeight > maxWidth)
                actualMaxWidth = maxHeight;
            if (minHeight > minWidth)
                actualMinWidth = minHeight;
        }

        //先拿宽度做对比
        int result = SIZE_COMPARE_RESULT_IN;
        if (imageWidth - actualMaxWidth <= 0) {
            if (actualMinWidth - imageWidth > 0)
                result = SIZE_COMPARE_RESULT_LESS;
            else
                result = SIZE_COMPARE_RESULT_IN;
        } else
            result = SIZE_COMPARE_RESULT_GREATER;


        // With maxima 161/155 and minima 46/40, a 300x200 image gets bounds 161 and 46. 300 > 161
        // gives 161 x (200/300*161 = 107.3). A 100x50 image falls in range and is set to the
        // minimum width, 46x23. A 30x20 image is below the minimum and stays 30x20.
        switch (result) {
            case SIZE_COMPARE_RESULT_GREATER://说明现在的宽度大于最大宽度，将宽度设为最大宽度，同时宽度和高度都按相同比例缩放
                //始终用最大宽度
                calculatedWidth = actualMaxWidth;
                calculatedHeight = (float) imageHeight / imageWidth * actualMaxWidth;
                break;
            case SIZE_COMPARE_RESULT_IN://说明现在的宽度在最小宽和最大宽度之间，将宽度设为最小宽度，同时宽度和高度都按相同比例缩放
                calculatedWidth = actualMinWidth;
                calculatedHeight = (float) imageHeight / imageWidth * actualMinWidth;
                break;
            case SIZE_COMPARE_RESULT_LESS://说明现在的宽度小于最小宽度，不缩放
                break;
            default:
                break;
        }

        // Adding 0.5 before the int cast rounds the positive sizes to the nearest pixel.
        return new Size((int) (calculatedWidth + 0.5f), (int) (calculatedHeight + 0.5f));
    }

    //returns only 0, 90, 180 or 270
    public static int getExifOrientation(final String filepath) {
        // An unreadable file is logged and treated as having no EXIF data, giving 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ioe) {
            Log.e("getExifOrientation", "cannot read exif", ioe);
            exif = null;
        }
        if (null != exif) {
            // A missing tag reads as -1. Mirrored or transposed orientations also fall through to
            // 0, since only pure rotations are mapped.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        return 180;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        return 90;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        return 270;
                    }
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, final int orientation) {
        // A zero angle returns the same Bitmap object untouched.
        if (orientation != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            Bitmap oldBitmap = bitmap;
            try {
                // The source is recycled only after the rotated copy exists. On OutOfMemoryError
                // the original comes back unrotated and still usable.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                oldBitmap.recycle();
            } catch (final OutOfMemoryError ex) {
                ex.printStackTrace();
                System.gc();
            }
        }
        return bitmap;
    }

    /**
     * Returns false for empty paths, a missing source, unreadable dimensions, a failed resize or a
     * failed write, and true only once dstFile holds the new JPEG.
     */
    public static boolean scaleImageByShortSide(final Context context, final String srcFile, final String dstFile) {
        if (TextUtils.isEmpty(srcFile))
            return false;
        if (TextUtils.isEmpty(dstFile))
            return false;

        File file = new File(srcFile);
        if (!file.exists())
            return false;

        Uri uri = Uri.fromFile(file);
        final BitmapBoundsInfo boundsInfo = new BitmapBoundsInfo(context, uri);
        if (boundsInfo.getWidth() < 1 || boundsInfo.getHeight() < 1)
            return false;

        // Landscape images cap the height, which is their short side, at 1440 and leave the width
        // unbounded. Portrait and square images cap the width. For example, 4000x3000 gets
        // maxHeight 1440.
        final boolean scale = boundsInfo.getWidth() > boundsInfo.getHeight();

        final int maxWidth = scale ? Integer.MAX_VALUE : CHAT_IMAGE_SHORT_SIDE_SIZE_LIMIT;
        final int maxHeight = scale ? CHAT_IMAGE_SHORT_SIDE_SIZE_LIMIT : Integer.MAX_VALUE;

        // The byte cap passed here is 160 KiB (163840 bytes).
        final byte[] bytes = getResizedImageData(boundsInfo.getWidth(), boundsInfo.getHeight(), maxWidth, maxHeight, CHAT_IMAGE_BYTE_LIMIT, uri, context, srcFile);
        if (null == bytes)
            return false;

        if (!FileUtils.writeBytes(new File(dstFile), bytes))
            return false;

        return true;
    }

    private static byte[] getResizedImageData(int width, int height, int maxWidth, int maxHeight, final int maxSize, final Uri uri, final Context context, final String filePath) {

        int orientation = getExifOrientation(filePath);
        // A quarter turn swaps the image sides and the limits together, so the pair still matches
        // the upright picture. Stored 4000x3000 at 90° becomes 3000x4000 with maxWidth 1440.
        if (90 == orientation || 270 == orientation) {
            // a quarter turn swaps the sides of the image and of its bounds
            final int tempWidth = width;
            width = height;
            height = tempWidth;
            final int temp = maxHeight;
            maxHeight = maxWidth;
            maxWidth = temp;
        }

        // The factor shrinks by 0.75 each step until both sides fit. For width 3000 against 1440:
        // 2250, 1687.5, 1265.6, so the factor is 0.421875.
        float factor = 1.0F;
        // Shrink the scale factor until the target size fits within the bounds
        while ((((float) width) * factor) > (float) maxWidth || (((float) height) * factor) > maxHeight) {
            factor *= 0.75F;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding is retried only after OutOfMemoryError, with sample sizes 1, 2 and 4, so there
        // are at most three attempts. A plain null decode returns null at once.
        int sampleSize = 1;
        Bitmap b = null;
        int numTries = 1;
        do {

            InputStream stream = null;
            try {
                // The stream is reopened on every attempt because a decode consumes it.
                stream = context.getContentResolver().openInputStream(uri);
                options.inSampleSize = sampleSize;
                try {
                    b = BitmapFactory.decodeStream(stream, null, options);
                    if (null == b) {
                        return null;
                    }
                } catch (final OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (stream != null)
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
            }

            sampleSize *= 2;

        } while ((b == null) && (++numTries < NUMBER_OF_RESIZE_ATTEMPTS));

        if (null == b) {
            return null;
        }

        // The decoded pixels are turned upright before any scaling, so the swapped width and
        // height above match the bitmap.
        b = rotateBitmap(b, orientation);

        numTries = 1;
        int compression = IMAGE_COMPRESSION_QUALITY;
        ByteArrayOutputStream bos = null;
        do {
            try {
                // A pass scales to the current factor when the decoded size in options exceeds the
                // limits, or when the previous pass was still over maxSize. The factor shrinks
                // again at the end of each pass.
                if ((options.outWidth > maxWidth) || (options.outHeight > maxHeight) || (bos != null && bos.size() > maxSize)) {
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(b,
                            (int) (((float) width) * factor), (int) (((float) height) * factor), false);
                    if (null != scaledBitmap) {
                        b = scaledBitmap;
                    } else {
                        return null;
                    }
                }

                // Compress the image into a stream...
                bos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, compression, bos);
                // Did we compress small enough?
                final int size = bos.size();
                if (size > maxSize) {
                    // Quality is lowered in proportion to the overshoot, using integer maths. With
                    // cap 163840, quality 95 and size 200000, the new quality is 77. A size of
                    // 300000 would give 51, which is clamped to 75.
                    compression = (maxSize * compression) / size;
                    if (compression < MINIMUM_IMAGE_COMPRESSION_QUALITY) {
                        compression = MINIMUM_IMAGE_COMPRESSION_QUALITY;
                    }
                    // try to compress it again
                    bos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, compression, bos);
                }
            } catch (final OutOfMemoryError ex) {
                ex.printStackTrace();
            }

            factor *= 0.75F;
            numTries++;

        } while ((bos == null || bos.size() > maxSize) && numTries < NUMBER_OF_RESIZE_ATTEMPTS);

        // The working bitmap is recycled here, so callers only ever receive the JPEG bytes.
        b.recycle();
        return bos == null ? null : bos.toByteArray();
    }

    public static int dip2px(final Context ctx, final float dipValue) {
        // Adding 0.5 rounds the result; 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dipValue * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(final Context ctx, final float pxValue) {
        // The inverse of dip2px, dividing by density with the same +0.5 rounding.
        return (int) (pxValue / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable rotateImage(Resources res, int resBitmapId, float rotate) {
        return rotateImage(res, resBitmapId, rotate, 1.0f);
    }

    /**
     * rotate pic from his center
     */
    public static Drawable rotateImage(Resources res, int resBitmapId, float rotate, float scale) {
        Drawable drawable = null;
        try {
            // Any angle below 1 degree, negatives included, returns the resource drawable
            // unrotated, and scale is ignored in that case.
            if (rotate < 1.0F) {
                return res.getDrawable(resBitmapId);
            }
            Bitmap bm = BitmapFactory.decodeResource(res, resBitmapId);

            int bmWidth = bm.getWidth();
            int bitmapHeight = bm.getHeight();
            Matrix mt = new Matrix();
            mt.postRotate(rotate);
            // Scaling is applied after rotation. createBitmap sizes the output to the transformed
            // bounds, so angles that are not multiples of 90 give a larger canvas.
            mt.postScale(scale, scale);
            Bitmap out = Bitmap.createBitmap(bm, 0, 0, bmWidth, bitmapHeight, mt, true);
            drawable = new BitmapDrawable(res, out);
            // The decoded resource is recycled because out is a separate bitmap. Any exception
            // leaves drawable null.
            bm.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static BitmapDrawable rotateImage(Context context, Bitmap bitmap, float rotate) {
        return rotateImage(context, bitmap, rotate, 1.0f);
    }

    public static BitmapDrawable rotateImage(Context context, Bitmap bitmap, float rotate, float scale) {
        // As with the resource version, angles below 1 degree wrap the given bitmap as-is and
        // ignore scale.
        if (rotate < 1.0F) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        BitmapDrawable drawable = null;
        try {
            int bmWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Matrix mt = new Matrix();
            mt.postRotate(rotate);
            mt.postScale(scale, scale);
            Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bitmapHeight, mt, true);
            // The caller's bitmap is not recycled here; on OutOfMemoryError the method returns
            // null.
            drawable = new BitmapDrawable(context.getResources(), out);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return drawable;
    }


//////////////////////////////******************************二进制流、Bitmap、字符串相互转换**************************************//////////////////////////

    public static Bitmap bytes2Bimap(byte[] b) {
        // An empty array gives null without decoding, and undecodable bytes also yield null from
        // BitmapFactory.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 95 applies to lossy formats; PNG ignores it.
        bitmap.compress(format, 95, baos);
        return baos.toByteArray();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        int i;
        int j;
        // The square side is the shorter dimension, so 300x200 becomes a 200x200 crop taken from
        // the top-left corner.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            i = bitmap.getWidth();
            j = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }

        // RGB_565 drops alpha, and the JPEG below uses quality 50.
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            // When needRecycle is set, the source is recycled right after it is drawn, so callers
            // must not use it afterwards.
            if (needRecycle) bitmap.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 50, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
            }

            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }
    }

    public static byte[] base64ToByteArray(String base64String) {
        // DEFAULT flags accept standard Base64 with line breaks; malformed input makes
        // Base64.decode throw IllegalArgumentException.
        return Base64.decode(base64String, Base64.DEFAULT);

    }

    /**
     * 获取需要分享的view的截图
     *
     * @param hidenView 需要隐藏的上层View
     * @param shareView 需要截图的view
     */
    private static Bitmap getShareViewBitmap(View hidenView, View shareView) {
        Bitmap shareBitmap = null;
        try {
            // The overlay view is hidden before the capture so it does not appear in the shot, and
            // is shown again afterwards. Exceptions are swallowed and yield null.
            hidenView.setVisibility(View.INVISIBLE);
            hidenView.invalidate();

            shareBitmap = ScreenshotUtils.takeShot(shareView);

            hidenView.setVisibility(View.VISIBLE);
            hidenView.invalidate();
        } catch (Exception e) {
        }
        return shareBitmap;
    }

    /**
     * 获取需要分享的view
     *
     * @param hidenView 需要隐藏的上层View
     * @param shareView 需要截图的view
     */
    public static boolean getShareView(Context context, View hidenView, View shareView) {
        boolean res = false;

        try {
            // Captures the view and writes it to the share slot. A null capture or any exception
            // gives false.
            Bitmap shareBitmap = getShareViewBitmap(hidenView, shareView);
            res = saveShareImageToTempFile(context, shareBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /***
     * 保存分享分享Bitmap到临时文件
     */
    public static boolean saveShareImageToTempFile(Context context, Bitmap bmImage) {
        boolean res = false;

        //本地文件保存
        try {
            // Writes to slot 103, the same path getShareImageTempFilePath returns, so a reader
            // finds this file there.
            if (bmImage != null)
                res = FileUtils.saveBitmapToFile(bmImage, TempFileProvider.getTempFilePath(context, 103));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取分享图片临时文件的路径
     */
    public static String getShareImageTempFilePath(Context ctx) {
        return TempFileProvider.getTempFilePath(ctx, 103);
    }

    /***
     * 保存摘录图片到临时
     */
    public static boolean saveQuoteImageTempFilePath(Context context, Bitmap bmImage) {
        boolean res = false;

        //本地文件保存
        try {
            // Writes to slot 104, the same path getQuoteImageTempFilePath returns.
            if (bmImage != null)
                res = FileUtils.saveBitmapToFile(bmImage, TempFileProvider.getTempFilePath(context, 104));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取摘录图片临时文件的路径
     */
    public static String getQuoteImageTempFilePath(Context ctx) {
        return TempFileProvider.getTempFilePath(ctx, 104);
    }

 
    /**
     * Holds an image's stored width and height, read once in the constructor without allocating
     * pixels. Width and height stay 0 if the uri cannot be opened.
     */
    public static final class BitmapBoundsInfo {
        private int mWidth;
        private int mHeight;

        public BitmapBoundsInfo(final Context context, final Uri uri) {
            this.decodeBoundsInfo(context, uri);
        }

        /**
         * @return 获取原始图片宽度
         */
        public int getWidth() {
            return this.mWidth;
        }

        /**
         * @return 获取原始图片高度
         */
        public int getHeight() {
            return this.mHeight;
        }

        private void decodeBoundsInfo(final Context context, final Uri uri) {
            InputStream stream = null;
            try {
                // Opening through the ContentResolver lets both file and content uris work.
                stream = context.getContentResolver().openInputStream(uri);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight and returns no bitmap; on
                // undecodable data the sizes come back as -1.
                opts.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(stream, null, opts);
                mWidth = opts.outWidth;
                mHeight = opts.outHeight;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ioe) {
                    }
                }
            }
        }
    }

    /**
     * @param img_res 底图
     * @param over_img 覆盖图
     * @param rotate 角度
     */
    public static BitmapDrawable carOverLay(Context context, int img_res, int over_img, float rotate) {
        // The base image is decoded from resources and passed to the Bitmap overloads.
        Bitmap img = BitmapFactory.decodeResource(context.getResources(), img_res);
        return carOverLay(context, img, over_img, rotate);
    }

    public static BitmapDrawable carOverLay(Context context, int img_res, int over_img, float rotate, float scale) {
        Bitmap img = BitmapFactory.decodeResource(context.getResources(), img_res);
        return carOverLay(context, img, over_img, rotate, scale);
    }

    /**
     * @param img 底图
     * @param over_img 覆盖图
     * @param rotate 角度
     */
    public static BitmapDrawable carOverLay(Context context, Bitmap img, int over_img, float rotate) {
        Resources res = context.getResources();
        Bitmap overImg = BitmapFactory.decodeResource(res, over_img);
        return new BitmapDrawable(res, carOverLay(img, overImg, rotate));
    }

    public static BitmapDrawable carOverLay(Context context, Bitmap img, int over_img, float rotate, float scale) {
        Resources res = context.getResources();
        Bitmap overImg = BitmapFactory.decodeResource(res, over_img);
        return new BitmapDrawable(res, carOverLay(img, overImg, rotate, scale));
    }

    /**
     * 两张图片叠加
     */
    public static Bitmap carOverLay(Bitmap img, Bitmap over_img, float rotate) {
        return carOverLay(img, over_img, rotate, 1.0f);
    }

    /**
     * 根据角度叠加图片
     *
     * @param img 底图
     * @param over_img 覆盖图
     * @param rotate 角度
     */
    public static Bitmap carOverLay(Bitmap img, Bitmap over_img, float rotate, float scale) {
        // The overlay is copied into a mutable ARGB_8888 bitmap because a Canvas needs one. The
        // result takes the overlay's size.
        Bitmap cImg = Bitmap.createBitmap(over_img).copy(Bitmap.Config.ARGB_8888, true);

        // DST_OVER draws the base image behind the pixels already present, so the overlay stays on
        // top. The base is placed at the origin and clipped to the overlay's size.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        Paint paint = new Paint();
        paint.setXfermode(porterDuffXfermode);
        Canvas canvas = new Canvas(cImg);
        canvas.drawBitmap(img, 0, 0, paint);

        Matrix mt = new Matrix();
        mt.postRotate(rotate);
        mt.postScale(scale, scale);

        // The combined image is rotated and then scaled, and the output bounds grow to fit the
        // turned image.
        cImg = Bitmap.createBitmap(cImg, 0, 0, cImg.getWidth(), cImg.getHeight(), mt, true);
        return cImg;
    }

    /**
     * Drawable to Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // The drawable needs a positive intrinsic size; a size of -1, for drawables without one,
        // makes createBitmap throw.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取bitmalp
     */
    public static Bitmap getBitmapByPath(final String pathName) {
        // An empty path gives null; a missing or undecodable file also yields null from
        // decodeFile.
        if(TextUtils.isEmpty(pathName))
            return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED specs let the view measure at its own preferred size, and layout places it
        // at the origin before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        // The bitmap returned is the view's own drawing cache, not a separate copy, and it may be
        // null.
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;

    }

}
