/*
 * Holds one service outlet record as plain fields with getters and setters, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor form a
 * pair: the constructor reads each value back from the same position the writer put it in, and
 * CREATOR calls that constructor when the system rebuilds the object. Comparable orders records by
 * the distance field, ascending, so sorting a list puts the nearest record first. getLatLng
 * combines the two stored coordinates into an AMap LatLng for map use.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class NetInfoEntity implements Comparable<NetInfoEntity>, Parcelable {

    /**
     * netId : 服务网点id
     * netName : 网点名称
     * netAddress : 网点地址
     * netPhone : 网点电话
     * netAreaCode : 区域代码
     * dptId : 所属机构id
     * netType : 网点类型
     * netState : 网点状态
     * reserveState : 预约状态
     * ferryState : 摆渡状态
     * ferryDesc : 摆渡描述
     * systemSource : 数据来源
     * operateName : 操作人
     * netRegion : 服务网点区域
     * businessStartTime : 业务开始时间
     * businessEndTime : 业务结束时间
     * insTime : 创建时间
     * uptTime : 更新时间
     * lnt : 经度
     * lat : 纬度
     * netImages : 网点图片
     */

    private String netId;
    private String netName;
    private String netAddress;
    private String netPhone;
    private String netAreaCode;
    private String dptId;
    private int netType;
    private int netState;
    private int reserveState;
    private int ferryState;
    private String ferryDesc;
    private String systemSource;
    private String operateName;
    private String netRegion;
    private String businessStartTime;
    private String businessEndTime;
    private long insTime;
    private long uptTime;
    /**
     * Latitude; it is written and read before lnt in the parcel, and getLatLng passes it as the
     * first LatLng argument.
     */
    private double lat;
    /**
     * Longitude. getLnt/setLnt and getLng/setLng all read or write this one field, so a value set
     * through either pair is seen by both.
     */
    private double lnt;
    private String operate_id;
    private String operate_name;
    private int netReturnCarFee;
    /**
     * Only key used by compareTo. It is carried through the parcel like the other fields.
     */
    private double distance;
    private int doBusiness;//网点状态 0营业中


    /**
     * Reads values in exactly the order writeToParcel writes them: strings, then ints, then longs
     * and doubles at matching positions. Moving, adding or removing a read on only one side shifts
     * every later value into the wrong field or type.
     */
    protected NetInfoEntity(Parcel in) {
        netId = in.readString();
        netName = in.readString();
        netAddress = in.readString();
        netPhone = in.readString();
        netAreaCode = in.readString();
        dptId = in.readString();
        netType = in.readInt();
        netState = in.readInt();
        reserveState = in.readInt();
        ferryState = in.readInt();
        ferryDesc = in.readString();
        systemSource = in.readString();
        operateName = in.readString();
        netRegion = in.readString();
        businessStartTime = in.readString();
        businessEndTime = in.readString();
        insTime = in.readLong();
        uptTime = in.readLong();
        lat = in.readDouble();
        lnt = in.readDouble();
        operate_id = in.readString();
        operate_name = in.readString();
        netReturnCarFee = in.readInt();
        distance = in.readDouble();
        doBusiness = in.readInt();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Any change here must be
     * mirrored there in the same position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netId);
        dest.writeString(netName);
        dest.writeString(netAddress);
        dest.writeString(netPhone);
        dest.writeString(netAreaCode);
        dest.writeString(dptId);
        dest.writeInt(netType);
        dest.writeInt(netState);
        dest.writeInt(reserveState);
        dest.writeInt(ferryState);
        dest.writeString(ferryDesc);
        dest.writeString(systemSource);
        dest.writeString(operateName);
        dest.writeString(netRegion);
        dest.writeString(businessStartTime);
        dest.writeString(businessEndTime);
        dest.writeLong(insTime);
        dest.writeLong(uptTime);
        dest.writeDouble(lat);
        dest.writeDouble(lnt);
        dest.writeString(operate_id);
        dest.writeString(operate_name);
        dest.writeInt(netReturnCarFee);
        dest.writeDouble(distance);
        dest.writeInt(doBusiness);
    }

    /**
     * Zero means the parcel carries no file descriptors; every field is a string or a primitive.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android runtime to rebuild entities from a Parcel. newArray returns an array of
     * the given size whose slots are all null until filled.
     */
    public static final Creator<NetInfoEntity> CREATOR = new Creator<NetInfoEntity>() {
        @Override
        public NetInfoEntity createFromParcel(Parcel in) {
            return new NetInfoEntity(in);
        }

        @Override
        public NetInfoEntity[] newArray(int size) {
            return new NetInfoEntity[size];
        }
    };

    public double getLnt() {
        return lnt;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public int getNetReturnCarFee() {
        return netReturnCarFee;
    }

    public void setNetReturnCarFee(int netReturnCarFee) {
        this.netReturnCarFee = netReturnCarFee;
    }

    public String getOperate_id() {
        return operate_id;
    }

    public void setOperate_id(String operate_id) {
        this.operate_id = operate_id;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }




    /**
     * Getter and setter hand over the list reference itself, so changes made to the returned list
     * are visible in this entity.
     */
    private List<FileEntity> netImages;

    /**
     * Leaves every field at its Java default: null strings and list, zero numbers. With doBusiness
     * at zero, isInBusiness returns true for such an object.
     */
    public NetInfoEntity() {

    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Alias for getLnt; returns the same lnt field.
     */
    public double getLng() {
        return lnt;
    }

    /**
     * Alias for setLnt; overwrites the same lnt field.
     */
    public void setLng(double lng) {
        this.lnt = lng;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getNetAddress() {
        return netAddress;
    }

    public void setNetAddress(String netAddress) {
        this.netAddress = netAddress;
    }

    public String getNetPhone() {
        return netPhone;
    }

    public void setNetPhone(String netPhone) {
        this.netPhone = netPhone;
    }

    public String getNetAreaCode() {
        return netAreaCode;
    }

    public void setNetAreaCode(String netAreaCode) {
        this.netAreaCode = netAreaCode;
    }

    public String getDptId() {
        return dptId;
    }

    public void setDptId(String dptId) {
        this.dptId = dptId;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getReserveState() {
        return reserveState;
    }

    public void setReserveState(int reserveState) {
        this.reserveState = reserveState;
    }

    public int getFerryState() {
        return ferryState;
    }

    public void setFerryState(int ferryState) {
        this.ferryState = ferryState;
    }

    public String getFerryDesc() {
        return ferryDesc;
    }

    public void setFerryDesc(String ferryDesc) {
        this.ferryDesc = ferryDesc;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getNetRegion() {
        return netRegion;
    }

    public void setNetRegion(String netRegion) {
        this.netRegion = netRegion;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public long getUptTime() {
        return uptTime;
    }

    public void setUptTime(long uptTime) {
        this.uptTime = uptTime;
    }

    public List<FileEntity> getNetImages() {
        return netImages;
    }

    public void setNetImages(List<FileEntity> netImages) {
        this.netImages = netImages;
    }


    /**
     * Subtracts the distances and compares the difference with zero, giving ascending order. For
     * example, 1.5 against 3.0 gives -1.5, so the result is negative and the 1.5 record sorts
     * first. Equal distances give zero, so their relative order depends on the sort used.
     */
    @Override
    public int compareTo(NetInfoEntity another) {
        return Double.compare(this.distance - another.distance, 0);
    }

    /**
     * Builds a new LatLng on every call from the current lat and lnt, in that argument order, so
     * later setter calls are reflected in the next result.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lnt);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * True only when doBusiness is exactly 0. Any other value, including a negative one, counts as
     * not in business.
     */
    public boolean isInBusiness() {
        return doBusiness == 0;
    }
}
