/*
 * Banner image loader with two sources. Paths containing "turn_pic_" are decoded from files in the
 * app's internal storage; any other path object goes to Glide. The chosen scale type, CENTER_CROP
 * unless one is passed in, is applied before each load.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.youth.banner.loader.ImageLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GlideImageLoader extends ImageLoader {

    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

    public GlideImageLoader() {
    }

    public GlideImageLoader(ImageView.ScaleType scaleType) {
        this.mScaleType = scaleType;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(mScaleType);
        // path is read through toString(), so it must not be null.
        if(path.toString().contains("turn_pic_")){
            Bitmap bitmap=null;
            // openFileInput looks the name up in the app's private files directory;
            // try-with-resources closes the stream after decoding.
            try (FileInputStream in = context.openFileInput(path.toString())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                Log.e("GlideImageLoader", "getStorePic FileNotFoundException e = " + e);
            } catch (IOException e) {
                Log.e("GlideImageLoader", "getStorePic IOException e = " + e);
            }
            // If the file is missing or cannot be decoded, the view keeps whatever image it had
            // before.
            if(bitmap!=null){
                imageView.setImageBitmap(bitmap);
            }
        }else{
            Glide.with(context).load(path).into(imageView);
        }
    }
}
