/*
 * Carries a total count plus a list of order records, and moves both through an Android Parcel.
 * Each OrderListBean writes and reads its own fields in one fixed sequence. The outer bean first
 * lets CodeContentBean write or read its part, then appends TotalCount and the list. A Parcel
 * stores no field names, only a stream of values, so readers must consume values in exactly the
 * order writers produced them. Getters and setters expose the raw fields, and nothing checks that
 * TotalCount matches the list size.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderZCListItemBean extends CodeContentBean implements Parcelable{

    private int TotalCount;
    /**
     * Null until set or until the Parcel constructor runs; after that constructor it is always a
     * non-null ArrayList.
     */
    private List<OrderListBean> OrderList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it show up in this bean.
     */
    public List<OrderListBean> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<OrderListBean> OrderList) {
        this.OrderList = OrderList;
    }

    /**
     * One order record whose fields are all plain ints, floats and Strings, so it flattens field
     * by field with no nested Parcelables.
     */
    public static class OrderListBean  implements Parcelable{
        private int Id;
        private int Status;
        private int RStatus;
        private int RRentType;
        private int Amount;
        private int BrandId;
        private int StatusAppraise;
        private int HavePhoto;
        private String OrderNum;
        private String OrderName;
        private String SellerUUID;
        private String RCarUUID;
        private String RCustomerUUID;
        private String OrderStartTime;
        private String OrderEndTime;
        private String OrderTime;
        private String ProPicUrl;
        private String RCarLicense;
        private String Brand;
        private String Level;
        private String ModelId;
        private String Model;
        private String EngineOutput;
        private String SeatCount;
        private String Structure;
        private String StoreAddress;
        private float Price;
        private float DealSum;
        private String CarImg;

        public String getCarImg() {
            return CarImg;
        }

        public void setCarImg(String carImg) {
            CarImg = carImg;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getRStatus() {
            return RStatus;
        }

        public void setRStatus(int RStatus) {
            this.RStatus = RStatus;
        }

        public int getRRentType() {
            return RRentType;
        }

        public void setRRentType(int RRentType) {
            this.RRentType = RRentType;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public int getBrandId() {
            return BrandId;
        }

        public void setBrandId(int BrandId) {
            this.BrandId = BrandId;
        }

        public int getStatusAppraise() {
            return StatusAppraise;
        }

        public void setStatusAppraise(int StatusAppraise) {
            this.StatusAppraise = StatusAppraise;
        }

        public int getHavePhoto() {
            return HavePhoto;
        }

        public void setHavePhoto(int HavePhoto) {
            this.HavePhoto = HavePhoto;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getOrderName() {
            return OrderName;
        }

        public void setOrderName(String OrderName) {
            this.OrderName = OrderName;
        }

        public String getSellerUUID() {
            return SellerUUID;
        }

        public void setSellerUUID(String SellerUUID) {
            this.SellerUUID = SellerUUID;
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

        public String getOrderStartTime() {
            return OrderStartTime;
        }

        public void setOrderStartTime(String OrderStartTime) {
            this.OrderStartTime = OrderStartTime;
        }

        public String getOrderEndTime() {
            return OrderEndTime;
        }

        public void setOrderEndTime(String OrderEndTime) {
            this.OrderEndTime = OrderEndTime;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String OrderTime) {
            this.OrderTime = OrderTime;
        }

        public String getProPicUrl() {
            return ProPicUrl;
        }

        public void setProPicUrl(String ProPicUrl) {
            this.ProPicUrl = ProPicUrl;
        }

        public String getRCarLicense() {
            return RCarLicense;
        }

        public void setRCarLicense(String RCarLicense) {
            this.RCarLicense = RCarLicense;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public String getModelId() {
            return ModelId;
        }

        public void setModelId(String ModelId) {
            this.ModelId = ModelId;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public String getEngineOutput() {
            return EngineOutput;
        }

        public void setEngineOutput(String EngineOutput) {
            this.EngineOutput = EngineOutput;
        }

        public String getSeatCount() {
            return SeatCount;
        }

        public void setSeatCount(String SeatCount) {
            this.SeatCount = SeatCount;
        }

        public String getStructure() {
            return Structure;
        }

        public void setStructure(String Structure) {
            this.Structure = Structure;
        }

        public String getStoreAddress() {
            return StoreAddress;
        }

        public void setStoreAddress(String StoreAddress) {
            this.StoreAddress = StoreAddress;
        }

        public float getPrice() {
            return Price;
        }

        public void setPrice(float Price) {
            this.Price = Price;
        }

        public float getDealSum() {
            return DealSum;
        }

        public void setDealSum(float DealSum) {
            this.DealSum = DealSum;
        }

        /**
         * Leaves every field at its Java default, 0 for numbers and null for Strings;
         * writeToParcel accepts null Strings through writeString.
         */
        public OrderListBean() {
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are part of the flattened form.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Id);
            dest.writeInt(this.Status);
            dest.writeInt(this.RStatus);
            dest.writeInt(this.RRentType);
            dest.writeInt(this.Amount);
            dest.writeInt(this.BrandId);
            dest.writeInt(this.StatusAppraise);
            dest.writeInt(this.HavePhoto);
            dest.writeString(this.OrderNum);
            dest.writeString(this.OrderName);
            dest.writeString(this.SellerUUID);
            dest.writeString(this.RCarUUID);
            dest.writeString(this.RCustomerUUID);
            dest.writeString(this.OrderStartTime);
            dest.writeString(this.OrderEndTime);
            dest.writeString(this.OrderTime);
            dest.writeString(this.ProPicUrl);
            dest.writeString(this.RCarLicense);
            dest.writeString(this.Brand);
            dest.writeString(this.Level);
            dest.writeString(this.ModelId);
            dest.writeString(this.Model);
            dest.writeString(this.EngineOutput);
            dest.writeString(this.SeatCount);
            dest.writeString(this.Structure);
            dest.writeString(this.StoreAddress);
            dest.writeFloat(this.Price);
            dest.writeFloat(this.DealSum);
            // CarImg is the only String after the two floats, so the reader must also take it
            // after Price and DealSum.
            dest.writeString(this.CarImg);
        }

        /**
         * Mirror of writeToParcel, and nothing detects a mismatch: swapping the Price and DealSum
         * reads would silently exchange the two values, while reading a String where an int was
         * written shifts every later field.
         */
        protected OrderListBean(Parcel in) {
            this.Id = in.readInt();
            this.Status = in.readInt();
            this.RStatus = in.readInt();
            this.RRentType = in.readInt();
            this.Amount = in.readInt();
            this.BrandId = in.readInt();
            this.StatusAppraise = in.readInt();
            this.HavePhoto = in.readInt();
            this.OrderNum = in.readString();
            this.OrderName = in.readString();
            this.SellerUUID = in.readString();
            this.RCarUUID = in.readString();
            this.RCustomerUUID = in.readString();
            this.OrderStartTime = in.readString();
            this.OrderEndTime = in.readString();
            this.OrderTime = in.readString();
            this.ProPicUrl = in.readString();
            this.RCarLicense = in.readString();
            this.Brand = in.readString();
            this.Level = in.readString();
            this.ModelId = in.readString();
            this.Model = in.readString();
            this.EngineOutput = in.readString();
            this.SeatCount = in.readString();
            this.Structure = in.readString();
            this.StoreAddress = in.readString();
            this.Price = in.readFloat();
            this.DealSum = in.readFloat();
            this.CarImg = in.readString();
        }

        /**
         * Lets Parcel calls such as readList rebuild an OrderListBean; the Parcelable contract
         * requires the name CREATOR and the public static final modifiers.
         */
        public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
            @Override
            public OrderListBean createFromParcel(Parcel source) {
                return new OrderListBean(source);
            }

            @Override
            public OrderListBean[] newArray(int size) {
                return new OrderListBean[size];
            }
        };
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor calls super(in) first for the
        // same reason, so the parent's read must consume exactly what its write produced.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.TotalCount);
        // Unlike a typed list, writeList stores each element together with its class name, so the
        // reader needs a class loader that can resolve OrderListBean.
        dest.writeList(this.OrderList);
    }

    /**
     * Leaves TotalCount at 0 and OrderList null, so callers must set the list before iterating
     * getOrderList().
     */
    public OrderZCListItemBean() {
    }

    protected OrderZCListItemBean(Parcel in) {
        super(in);
        this.TotalCount = in.readInt();
        // readList appends into the list it is given, so a fresh ArrayList is needed here; a null
        // OrderList written with writeList comes back as an empty list, not null.
        this.OrderList = new ArrayList<OrderListBean>();
        // The OrderListBean class loader lets readList resolve the class name stored with each
        // element and find its CREATOR.
        in.readList(this.OrderList, OrderListBean.class.getClassLoader());
    }

    /**
     * Entry point Parcel-based code uses to rebuild the whole bean, including the parent's part
     * and the order list.
     */
    public static final Creator<OrderZCListItemBean> CREATOR = new Creator<OrderZCListItemBean>() {
        @Override
        public OrderZCListItemBean createFromParcel(Parcel source) {
            return new OrderZCListItemBean(source);
        }

        @Override
        public OrderZCListItemBean[] newArray(int size) {
            // The array has the requested length, and every slot starts null.
            return new OrderZCListItemBean[size];
        }
    };
}
