/*
 * Models one page of a car search result: the searched time window, whether more results exist, a
 * total count, the cars found and a list of stores, all passed between Android components as a
 * Parcel. The outer object writes the superclass data, then its scalar fields, then two typed
 * lists whose elements each write themselves through their own writeToParcel. Reading mirrors that
 * order and rebuilds each list through the nested type's CREATOR, so the outer format and the
 * nested formats depend on one another. The two nested types hold only their own scalar fields and
 * refer to no other objects.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarListTotalBean extends CodeContentBean implements Parcelable {

    private String FromDateTime;
    /**
     * Parcelled as a single byte: true is written as 1 and false as 0, and on reading any non-zero
     * byte is taken as true.
     */
    private boolean More;
    private String ToDateTime;
    /**
     * This is a field of its own, not derived from the size of CarList, so a count of 50 can sit
     * alongside a list of 10 entries.
     */
    private int TotalCount;
    /**
     * Both lists are written as typed lists, so no class name is stored per element and each
     * element is rebuilt as exactly the nested type, never a subclass. A null list round-trips as
     * null.
     */
    private List<CarListBean> CarList;
    private List<StoreListBean> StoreList;

    public String getFromDateTime() {
        return FromDateTime;
    }

    public void setFromDateTime(String FromDateTime) {
        this.FromDateTime = FromDateTime;
    }

    public boolean isMore() {
        return More;
    }

    public void setMore(boolean More) {
        this.More = More;
    }

    public String getToDateTime() {
        return ToDateTime;
    }

    public void setToDateTime(String ToDateTime) {
        this.ToDateTime = ToDateTime;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<CarListBean> getCarList() {
        return CarList;
    }

    public void setCarList(List<CarListBean> CarList) {
        this.CarList = CarList;
    }

    public List<StoreListBean> getStoreList() {
        return StoreList;
    }

    public void setStoreList(List<StoreListBean> StoreList) {
        this.StoreList = StoreList;
    }

    public CarListTotalBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: superclass data, FromDateTime, More, ToDateTime, TotalCount, CarList, StoreList. The
     * Parcel constructor must read in the same order, and the two lists must keep their relative
     * order because each is read with its own creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.FromDateTime);
        dest.writeByte(this.More ? (byte) 1 : (byte) 0);
        dest.writeString(this.ToDateTime);
        dest.writeInt(this.TotalCount);
        // writeTypedList writes the list size, then a marker and the element's own writeToParcel
        // output for each entry. The bytes per car therefore depend on CarListBean's writer below.
        dest.writeTypedList(this.CarList);
        dest.writeTypedList(this.StoreList);
    }

    /**
     * Reads the superclass portion via super(in), then the scalars, then both lists. Any change to
     * the write order above has to be repeated here.
     */
    protected CarListTotalBean(Parcel in) {
        super(in);
        this.FromDateTime = in.readString();
        this.More = in.readByte() != 0;
        this.ToDateTime = in.readString();
        this.TotalCount = in.readInt();
        // createTypedArrayList returns a new ArrayList built with CarListBean.CREATOR, or null
        // when a null list was written. A list that was null before the trip is still null after
        // it.
        this.CarList = in.createTypedArrayList(CarListBean.CREATOR);
        this.StoreList = in.createTypedArrayList(StoreListBean.CREATOR);
    }

    public static final Creator<CarListTotalBean> CREATOR = new Creator<CarListTotalBean>() {
        @Override
        public CarListTotalBean createFromParcel(Parcel source) {
            return new CarListTotalBean(source);
        }

        @Override
        public CarListTotalBean[] newArray(int size) {
            return new CarListTotalBean[size];
        }
    };

    /**
     * One car in the result list. Unlike the detail type, its coordinates and distance are Strings
     * and MaxKilometre is an int, so values moving between the two types need conversion.
     */
    public static class CarListBean implements Parcelable {

        private String Brand;
        private int BrandId;
        private int CanRent;
        private int CarStatus;
        private String CarUUID;
        private String CompanyName;
        private int CreditRank;
        private String Distance;
        private String EngineOutput;
        private int HavePhoto;
        private int IsHot;
        /**
         * Lat and Lng are kept as text here and are written with writeString, so they come back
         * exactly as received, with no rounding.
         */
        private String Lat;
        private String Level;
        private String License;
        private String LimitRunMsg;
        private String Lng;
        /**
         * An int here, whereas the detail type holds the same-named value as a float; a detail
         * value of 150.5 would lose its fraction if copied into this field.
         */
        private int MaxKilometre;
        private String Model;
        private int ModelId;
        private int Overdue;
        /**
         * The three amounts are 32-bit floats, carried by writeFloat/readFloat.
         */
        private float PreAmount;
        private float RentDeposit;
        private float RentPrice;
        private int SeatCount;
        private int StoreID;
        private String StoreName;
        private String StoreUUID;
        private String Structure;
        private String CarImg;

        public String getCarImg() {
            return CarImg;
        }

        public void setCarImg(String carImg) {
            CarImg = carImg;
        }

        public int getBrandId() {
            return BrandId;
        }

        public void setBrandId(int brandId) {
            BrandId = brandId;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        public int getCanRent() {
            return CanRent;
        }

        public void setCanRent(int canRent) {
            CanRent = canRent;
        }

        public int getCarStatus() {
            return CarStatus;
        }

        public void setCarStatus(int carStatus) {
            CarStatus = carStatus;
        }

        public String getCarUUID() {
            return CarUUID;
        }

        public void setCarUUID(String carUUID) {
            CarUUID = carUUID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public int getCreditRank() {
            return CreditRank;
        }

        public void setCreditRank(int creditRank) {
            CreditRank = creditRank;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getEngineOutput() {
            return EngineOutput;
        }

        public void setEngineOutput(String engineOutput) {
            EngineOutput = engineOutput;
        }

        public int getHavePhoto() {
            return HavePhoto;
        }

        public void setHavePhoto(int havePhoto) {
            HavePhoto = havePhoto;
        }

        public int getIsHot() {
            return IsHot;
        }

        public void setIsHot(int isHot) {
            IsHot = isHot;
        }

        public String getLat() {
            return Lat;
        }

        public void setLat(String lat) {
            Lat = lat;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public String getLicense() {
            return License;
        }

        public void setLicense(String license) {
            License = license;
        }

        public String getLimitRunMsg() {
            return LimitRunMsg;
        }

        public void setLimitRunMsg(String limitRunMsg) {
            LimitRunMsg = limitRunMsg;
        }

        public String getLng() {
            return Lng;
        }

        public void setLng(String lng) {
            Lng = lng;
        }

        public int getMaxKilometre() {
            return MaxKilometre;
        }

        public void setMaxKilometre(int maxKilometre) {
            MaxKilometre = maxKilometre;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public int getModelId() {
            return ModelId;
        }

        public void setModelId(int modelId) {
            ModelId = modelId;
        }

        public int getOverdue() {
            return Overdue;
        }

        public void setOverdue(int overdue) {
            Overdue = overdue;
        }

        public float getPreAmount() {
            return PreAmount;
        }

        public void setPreAmount(float preAmount) {
            PreAmount = preAmount;
        }

        public float getRentDeposit() {
            return RentDeposit;
        }

        public void setRentDeposit(float rentDeposit) {
            RentDeposit = rentDeposit;
        }

        public float getRentPrice() {
            return RentPrice;
        }

        public void setRentPrice(float rentPrice) {
            RentPrice = rentPrice;
        }

        public int getSeatCount() {
            return SeatCount;
        }

        public void setSeatCount(int seatCount) {
            SeatCount = seatCount;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int storeID) {
            StoreID = storeID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getStoreUUID() {
            return StoreUUID;
        }

        public void setStoreUUID(String storeUUID) {
            StoreUUID = storeUUID;
        }

        public String getStructure() {
            return Structure;
        }

        public void setStructure(String structure) {
            Structure = structure;
        }

        public CarListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 29 fields in their declaration order. There is no superclass part, so each
         * entry starts directly with Brand.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Brand);
            dest.writeInt(this.BrandId);
            dest.writeInt(this.CanRent);
            dest.writeInt(this.CarStatus);
            dest.writeString(this.CarUUID);
            dest.writeString(this.CompanyName);
            dest.writeInt(this.CreditRank);
            dest.writeString(this.Distance);
            dest.writeString(this.EngineOutput);
            dest.writeInt(this.HavePhoto);
            dest.writeInt(this.IsHot);
            dest.writeString(this.Lat);
            dest.writeString(this.Level);
            dest.writeString(this.License);
            dest.writeString(this.LimitRunMsg);
            dest.writeString(this.Lng);
            dest.writeInt(this.MaxKilometre);
            dest.writeString(this.Model);
            dest.writeInt(this.ModelId);
            dest.writeInt(this.Overdue);
            dest.writeFloat(this.PreAmount);
            dest.writeFloat(this.RentDeposit);
            dest.writeFloat(this.RentPrice);
            dest.writeInt(this.SeatCount);
            dest.writeInt(this.StoreID);
            dest.writeString(this.StoreName);
            dest.writeString(this.StoreUUID);
            dest.writeString(this.Structure);
            // CarImg is written last, even though its accessors come first in the class, and the
            // Parcel constructor also reads it last.
            dest.writeString(this.CarImg);
        }

        /**
         * Reads the 29 fields back in the same order as writeToParcel. This constructor is reached
         * through CREATOR when the outer list is rebuilt.
         */
        protected CarListBean(Parcel in) {
            this.Brand = in.readString();
            this.BrandId = in.readInt();
            this.CanRent = in.readInt();
            this.CarStatus = in.readInt();
            this.CarUUID = in.readString();
            this.CompanyName = in.readString();
            this.CreditRank = in.readInt();
            this.Distance = in.readString();
            this.EngineOutput = in.readString();
            this.HavePhoto = in.readInt();
            this.IsHot = in.readInt();
            this.Lat = in.readString();
            this.Level = in.readString();
            this.License = in.readString();
            this.LimitRunMsg = in.readString();
            this.Lng = in.readString();
            this.MaxKilometre = in.readInt();
            this.Model = in.readString();
            this.ModelId = in.readInt();
            this.Overdue = in.readInt();
            this.PreAmount = in.readFloat();
            this.RentDeposit = in.readFloat();
            this.RentPrice = in.readFloat();
            this.SeatCount = in.readInt();
            this.StoreID = in.readInt();
            this.StoreName = in.readString();
            this.StoreUUID = in.readString();
            this.Structure = in.readString();
            this.CarImg = in.readString();
        }

        /**
         * The outer class's createTypedArrayList uses this CREATOR, calling createFromParcel once
         * for each non-null element.
         */
        public static final Creator<CarListBean> CREATOR = new Creator<CarListBean>() {
            @Override
            public CarListBean createFromParcel(Parcel source) {
                return new CarListBean(source);
            }

            @Override
            public CarListBean[] newArray(int size) {
                return new CarListBean[size];
            }
        };
    }

    /**
     * A store's position and id. Its coordinates are Strings, as in the car entries, and its id
     * field is named StoreId where the car entry uses StoreID.
     */
    public static class StoreListBean implements Parcelable {

        private String Lat;
        private String Lng;
        private int StoreId;

        public String getLat() {
            return Lat;
        }

        public void setLat(String Lat) {
            this.Lat = Lat;
        }

        public String getLng() {
            return Lng;
        }

        public void setLng(String Lng) {
            this.Lng = Lng;
        }

        public int getStoreId() {
            return StoreId;
        }

        public void setStoreId(int storeId) {
            StoreId = storeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes Lat, Lng, then StoreId, and the Parcel constructor reads in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Lat);
            dest.writeString(this.Lng);
            dest.writeInt(this.StoreId);
        }

        public StoreListBean() {
        }

        /**
         * Rebuilds one store from the bytes written by writeToParcel; the outer class reaches it
         * through CREATOR.
         */
        protected StoreListBean(Parcel in) {
            this.Lat = in.readString();
            this.Lng = in.readString();
            this.StoreId = in.readInt();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild StoreList element by element.
         */
        public static final Creator<StoreListBean> CREATOR = new Creator<StoreListBean>() {
            @Override
            public StoreListBean createFromParcel(Parcel source) {
                return new StoreListBean(source);
            }

            @Override
            public StoreListBean[] newArray(int size) {
                return new StoreListBean[size];
            }
        };
    }
}
