/*
 * One picture in the picker: its local path and a selection flag, the only field changed after
 * construction. It is Parcelable so lists of pictures can move between picker activities in intent
 * extras. writeToParcel and the Parcel constructor must read and write the same fields in the same
 * order.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片：本地路径和是否选中
 */
public class PictureModel implements Parcelable {

    private String picUrl;//图片路径
    private boolean isChoosed;//是否选中

    public PictureModel(String picUrl, boolean isChoosed) {
        this.picUrl = picUrl;
        this.isChoosed = isChoosed;
    }

    protected PictureModel(Parcel in) {
        picUrl = in.readString();
        // The flag travels as one byte: 1 when ticked, 0 otherwise. Any nonzero byte reads back as
        // ticked.
        isChoosed = in.readByte() != 0;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeByte((byte) (isChoosed ? 1 : 0));
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
