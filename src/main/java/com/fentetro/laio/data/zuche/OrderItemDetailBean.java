/*
 * Holds one order's detail in 47 fields: vehicle description, integer status and type codes,
 * identifiers, customer and driver details, order times, prices, deposits, mileage readings and a
 * car image reference. The accessors store and return values unchanged. Parceling writes the
 * parent's fields first, then the 47 fields in a fixed sequence of types: five Strings, ten ints,
 * sixteen Strings, four floats, one int, eight Strings, two floats and one String. The protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly that sequence.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemDetailBean extends CodeContentBean implements Parcelable {
    /**
     * Vehicle details are kept as text, including seat count and engine output, so nothing numeric
     * is done with them here.
     */
    private String Structure;
    private String SeatCount;
    private String EngineOutput;
    private String Brand;
    private String Model;
    /**
     * These int codes are stored and parceled as received; no range is checked, and a new instance
     * starts them all at 0.
     */
    private int Id;
    private int OrderType;
    private int Status;
    private int RStatus;
    private int ROrderFrom;
    private int RRentPayType;
    private int Amount;
    private int RRentType;
    private int RCarFrom;
    private int StatusAppraise;
    /**
     * Identifiers for the order and related parties are opaque Strings; none of them is validated
     * or compared here.
     */
    private String UUID;
    private String OrderNum;
    private String OrderName;
    private String ProPicUrl;
    private String SellerUUID;
    private String SvrUUID;
    private String ExtFromUUID;
    private String RCarUUID;
    private String RCustomerUUID;
    private String CustomerName;
    private String CustIDCardNum;
    private String CustPhone;
    private String OrderTime;
    private String OrderStartTime;
    private String OrderEndTime;
    private String DeadTime;
    /**
     * These amounts are floats that writeFloat and readFloat carry bit for bit, so a round trip
     * through a Parcel returns exactly the same values.
     */
    private float Price;
    private float DealSum;
    private float RDepositAmount;
    private float RDepositActual;
    /**
     * This int sits between the float block and the String block in the write order, so moving it
     * in one method but not the other would shift every later read.
     */
    private int RDepositPayType;
    private String RCarLicense;
    private String RDriverName;
    private String RDriverIDNo;
    private String RValidBDate;
    private String RValidYear;
    /**
     * Mileage values are Strings while RTimeOut and RAmountEX are floats; each type needs its own
     * matching write and read call.
     */
    private String RStartMileage;
    private String REndMileage;
    private String RMileageOut;
    private float RTimeOut;
    private float RAmountEX;
    /**
     * This field is declared last and is also written and read last. Its accessors appear near the
     * top, but only the order in writeToParcel and in the Parcel constructor matters for the
     * stream.
     */
    private String CarImg;

    public String getStructure() {
        return Structure;
    }

    public void setStructure(String structure) {
        Structure = structure;
    }

    public String getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(String seatCount) {
        SeatCount = seatCount;
    }

    public String getEngineOutput() {
        return EngineOutput;
    }

    public void setEngineOutput(String engineOutput) {
        EngineOutput = engineOutput;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getCarImg() {
        return CarImg;
    }

    public void setCarImg(String carImg) {
        CarImg = carImg;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getRStatus() {
        return RStatus;
    }

    public void setRStatus(int RStatus) {
        this.RStatus = RStatus;
    }

    public int getROrderFrom() {
        return ROrderFrom;
    }

    public void setROrderFrom(int ROrderFrom) {
        this.ROrderFrom = ROrderFrom;
    }

    public int getRRentPayType() {
        return RRentPayType;
    }

    public void setRRentPayType(int RRentPayType) {
        this.RRentPayType = RRentPayType;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getRRentType() {
        return RRentType;
    }

    public void setRRentType(int RRentType) {
        this.RRentType = RRentType;
    }

    public int getRCarFrom() {
        return RCarFrom;
    }

    public void setRCarFrom(int RCarFrom) {
        this.RCarFrom = RCarFrom;
    }

    public int getStatusAppraise() {
        return StatusAppraise;
    }

    public void setStatusAppraise(int statusAppraise) {
        StatusAppraise = statusAppraise;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String orderName) {
        OrderName = orderName;
    }

    public String getProPicUrl() {
        return ProPicUrl;
    }

    public void setProPicUrl(String proPicUrl) {
        ProPicUrl = proPicUrl;
    }

    public String getSellerUUID() {
        return SellerUUID;
    }

    public void setSellerUUID(String sellerUUID) {
        SellerUUID = sellerUUID;
    }

    public String getSvrUUID() {
        return SvrUUID;
    }

    public void setSvrUUID(String svrUUID) {
        SvrUUID = svrUUID;
    }

    public String getExtFromUUID() {
        return ExtFromUUID;
    }

    public void setExtFromUUID(String extFromUUID) {
        ExtFromUUID = extFromUUID;
    }

    public String getRCarUUID() {
        return RCarUUID;
    }

    public void setRCarUUID(String RCarUUID) {
        this.RCarUUID = RCarUUID;
    }

    public String getRCustomerUUID() {
        return RCustomerUUID;
    }

    public void setRCustomerUUID(String RCustomerUUID) {
        this.RCustomerUUID = RCustomerUUID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustIDCardNum() {
        return CustIDCardNum;
    }

    public void setCustIDCardNum(String custIDCardNum) {
        CustIDCardNum = custIDCardNum;
    }

    public String getCustPhone() {
        return CustPhone;
    }

    public void setCustPhone(String custPhone) {
        CustPhone = custPhone;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public String getDeadTime() {
        return DeadTime;
    }

    public void setDeadTime(String deadTime) {
        DeadTime = deadTime;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public float getDealSum() {
        return DealSum;
    }

    public void setDealSum(float dealSum) {
        DealSum = dealSum;
    }

    public float getRDepositAmount() {
        return RDepositAmount;
    }

    public void setRDepositAmount(float RDepositAmount) {
        this.RDepositAmount = RDepositAmount;
    }

    public float getRDepositActual() {
        return RDepositActual;
    }

    public void setRDepositActual(float RDepositActual) {
        this.RDepositActual = RDepositActual;
    }

    public int getRDepositPayType() {
        return RDepositPayType;
    }

    public void setRDepositPayType(int RDepositPayType) {
        this.RDepositPayType = RDepositPayType;
    }

    public String getRCarLicense() {
        return RCarLicense;
    }

    public void setRCarLicense(String RCarLicense) {
        this.RCarLicense = RCarLicense;
    }

    public String getRDriverName() {
        return RDriverName;
    }

    public void setRDriverName(String RDriverName) {
        this.RDriverName = RDriverName;
    }

    public String getRDriverIDNo() {
        return RDriverIDNo;
    }

    public void setRDriverIDNo(String RDriverIDNo) {
        this.RDriverIDNo = RDriverIDNo;
    }

    public String getRValidBDate() {
        return RValidBDate;
    }

    public void setRValidBDate(String RValidBDate) {
        this.RValidBDate = RValidBDate;
    }

    public String getRValidYear() {
        return RValidYear;
    }

    public void setRValidYear(String RValidYear) {
        this.RValidYear = RValidYear;
    }

    public String getRStartMileage() {
        return RStartMileage;
    }

    public void setRStartMileage(String RStartMileage) {
        this.RStartMileage = RStartMileage;
    }

    public String getREndMileage() {
        return REndMileage;
    }

    public void setREndMileage(String REndMileage) {
        this.REndMileage = REndMileage;
    }

    public String getRMileageOut() {
        return RMileageOut;
    }

    public void setRMileageOut(String RMileageOut) {
        this.RMileageOut = RMileageOut;
    }

    public float getRTimeOut() {
        return RTimeOut;
    }

    public void setRTimeOut(float RTimeOut) {
        this.RTimeOut = RTimeOut;
    }

    public float getRAmountEX() {
        return RAmountEX;
    }

    public void setRAmountEX(float RAmountEX) {
        this.RAmountEX = RAmountEX;
    }


    /**
     * Creates an empty order, with Strings null and ints and floats 0, to be filled through
     * setters.
     */
    public OrderItemDetailBean() {
    }

    /**
     * Returning 0 signals that this type writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written before this class's, so the reading constructor must run
        // the parent's Parcel constructor before anything else.
        super.writeToParcel(dest, flags);
        // From here on the write order defines the stream. After the parent part the first entry
        // is Structure, then SeatCount, and the reader must take them in that order or each value
        // lands in its neighbour's field.
        dest.writeString(this.Structure);
        dest.writeString(this.SeatCount);
        dest.writeString(this.EngineOutput);
        dest.writeString(this.Brand);
        dest.writeString(this.Model);
        // The ten ints follow; a Parcel stores no field names, so only position ties each int back
        // to Id, OrderType, Status and the rest.
        dest.writeInt(this.Id);
        dest.writeInt(this.OrderType);
        dest.writeInt(this.Status);
        dest.writeInt(this.RStatus);
        dest.writeInt(this.ROrderFrom);
        dest.writeInt(this.RRentPayType);
        dest.writeInt(this.Amount);
        dest.writeInt(this.RRentType);
        dest.writeInt(this.RCarFrom);
        dest.writeInt(this.StatusAppraise);
        dest.writeString(this.UUID);
        dest.writeString(this.OrderNum);
        dest.writeString(this.OrderName);
        dest.writeString(this.ProPicUrl);
        dest.writeString(this.SellerUUID);
        dest.writeString(this.SvrUUID);
        dest.writeString(this.ExtFromUUID);
        dest.writeString(this.RCarUUID);
        dest.writeString(this.RCustomerUUID);
        dest.writeString(this.CustomerName);
        dest.writeString(this.CustIDCardNum);
        dest.writeString(this.CustPhone);
        dest.writeString(this.OrderTime);
        dest.writeString(this.OrderStartTime);
        dest.writeString(this.OrderEndTime);
        dest.writeString(this.DeadTime);
        // Four floats come next, then one int, eight Strings and two floats, and the constructor
        // mirrors this exactly.
        dest.writeFloat(this.Price);
        dest.writeFloat(this.DealSum);
        dest.writeFloat(this.RDepositAmount);
        dest.writeFloat(this.RDepositActual);
        dest.writeInt(this.RDepositPayType);
        dest.writeString(this.RCarLicense);
        dest.writeString(this.RDriverName);
        dest.writeString(this.RDriverIDNo);
        dest.writeString(this.RValidBDate);
        dest.writeString(this.RValidYear);
        dest.writeString(this.RStartMileage);
        dest.writeString(this.REndMileage);
        dest.writeString(this.RMileageOut);
        dest.writeFloat(this.RTimeOut);
        dest.writeFloat(this.RAmountEX);
        // CarImg is the final entry, so a new field must go at the same position in both this
        // method and the constructor.
        dest.writeString(this.CarImg);
    }

    /**
     * Protected so a subclass can chain to it with super(in); it expects a Parcel filled by
     * writeToParcel of this same class.
     */
    protected OrderItemDetailBean(Parcel in) {
        // This must run before any read here, because the parent's values take up the front of the
        // stream.
        super(in);
        this.Structure = in.readString();
        this.SeatCount = in.readString();
        this.EngineOutput = in.readString();
        this.Brand = in.readString();
        this.Model = in.readString();
        // Each readInt here pairs with the writeInt at the same position; reading a String at this
        // point instead would take the wrong bytes and misalign everything after it.
        this.Id = in.readInt();
        this.OrderType = in.readInt();
        this.Status = in.readInt();
        this.RStatus = in.readInt();
        this.ROrderFrom = in.readInt();
        this.RRentPayType = in.readInt();
        this.Amount = in.readInt();
        this.RRentType = in.readInt();
        this.RCarFrom = in.readInt();
        this.StatusAppraise = in.readInt();
        this.UUID = in.readString();
        this.OrderNum = in.readString();
        this.OrderName = in.readString();
        this.ProPicUrl = in.readString();
        this.SellerUUID = in.readString();
        this.SvrUUID = in.readString();
        this.ExtFromUUID = in.readString();
        this.RCarUUID = in.readString();
        this.RCustomerUUID = in.readString();
        this.CustomerName = in.readString();
        this.CustIDCardNum = in.readString();
        this.CustPhone = in.readString();
        this.OrderTime = in.readString();
        this.OrderStartTime = in.readString();
        this.OrderEndTime = in.readString();
        this.DeadTime = in.readString();
        // Floats resume here, matching the writeFloat calls for Price through RDepositActual, and
        // are followed by the single readInt for RDepositPayType.
        this.Price = in.readFloat();
        this.DealSum = in.readFloat();
        this.RDepositAmount = in.readFloat();
        this.RDepositActual = in.readFloat();
        this.RDepositPayType = in.readInt();
        this.RCarLicense = in.readString();
        this.RDriverName = in.readString();
        this.RDriverIDNo = in.readString();
        this.RValidBDate = in.readString();
        this.RValidYear = in.readString();
        this.RStartMileage = in.readString();
        this.REndMileage = in.readString();
        this.RMileageOut = in.readString();
        this.RTimeOut = in.readFloat();
        this.RAmountEX = in.readFloat();
        // This last read matches the last write; after it the Parcel position is past this
        // object's data.
        this.CarImg = in.readString();
    }

    /**
     * Android uses the static CREATOR field to unparcel, and pointing it at this class's
     * constructor makes the result an OrderItemDetailBean.
     */
    public static final Parcelable.Creator<OrderItemDetailBean> CREATOR = new Parcelable.Creator<OrderItemDetailBean>() {
        @Override
        public OrderItemDetailBean createFromParcel(Parcel source) {
            return new OrderItemDetailBean(source);
        }

        @Override
        public OrderItemDetailBean[] newArray(int size) {
            // The array slots start null; the framework fills them when reading arrays of this
            // type.
            return new OrderItemDetailBean[size];
        }
    };
}
