/*
 * Collects a rental request's inputs and passes them between screens as a Parcelable. These are
 * start and end strings, pick-up and return modes, an operator, a store or address for each end,
 * and a day count. The mode strings decide which location field each end needs: "door" needs an
 * AddressEntity and "take_self" a NetInfoEntity store. checkData validates this before use and
 * returns a message or null. The Parcel constructor mirrors writeToParcel field for field, so a
 * field added to one must be added to the other at the same place.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;

public class LeaseEntity implements Parcelable {
    private String start;
    private String end;
    private String takeLeaseType;
    private String returnLeaseType;
    private String operatorName;
    private NetInfoEntity takeStoreEntity;
    private NetInfoEntity returnStoreEntity;
    private AddressEntity takeAddressEntity;
    private AddressEntity returnAddressEntity;

    public int getDayLength() {
        return dayLength;
    }

    public void setDayLength(int dayLength) {
        this.dayLength = dayLength;
    }

    /**
     * dayLength is not checked by checkData and not set by any constructor. It stays 0 until
     * setDayLength is called or it is read from a Parcel.
     */
    private int dayLength;

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    private String operateId;

    public LeaseEntity() {
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getTakeLeaseType() {
        return takeLeaseType;
    }

    public void setTakeLeaseType(String takeLeaseType) {
        this.takeLeaseType = takeLeaseType;
    }

    public String getReturnLeaseType() {
        return returnLeaseType;
    }

    public void setReturnLeaseType(String returnLeaseType) {
        this.returnLeaseType = returnLeaseType;
    }

    public NetInfoEntity getTakeStoreEntity() {
        return takeStoreEntity;
    }

    public void setTakeStoreEntity(NetInfoEntity takeStoreEntity) {
        this.takeStoreEntity = takeStoreEntity;
    }

    public NetInfoEntity getReturnStoreEntity() {
        return returnStoreEntity;
    }

    public void setReturnStoreEntity(NetInfoEntity returnStoreEntity) {
        this.returnStoreEntity = returnStoreEntity;
    }

    public AddressEntity getTakeAddressEntity() {
        return takeAddressEntity;
    }

    public void setTakeAddressEntity(AddressEntity takeAddressEntity) {
        this.takeAddressEntity = takeAddressEntity;
    }

    public AddressEntity getReturnAddressEntity() {
        return returnAddressEntity;
    }

    public void setReturnAddressEntity(AddressEntity returnAddressEntity) {
        this.returnAddressEntity = returnAddressEntity;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Returns the first failing check in a fixed order (start, end, take address, take store,
     * return address, return store), or null when all pass. For example, with start and end set,
     * takeLeaseType "door" and no takeAddressEntity, it gives the take-address message even if the
     * return side is also incomplete. A null mode, or any mode other than "door" or "take_self",
     * requires neither location field for that end.
     */
    public String checkData() {
        String errMsg = null;
        if (TextUtils.isEmpty(start))
            errMsg = "开始时间为空";
        else if (TextUtils.isEmpty(end))
            errMsg = "结束时间为空";
        else if (takeAddressEntity == null && "door".equals(takeLeaseType))
            errMsg = "取车地址为空";
        else if (takeStoreEntity == null && "take_self".equals(takeLeaseType))
            errMsg = "取车网点为空";
        else if (returnAddressEntity == null && "door".equals(returnLeaseType))
            errMsg = "还车地址为空";
        else if (returnStoreEntity == null && "take_self".equals(returnLeaseType))
            errMsg = "还车网点为空";
        return errMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is six strings (start, end, take mode, return mode, operateId,
        // operatorName), then four nested parcelables that may be null, then dayLength.
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.takeLeaseType);
        dest.writeString(this.returnLeaseType);
        dest.writeString(this.operateId);
        dest.writeString(this.operatorName);
        dest.writeParcelable(this.takeStoreEntity, flags);
        dest.writeParcelable(this.returnStoreEntity, flags);
        dest.writeParcelable(this.takeAddressEntity, flags);
        dest.writeParcelable(this.returnAddressEntity, flags);
        dest.writeInt(this.dayLength);
    }

    protected LeaseEntity(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        this.takeLeaseType = in.readString();
        this.returnLeaseType = in.readString();
        this.operateId = in.readString();
        this.operatorName = in.readString();
        // Each nested entity is read with its own class's loader, in the same order as the four
        // writeParcelable calls.
        this.takeStoreEntity = in.readParcelable(NetInfoEntity.class.getClassLoader());
        this.returnStoreEntity = in.readParcelable(NetInfoEntity.class.getClassLoader());
        this.takeAddressEntity = in.readParcelable(AddressEntity.class.getClassLoader());
        this.returnAddressEntity = in.readParcelable(AddressEntity.class.getClassLoader());
        this.dayLength = in.readInt();
    }

    public static final Parcelable.Creator<LeaseEntity> CREATOR = new Parcelable.Creator<LeaseEntity>() {
        @Override
        public LeaseEntity createFromParcel(Parcel source) {
            return new LeaseEntity(source);
        }

        @Override
        public LeaseEntity[] newArray(int size) {
            return new LeaseEntity[size];
        }
    };

}
