/*
 * Holds one lease order with its customer, operator, vehicle, pick-up and return stores,
 * coordinates, times, money amounts and an integer status, and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor share one fixed positional
 * field sequence, which is the only layout the parcel has. Most members are plain accessors; a few
 * derive values instead. getLeaseStatus turns status codes into Chinese labels, the address
 * getters fall back from store name to preset address, and the status tests read the integer
 * status. transTrace copies the order into a new TraceEntity, and compareTo orders orders by the
 * text of preTaskTime.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;

/**
 * Every field has a setter or is public, so an instance shared by reference can change under any
 * holder. An instance rebuilt from a parcel is a new object.
 */
public class OrderEntity implements Parcelable,Comparable<OrderEntity>{
   /**
    * A null or empty orderId makes getTakeRaturnListing return null whatever the status.
    * transTrace copies it unchanged into the trace.
    */
   private String orderId;

    /**
     * Android finds this public static field by its name to rebuild instances. createFromParcel
     * hands the parcel to the protected constructor, which reads fields purely by position.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    /**
     * Returns 0 because only strings, ints, doubles and one byte are written; no file descriptor
     * or other special object is carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed sequence with no names or tags. Adding, removing, reordering
     * or changing the type of a line here needs the same change in the Parcel constructor, or
     * every later field is read into the wrong place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeString(leaseStatus);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(plateNumber);
        parcel.writeString(vehicleId);
        parcel.writeString(vehicleType);
        parcel.writeString(operatorName);
        parcel.writeString(operatorId);
        parcel.writeString(userNickName);
        parcel.writeString(userNickId);
        parcel.writeString(userTel);
        parcel.writeString(preTaskTime);
        parcel.writeString(preReturnTime);
        parcel.writeString(giveDoor);
        parcel.writeString(returnDoor);
        // The seven ints, six money amounts and then status, sit between the door strings and the
        // two signature strings. The reading side must use readInt at exactly these positions.
        parcel.writeInt(originalMoney);
        parcel.writeInt(orderMoney);
        parcel.writeInt(discountMoney);
        parcel.writeInt(payMoney);
        parcel.writeInt(stayPayMoney);
        parcel.writeInt(refundMoney);
        parcel.writeInt(status);
        parcel.writeString(customerAutograph);
        parcel.writeString(personnelAutograph);
        parcel.writeString(taskTime);
        parcel.writeString(returnTime);
        parcel.writeString(pickCarStoreName);
        parcel.writeString(pickCarStoreId);
        parcel.writeString(returnCarStoreName);
        parcel.writeString(returnCarStoreId);
        parcel.writeString(vehicleNoNumber);
        parcel.writeString(businessTypeCode);
        parcel.writeString(businessName);
        // Coordinates are primitive doubles, so an unset one goes out as 0.0; there is no null to
        // tell it apart.
        parcel.writeDouble(pickCarLnt);
        parcel.writeDouble(pickCarLat);
        parcel.writeDouble(returnCarLnt);
        parcel.writeDouble(returnCarLat);
        parcel.writeString(prePickCarAddress);
        parcel.writeString(preReturnCarAddress);
        parcel.writeDouble(prePickCarLnt);
        parcel.writeDouble(prePickCarLat);
        parcel.writeDouble(preReturnCarLnt);
        parcel.writeDouble(preReturnCarLat);
        parcel.writeString(agreementId);
        parcel.writeString(depositType);
        parcel.writeString(depositMoney);
        parcel.writeString(carDeliveryName);
        parcel.writeString(carDeliveryId);
        parcel.writeString(carPickName);
        parcel.writeString(carPickId);
        parcel.writeString(startMileage);
        parcel.writeString(endMileage);
        parcel.writeString(travelMileage);
        parcel.writeString(priceId);
        parcel.writeString(remarks);
        parcel.writeString(startOil);
        parcel.writeString(endOil);
        parcel.writeString(priceOil);
        parcel.writeString(carDeliveryTel);
        parcel.writeString(carPickTel);
        // The flag is packed into one byte, 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true.
        parcel.writeByte((byte) (isRunning?1:0));
        // upOrderId and lowerOrderId come last, after the flag byte, and must stay after readByte
        // on the reading side too.
        parcel.writeString(upOrderId);
        parcel.writeString(lowerOrderId);
    }
   /**
    * Field declarations are spread through the class. Their order here has no effect on the parcel
    * layout, which only writeToParcel and the constructor define.
    */
   private String plateNumber;
   private String vehicleId;
   private String vehicleType;
   private String operatorName;
   private String operatorId;
   private String userNickName;
   private String userNickId;
   private String userTel;
    private String preTaskTime;
    private String preReturnTime;
    private String giveDoor;
   private String returnDoor;
    /**
     * Money amounts are plain ints, and no method here converts their unit. transTrace passes
     * orderMoney on as decimal text.
     */
    private int originalMoney;
    private  int orderMoney;
   private int discountMoney;
   private  int payMoney ;
    private int stayPayMoney;
   private int refundMoney;
   /**
    * isTakeCar, isSendCar, getTakeRaturnListing and transTrace each test this raw code against
    * fixed values. Nothing here limits it to a range.
    */
   private int status;

