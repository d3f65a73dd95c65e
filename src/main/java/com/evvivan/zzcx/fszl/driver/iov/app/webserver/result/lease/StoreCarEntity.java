/*
 * Holds one vehicle model entry: how many cars there are, model code and icon, type, the
 * low-battery and low-fuel values, state, a basic price text, a description, a display type, a
 * nullable daily price, a net id and a purpose code. It is Parcelable; writeToParcel and the
 * Parcel constructor share one positional field sequence, with dailyPrice written as a nullable
 * boxed value between the fixed-type fields and the two trailing strings. getCarTypePurposeStr
 * labels the purpose code, getDailyPriceStr formats dailyPrice as yuan text, and hasCar tests the
 * car count.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import android.os.Parcel;
import android.os.Parcelable;

/*
 *
 * 门店详情车型列表
 * */
public class StoreCarEntity implements Parcelable {

    /**
     * Android looks up this public static field by name; createFromParcel delegates to the
     * protected constructor, which reads by position only.
     */
    public static final Creator<StoreCarEntity> CREATOR = new Creator<StoreCarEntity>() {
        @Override
        public StoreCarEntity createFromParcel(Parcel in) {
            return new StoreCarEntity(in);
        }

        @Override
        public StoreCarEntity[] newArray(int size) {
            return new StoreCarEntity[size];
        }
    };
    private String netId;

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getCarTypePurpose() {
        return carTypePurpose;
    }

    /**
     * Uses exact string matching: "1" gives 乘用车 (passenger car) and "2" gives 商用车 (commercial
     * vehicle). Null, empty, " 1" or any other code falls to 其它 (other), so the result is never
     * null.
     */
    public String getCarTypePurposeStr(){
        if("1".equals(carTypePurpose)){
            return "乘用车";
        }else if("2".equals(carTypePurpose)){
            return "商用车";
        }else{
            return "其它";
        }
    }

    public void setCarTypePurpose(String carTypePurpose) {
        this.carTypePurpose = carTypePurpose;
    }

    /**
     * Kept as text, so an unknown purpose code passes through a parcel unchanged and only affects
     * the label.
     */
    private String carTypePurpose;
    private int carCount;           // 车量数
    private String carCode;          // 车型Code
    private String carIcon;          // 车辆Icon

    /**
     * netId and carTypePurpose are read last, after dailyPrice.
     */
    protected StoreCarEntity(Parcel in) {
        this.carCount = in.readInt();
        this.carCode = in.readString();
        this.carIcon = in.readString();
        this.carType = in.readInt();
        this.lowEle = in.readInt();
        this.lowOil = in.readInt();
        this.carState =in.readInt();
        this.basicPrice = in.readString();
        this.description = in.readString();
        this.appShowType = in.readInt();
        // Read as a nullable value, so a missing dailyPrice stays null after a parcel round trip.
        this.dailyPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.netId = in.readString();
        this.carTypePurpose = in.readString();

    }

    /**
     * Must mirror the constructor exactly: the ten fixed-type fields, then dailyPrice through
     * writeValue, then netId and carTypePurpose. writeValue stores a type tag with the value, and
     * readValue must sit at the same position to consume it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carCount);
        dest.writeString(this.carCode);
        dest.writeString(this.carIcon);
        dest.writeInt(this.carType);
        dest.writeInt(this.lowEle);
        dest.writeInt(this.lowOil);
        dest.writeInt(this.carState);
        dest.writeString(this.basicPrice);
        dest.writeString(this.description);
        dest.writeInt(this.appShowType);
        // Written as a nullable value, so dailyPrice may be null here.
        dest.writeValue(this.dailyPrice);
        dest.writeString(this.netId);
        dest.writeString(this.carTypePurpose);
    }

    private int carType;
    private int lowEle;          //低电量
    private int lowOil;          //低油量
    private int carState ;
    private String basicPrice;
    private String description;
    private int appShowType;
    /**
     * Boxed so that "no price" can be told apart from a price of 0. Only getDailyPriceStr,
     * getDailyPrice and the parcel code handle null.
     */
    private Integer dailyPrice;

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getLowEle() {
        return lowEle;
    }

    public void setLowEle(int lowEle) {
        this.lowEle = lowEle;
    }

    public int getLowOil() {
        return lowOil;
    }

    public void setLowOil(int lowOil) {
        this.lowOil = lowOil;
    }

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAppShowType() {
        return appShowType;
    }

    public void setAppShowType(int appShowType) {
        this.appShowType = appShowType;
    }



    public int getCarCount() {
        return carCount;
    }

    /**
     * True only for a positive count; both 0 and a negative count read as having no car.
     */
    public boolean hasCar(){
        return carCount>0;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 0 when no price is set; getDailyPriceStr tells "no price" apart.
     */
    public int getDailyPrice() {
        return dailyPrice == null ? 0 : dailyPrice;
    }

    /**
     * Treats dailyPrice as hundredths of a yuan. A whole amount prints with no decimals, so 1200
     * gives "12元". Any other amount is rounded to one decimal place, so 1250 gives "12.5元" and
     * 1234 gives "12.3元". A missing price gives null rather than "0元".
     */
    public String getDailyPriceStr() {
       if(dailyPrice==null)return  null;
       if(dailyPrice%100==0){
           return String.valueOf(dailyPrice/100)+"元";
       }else{
           return String.format("%.1f元",dailyPrice/100.0f);
       }

    }

    /**
     * Takes a primitive int, so once a price is set this setter cannot clear it back to null. Only
     * a parcel read can bring back the no-price state.
     */
    public void setDailyPrice(int dailyPrice) {
        this.dailyPrice = dailyPrice;
    }
}
