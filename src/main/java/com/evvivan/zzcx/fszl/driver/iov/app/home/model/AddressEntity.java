/*
 * Holds one selectable address (title, street address, AMap coordinates, a distance and a flag)
 * and carries it between Android components as a Parcelable. The two public constructors differ
 * only in whether distance is set. When it is left out it stays 0, which getDistanceStr shows as
 * an empty string. isLocation is set only through its setter or from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order, or a read returns shifted values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class AddressEntity implements Parcelable {
    private String title;
    private LatLng latLng;
    private String address;
    private double distance;
    private boolean isLocation;

    public AddressEntity(String title, String address, LatLng latLng, double distance) {
        this.title = title;
        this.latLng = latLng;
        this.address = address;
        this.distance = distance;
    }

    public AddressEntity(String title, String address, LatLng latLng) {
        this.title = title;
        this.latLng = latLng;
        this.address = address;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Divides by 1000 and keeps one decimal, so 1234 gives "1.2km". Zero, and any value above half
     * of Double.MAX_VALUE, give an empty string.
     */
    public String getDistanceStr() {
        if (distance == 0 || distance > Double.MAX_VALUE / 2)
            return "";
        return String.format("%.1fkm", distance / 1000);
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is title, latLng, address, isLocation, distance, and the Parcel
        // constructor reads back in exactly this order.
        dest.writeString(this.title);
        dest.writeParcelable(this.latLng, flags);
        dest.writeString(this.address);
        // The boolean is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isLocation ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.distance);
    }

    protected AddressEntity(Parcel in) {
        this.title = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.address = in.readString();
        this.isLocation = in.readByte() != 0;
        this.distance = in.readDouble();
    }

    public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