    /**
     * Reads fields in the same order writeToParcel writes them. A parcel built with any other
     * layout does not fail here; its values simply land in the wrong fields.
     */
    protected OrderEntity(Parcel in) {
        orderId = in.readString();
        leaseStatus = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        plateNumber = in.readString();
        vehicleId = in.readString();
        vehicleType = in.readString();
        operatorName = in.readString();
        operatorId = in.readString();
        userNickName = in.readString();
        userNickId = in.readString();
        userTel = in.readString();
        preTaskTime = in.readString();
        preReturnTime = in.readString();
        giveDoor = in.readString();
        returnDoor = in.readString();
        originalMoney = in.readInt();
        orderMoney = in.readInt();
        discountMoney = in.readInt();
        payMoney = in.readInt();
        stayPayMoney = in.readInt();
        refundMoney = in.readInt();
        status = in.readInt();
        customerAutograph = in.readString();
        personnelAutograph = in.readString();
        taskTime = in.readString();
        returnTime = in.readString();
        pickCarStoreName = in.readString();
        pickCarStoreId = in.readString();
        returnCarStoreName = in.readString();
        returnCarStoreId = in.readString();
        vehicleNoNumber = in.readString();
        businessTypeCode = in.readString();
        businessName = in.readString();
        pickCarLnt = in.readDouble();
        pickCarLat =  in.readDouble();
        returnCarLnt = in.readDouble();
        returnCarLat =  in.readDouble();
        prePickCarAddress = in.readString();
        preReturnCarAddress = in.readString();
        prePickCarLnt = in.readDouble();
        prePickCarLat = in.readDouble();
        preReturnCarLnt =  in.readDouble();
        preReturnCarLat =   in.readDouble();
        agreementId = in.readString();
        depositType = in.readString();
        depositMoney = in.readString();
        carDeliveryName = in.readString();
        carDeliveryId = in.readString();
        carPickName = in.readString();
        carPickId = in.readString();
        startMileage = in.readString();
        endMileage = in.readString();
        travelMileage = in.readString();
        priceId = in.readString();
        remarks = in.readString();
        startOil = in.readString();
        endOil = in.readString();
        priceOil = in.readString();
        carDeliveryTel = in.readString();
        carPickTel = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel stores.
        isRunning = in.readByte() != 0;
        upOrderId = in.readString();
        lowerOrderId  = in.readString();
    }

