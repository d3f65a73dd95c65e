/*
 * Holds an image-comparison similarity score read from the JSON field score, and lets it pass
 * between Android components as a Parcelable.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

/**
 * 功能描述：图片比对相似度
 */

public class ImageCompareModel extends BaseModel implements Parcelable {

    @SerializedName("score")
    public double score;


    public ImageCompareModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.score);
    }

    /**
     * Reads the one double written by writeToParcel; both methods must keep the same fields in the
     * same order.
     */
    protected ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR.
     */
    public static final Parcelable.Creator<ImageCompareModel> CREATOR = new Parcelable.Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };
}
