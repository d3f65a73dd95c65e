/*
 * Builds the intents the app uses to pick, shoot and crop photos, and helps correct photo
 * orientation. A capture writes to the fixed cache file whose content Uri getUri returns, so the
 * caller reads the photo back from that same Uri once the result arrives. getPhotoRotation reads
 * the EXIF angle from a stream of the photo, and rotate applies that angle. getCropImageIntent
 * then hands the source and target Uris to CropImageActivity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.cropimage.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivityIntentHelper {
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /** 裁剪用户头像宽度 */
    private static final int CONFIG_CROPIMAGE_USER_AVATAR_WIDTH = 640;
    /** 裁剪用户头像高度 */
    private static final int CONFIG_CROPIMAGE_USER_AVATAR_HEIGHT = 640;

    /**
     * 获取选择图片Intent
     * 
     * @param context
     * @return Intent
     */
    public static Intent getSelectImageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_UNSPECIFIED);
        // The intent is wrapped in a chooser with no title, so the user picks which gallery or
        // file app supplies the image.
        return Intent.createChooser(intent, null);
    }

    public static Uri getUri(Activity activity) {

        // The file name is constant, so every capture overwrites the previous one and every call
        // returns the same Uri.
        File photo =  new File(activity.getExternalCacheDir().getPath(), "image_test.png");
        // 通过FileProvider获取uri
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        return imageUri;
    }

    /**
     * 获取拍照Intent
     * @param activity
     * @param code
     */
    public static void getCaptureImageIntent(Activity activity,int code){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this Uri rather than returning a thumbnail,
        // and the result arrives in the activity's onActivityResult under code.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity));
        activity.startActivityForResult(intent, code);

    }

    //图片旋转
    public static Bitmap rotate(Bitmap source, Float degree) {
        Matrix matrix = new Matrix();
        int width = source.getWidth();
        int height = source.getHeight();
        // postRotate turns the image about the origin and createBitmap recomputes the bounds, so a
        // 90 or 270 degree turn of a 400x300 bitmap yields 300x400; the true flag smooths the
        // resampled pixels.
        matrix.postRotate(degree);
      Bitmap bm = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);

      return bm;
    }
    // 图片角度
    public static Float getPhotoRotation(InputStream inputStream) {
        ExifInterface exifInterface = null;
        try {
            // Below Android N the stream-based ExifInterface constructor is not used, so these
            // versions always report 0; the finally block still closes the stream on this early
            // return.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return 0.0f;
            }
            exifInterface = new ExifInterface(inputStream);

        } catch (IOException e) {
            // Read failures become unchecked, so callers are not forced to handle IOException.
            throw new RuntimeException(e);
        } finally {
            // ExifInterface reads what it needs in its constructor, so the stream is closed here.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
        }
        int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are mapped; normal, mirrored, transposed or missing
        // orientation tags all fall through to 0.
        switch (rotation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90.0f;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180.0f;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270.0f;
        }
        return 0.0f;
    }


    /**
     * 创建原图文件，返回file
     */
    public static File createOriImageFile(Activity activity) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time =dateFormat.format(new Date());


        // Names come from the current time to the second, so two files made within the same second
        // get the same path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/qhphoto/"+time+".jpeg";

        File oriImageFile = new File(path);

        // Only the parent directory is created here; the file itself is left for the caller to
        // write.
        if (!oriImageFile.exists()) {
            oriImageFile.getParentFile().mkdirs();
        }

        return oriImageFile;
    }

    /**
     * 获取裁剪用户头像Intent
     * 
     * @param context
     * @param oriImageUri
     * @return Intent
     */
    public static Intent getCropUserAvatarIntent(Context context, Uri oriImageUri, Uri cropImageUri) {
        return getCropImageIntent(context, oriImageUri, cropImageUri,
                CONFIG_CROPIMAGE_USER_AVATAR_WIDTH, CONFIG_CROPIMAGE_USER_AVATAR_HEIGHT);
    }

    /**
     * 获取拍照裁剪图片Intent
     * 
     * @param context
     * @param oriImageUri
     *            原图uri
     * @param cropImageUri
     *            裁剪后图片的uri
     * @param width
     *            裁剪宽度
     * @param height
     *            裁剪高度
     * @return Intent
     */
    public static Intent getCropImageIntent(Context context, Uri oriImageUri, Uri cropImageUri,
            int width, int height) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.setData(oriImageUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Passing width and height as both the aspect ratio and the output size keeps the two in
        // step, so the 640 by 640 avatar request asks for a square crop scaled to 640 pixels.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data set to false, the cropped image goes to cropImageUri instead of coming
        // back as a bitmap extra.
        intent.putExtra("return-data", false);
        return intent;
    }
}