    public void setLeaseStatus(String leaseStatus) {
        this.leaseStatus = leaseStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * These three fields are public, so callers can assign them directly as well as through the
     * setters. Only getLeaseStatus reads leaseStatus through a mapping; the field itself keeps the
     * raw code.
     */
    public String leaseStatus;
    public String startTime;
    public String endTime;


    /**
     * Maps three exact, case-sensitive codes to Chinese labels: "invalid" gives 无效, "effective"
     * gives 有效 and "draft" gives 草稿. Any other value, such as "Draft", an empty string or null, is
     * returned unchanged.
     */
    public String getLeaseStatus() {
        if ("invalid".equals(leaseStatus)){
            return "无效";
        }
        if ("effective".equals(leaseStatus)){
            return "有效";
        }
        if ("draft".equals(leaseStatus)){
            return "草稿";
        }
        return leaseStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLowerOrderId() {
        return lowerOrderId;
    }

    public void setLowerOrderId(String lowerOrderId) {
        this.lowerOrderId = lowerOrderId;
    }

    public String getUpOrderId() {
        return upOrderId;
    }

    public void setUpOrderId(String upOrderId) {
        this.upOrderId = upOrderId;
    }

    private String upOrderId;

    /**
     * True when upOrderId is neither null nor empty. For example, "" gives false and "A1" gives
     * true. lowerOrderId plays no part in the test.
     */
    public boolean isReletOrder() {

        if (!TextUtils.isEmpty(upOrderId)){
            return  true;
        }else{
            return false;
        }
    }

    public boolean isRunning() {

        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Starts false in every new instance. Only setRunning or a parcel read changes it, and it
     * travels through parcels like the other fields.
     */
    private boolean isRunning=false;
    private String lowerOrderId;
   public String getCarDeliveryTel() {
        return carDeliveryTel;
    }

    public void setCarDeliveryTel(String carDeliveryTel) {
        this.carDeliveryTel = carDeliveryTel;
    }

    public String getCustomerAutograph() {
        return customerAutograph;
    }

    public void setCustomerAutograph(String customerAutograph) {
        this.customerAutograph = customerAutograph;
    }

    private String customerAutograph;

    public String getPersonnelAutograph() {
        return personnelAutograph;
    }

    public void setPersonnelAutograph(String personnelAutograph) {
        this.personnelAutograph = personnelAutograph;
    }

    private String personnelAutograph;

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    private String taskTime;
    private String returnTime;
    private String pickCarStoreName;

    public String getPickCarStoreName() {
        return pickCarStoreName;
    }

    /**
     * Prefers the pick-up store name and falls back to prePickCarAddress when the name is null or
     * empty; that fallback can itself be null. transTrace uses the result as the trace's start
     * name.
     */
    public String getPickAddress(){
       return TextUtils.isEmpty(pickCarStoreName)? prePickCarAddress:pickCarStoreName;
    }

    /**
     * Same fallback rule for the return side: a null or empty store name gives
     * preReturnCarAddress. transTrace uses the result as the trace's end name.
     */
    public String getReturnAddress(){
        return TextUtils.isEmpty(returnCarStoreName)? preReturnCarAddress:returnCarStoreName;
    }
    public void setPickCarStoreName(String pickCarStoreName) {
        this.pickCarStoreName = pickCarStoreName;
    }

    public String getPickCarStoreId() {
        return pickCarStoreId;
    }

    public void setPickCarStoreId(String pickCarStoreId) {
        this.pickCarStoreId = pickCarStoreId;
    }

    public String getReturnCarStoreName() {
        return returnCarStoreName;
    }

    public void setReturnCarStoreName(String returnCarStoreName) {
        this.returnCarStoreName = returnCarStoreName;
    }

    public String getReturnCarStoreId() {
        return returnCarStoreId;
    }

    public void setReturnCarStoreId(String returnCarStoreId) {
        this.returnCarStoreId = returnCarStoreId;
    }

    public String getVehicleNoNumber() {
        return vehicleNoNumber;
    }

    public void setVehicleNoNumber(String vehicleNoNumber) {
        this.vehicleNoNumber = vehicleNoNumber;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public double getPickCarLnt() {
        return pickCarLnt;
    }

    public void setPickCarLnt(double pickCarLnt) {
        this.pickCarLnt = pickCarLnt;
    }

    public double getPickCarLat() {
        return pickCarLat;
    }

    public void setPickCarLat(double pickCarLat) {
        this.pickCarLat = pickCarLat;
    }

    public double getReturnCarLnt() {
        return returnCarLnt;
    }

    public void setReturnCarLnt(double returnCarLnt) {
        this.returnCarLnt = returnCarLnt;
    }

    public double getReturnCarLat() {
        return returnCarLat;
    }

    public void setReturnCarLat(double returnCarLat) {
        this.returnCarLat = returnCarLat;
    }

    public String getPrePickCarAddress() {
        return prePickCarAddress;
    }

    public void setPrePickCarAddress(String prePickCarAddress) {
        this.prePickCarAddress = prePickCarAddress;
    }

    public String getPreReturnCarAddress() {
        return preReturnCarAddress;
    }

    public void setPreReturnCarAddress(String preReturnCarAddress) {
        this.preReturnCarAddress = preReturnCarAddress;
    }

    public double getPrePickCarLnt() {
        return prePickCarLnt;
    }

    public void setPrePickCarLnt(double prePickCarLnt) {
        this.prePickCarLnt = prePickCarLnt;
    }

    public double getPrePickCarLat() {
        return prePickCarLat;
    }

    public void setPrePickCarLat(double prePickCarLat) {
        this.prePickCarLat = prePickCarLat;
    }

    public double getPreReturnCarLnt() {
        return preReturnCarLnt;
    }

    public void setPreReturnCarLnt(double preReturnCarLnt) {
        this.preReturnCarLnt = preReturnCarLnt;
    }

    public double getPreReturnCarLat() {
        return preReturnCarLat;
    }

    public void setPreReturnCarLat(double preReturnCarLat) {
        this.preReturnCarLat = preReturnCarLat;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getDepositType() {
        return depositType;
    }

    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getCarDeliveryName() {
        return carDeliveryName;
    }

    public void setCarDeliveryName(String carDeliveryName) {
        this.carDeliveryName = carDeliveryName;
    }

    public String getCarDeliveryId() {
        return carDeliveryId;
    }

    public void setCarDeliveryId(String carDeliveryId) {
        this.carDeliveryId = carDeliveryId;
    }

    public String getCarPickName() {
        return carPickName;
    }

    public void setCarPickName(String carPickName) {
        this.carPickName = carPickName;
    }

    public String getCarPickId() {
        return carPickId;
    }

    public void setCarPickId(String carPickId) {
        this.carPickId = carPickId;
    }

    public String getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(String startMileage) {
        this.startMileage = startMileage;
    }

    public String getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(String endMileage) {
        this.endMileage = endMileage;
    }

    public String getTravelMileage() {
        return travelMileage;
    }

    public void setTravelMileage(String travelMileage) {
        this.travelMileage = travelMileage;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStartOil() {
        return startOil;
    }

    public void setStartOil(String startOil) {
        this.startOil = startOil;
    }

    public String getEndOil() {
        return endOil;
    }

    public void setEndOil(String endOil) {
        this.endOil = endOil;
    }

    public String getPriceOil() {
        return priceOil;
    }

    public void setPriceOil(String priceOil) {
        this.priceOil = priceOil;
    }

    public String getCarPickTel() {
        return carPickTel;
    }

    public void setCarPickTel(String carPickTel) {
        this.carPickTel = carPickTel;
    }

    private String pickCarStoreId;
    private String returnCarStoreName;
    private String returnCarStoreId;
    private String vehicleNoNumber;
    private String businessTypeCode;
    private String businessName;
    private double pickCarLnt;
    private double pickCarLat;
    private double returnCarLnt;
    private double returnCarLat;
    private String prePickCarAddress;
    private String preReturnCarAddress;
    private double prePickCarLnt;
    private double prePickCarLat;
    private double preReturnCarLnt;
    private double preReturnCarLat;
    private String agreementId;
    private String depositType;
    private String depositMoney;
    private String carDeliveryName;
    private String carDeliveryId;
    private String carPickName;
    private String carPickId;
    private String startMileage;
    private String endMileage;
    private String travelMileage;
    private String priceId;
    private String remarks;
    private String startOil;
    private String endOil;
    private String priceOil;
    private String carDeliveryTel;
    private String carPickTel;

    /**
     * True only for status 8. Every other value, including the default 0, gives false.
     */
    public boolean isTakeCar(){
       return status==8;
    }

    /**
     * True only for status 3 or 4. Because isTakeCar needs 8, no status makes both methods true.
     */
    public boolean isSendCar(){
        return status==3||status==4;
    }

    public int getStatus(){
        return status;
    }
    public void setStatus(int status){
        this.status=status;
    }

   public  String getOrderId(){
        return orderId;
    }
    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public String getPlateNumber(){
        return plateNumber;
    }
    public void setPlateNumber(String plateNumber){
        this.plateNumber = plateNumber;
    }

    public String getVehicleId(){
        return vehicleId;
    }
    public void setVehicleId(String vehicleId){
        this.vehicleId = vehicleId;
    }

    public String getVehicleType(){
        return vehicleType;
    }
    public void setVehicleType(String vehicleType){
        this.vehicleType = vehicleType;
    }

    public String getOperatorName(){
        return operatorName;
    }
    public void setOperatorName(String operatorName){
        this.operatorName = operatorName;
    }

    public String getOperatorId(){
        return operatorId;
    }
    public void setOperatorId(String operatorId){
        this.operatorId = operatorId;
    }

    public String getUserNickName(){
        return userNickName;
    }
    public void setUserNickName(String userNickName){
        this.userNickName = userNickName;
    }

    public String getUserNickId(){
        return userNickId;
    }
    public void setUserNickId(String userNickId){
        this.userNickId = userNickId;
    }

    public String getUserTel(){
        return userTel;
    }
    public void setUserTel(String userTel){
        this.userTel = userTel;
    }
    public String getPreTaskTime(){
        return preTaskTime;
    }
    public void setPreTaskTime(String preTaskTime){
        this.preTaskTime = preTaskTime;
    }
    public String getPreReturnTime(){
        return preReturnTime;
    }
    public void setPreReturnTime(String preReturnTime){
        this.preReturnTime = preReturnTime;
    }
    public String getGiveDoor(){
        return giveDoor;
    }
    public void setGiveDoor(String giveDoor){
        this.giveDoor = giveDoor;
    }

    public String getReturnDoor(){
        return returnDoor;
    }
    public void setReturnDoor(String returnDoor){
        this.returnDoor = returnDoor;
    }
    public int getOriginalMoney(){
        return originalMoney;
    }
    public void setOriginalMoney(int originalMoney){
        this.originalMoney = originalMoney;
    }
    public int getOrderMoney(){
        return orderMoney;
    }
    public void setOrderMoney(int orderMoney){
        this.orderMoney = orderMoney;
    }
    public int getDiscountMoney(){
        return discountMoney;
    }
    public void setDiscountMoney(int discountMoney){
        this.discountMoney = discountMoney;
    }
    public int getPayMoney(){
        return payMoney;
    }
    public void setPayMoney(int payMoney){
        this.payMoney = payMoney;
    }
    public int getStayPayMoney(){
        return stayPayMoney;
    }
    public void setStayPayMoney(int stayPayMoney){
        this.stayPayMoney = stayPayMoney;
    }
    public int getRefundMoney(){
        return refundMoney;
    }
    public void setRefundMoney(int refundMoney){
        this.refundMoney = refundMoney;
    }

    /**
     * Returns the label 取还单据 only when orderId is non-empty and status is 1 or more; otherwise it
     * returns null, so callers must expect null. For example, status 0 gives null even with an
     * orderId set, and so does any negative status.
     */
    public String getTakeRaturnListing(){
        if(!TextUtils.isEmpty(orderId)&&status>=1){
            return "取还单据";
        }
        return null;
    }

    /**
     * Builds a fresh TraceEntity on each call and leaves this order unchanged.
     */
    public TraceEntity transTrace(){
        TraceEntity traceEntity = new TraceEntity();
        // map the order status onto the trace's app state
        switch (status){
            // Only statuses 0, 1 and 14 assign appState, giving 4, 3 and 10. Any other status
            // leaves appState at the value TraceEntity starts with.
            case 0: {
                traceEntity.appState= 4;
            } break;
            case 1: {
                traceEntity.appState= 3;
            } break;
            case 14: {
                traceEntity.appState= 10;
            } break;
        }

        traceEntity.orderId=this.orderId;
        // End and start names go through the store-name-or-preset-address fallback, not the raw
        // store fields.
        traceEntity.endNetName=this.getReturnAddress();
        traceEntity.plateNumber=this.plateNumber;
        traceEntity.startNetName=this.getPickAddress();
        // payFee gets orderMoney as plain decimal text with no unit or separators, so 1500 becomes
        // "1500".
        traceEntity.payFee=""+this.orderMoney;
        traceEntity.vehicleTypeName=this.vehicleType;
        // returnTime, not preReturnTime, is passed through TimeUtils.toTime. How null or malformed
        // text is handled is decided there.
        traceEntity.returnTime= TimeUtils.toTime(this.returnTime);
        return traceEntity;
    }

    /**
     * Compares preTaskTime as text. This puts orders in time order only if every value has the
     * same fixed-width format; for example, "9:00" sorts after "10:00". An order whose time is
     * null or empty sorts after every order with a time, and equal to another without one. o must
     * not be null.
     */
    @Override
    public int compareTo(OrderEntity o) {
        boolean thisEmpty = TextUtils.isEmpty(this.preTaskTime);
        boolean otherEmpty = TextUtils.isEmpty(o.preTaskTime);
        // Example: this has no time and o has "08:00", so thisEmpty is true and otherEmpty false,
        // and the result is 1.
        if (thisEmpty||otherEmpty)return thisEmpty==otherEmpty?0:(thisEmpty?1:-1);
        // Both values are non-empty here, so String.compareTo compares them char by char. For
        // "08:30" against "09:00", the second characters differ and '8' < '9', so the result is
        // negative.
        return this.preTaskTime.compareTo(o.preTaskTime);
    }
}
