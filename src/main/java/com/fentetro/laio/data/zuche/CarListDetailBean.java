/*
 * Carries the full detail of one car as a Parcelable so it can be passed between Android
 * components: its ids, descriptive names, store and city, position, prices and photo references.
 * Every field is written in one fixed order after the superclass's own data, and the Parcel
 * constructor reads them back in exactly that order. The two methods therefore form one format and
 * must be changed together. The platform rebuilds instances from a Parcel through the CREATOR
 * field.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des:车辆详情
 */
public class CarListDetailBean extends CodeContentBean {


    private String UUID;
    private int CarStatus;
    private int BrandId;
    private int LevelId;
    private int SeriesId;
    private int ModelId;
    private int StructureId;
    private int SeatCount;
    private int DanweiId;
    private int StoreId;
    private int RegYears;
    private int HavePhoto;
    private String Brand;
    private String Level;
    private String Series;
    private String Model;
    private String Structure;
    private String EngineOutput;
    private String GearBox;
    private String RegDate;
    private String CompanyUUID;
    private String StoreUUID;
    private String StoreName;
    private String CityDM;
    private String City;
    private String License;
    /**
     * Lat and Lng are single-precision floats here, while the car entries in CarListTotalBean hold
     * coordinates as Strings, so copying a value from one type to the other needs parsing or
     * formatting.
     */
    private float Lat;
    private float Lng;
    /**
     * Amounts are floats and travel through writeFloat/readFloat as 32-bit values, so a price such
     * as 0.1 is stored as the nearest float, not as an exact decimal.
     */
    private float PreAmount;
    private float RentPrice;
    private float RentDeposit;
    private float MaxKilometre;
    private String LimitRunMsg;
    private String CarImg;
    private String CarImg0;
    private String CarImg1;
    private String CarImg2;
    /**
     * This is the only boxed field. It defaults to null, while every int field defaults to 0,
     * which is why it is parcelled with writeValue instead of writeInt.
     */
    private Integer RentCarMode;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getCarStatus() {
        return CarStatus;
    }

    public void setCarStatus(int carStatus) {
        CarStatus = carStatus;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public int getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(int seriesId) {
        SeriesId = seriesId;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public int getStructureId() {
        return StructureId;
    }

    public void setStructureId(int structureId) {
        StructureId = structureId;
    }

    public int getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(int seatCount) {
        SeatCount = seatCount;
    }

    public int getDanweiId() {
        return DanweiId;
    }

    public void setDanweiId(int danweiId) {
        DanweiId = danweiId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public int getRegYears() {
        return RegYears;
    }

    public void setRegYears(int regYears) {
        RegYears = regYears;
    }

    public int getHavePhoto() {
        return HavePhoto;
    }

    public void setHavePhoto(int havePhoto) {
        HavePhoto = havePhoto;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getStructure() {
        return Structure;
    }

    public void setStructure(String structure) {
        Structure = structure;
    }

    public String getEngineOutput() {
        return EngineOutput;
    }

    public void setEngineOutput(String engineOutput) {
        EngineOutput = engineOutput;
    }

    public String getGearBox() {
        return GearBox;
    }

    public void setGearBox(String gearBox) {
        GearBox = gearBox;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getCompanyUUID() {
        return CompanyUUID;
    }

    public void setCompanyUUID(String companyUUID) {
        CompanyUUID = companyUUID;
    }

    public String getStoreUUID() {
        return StoreUUID;
    }

    public void setStoreUUID(String storeUUID) {
        StoreUUID = storeUUID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getCityDM() {
        return CityDM;
    }

    public void setCityDM(String cityDM) {
        CityDM = cityDM;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String license) {
        License = license;
    }

    public float getLat() {
        return Lat;
    }

    public void setLat(float lat) {
        Lat = lat;
    }

    public float getLng() {
        return Lng;
    }

    public void setLng(float lng) {
        Lng = lng;
    }

    public float getPreAmount() {
        return PreAmount;
    }

    public void setPreAmount(float preAmount) {
        PreAmount = preAmount;
    }

    public float getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(float rentPrice) {
        RentPrice = rentPrice;
    }

    public float getRentDeposit() {
        return RentDeposit;
    }

    public void setRentDeposit(float rentDeposit) {
        RentDeposit = rentDeposit;
    }

    public float getMaxKilometre() {
        return MaxKilometre;
    }

    public void setMaxKilometre(float maxKilometre) {
        MaxKilometre = maxKilometre;
    }

    public String getLimitRunMsg() {
        return LimitRunMsg;
    }

    public void setLimitRunMsg(String limitRunMsg) {
        LimitRunMsg = limitRunMsg;
    }

    public String getCarImg() {
        return CarImg;
    }

    public void setCarImg(String carImg) {
        CarImg = carImg;
    }

    public String getCarImg0() {
        return CarImg0;
    }

    public void setCarImg0(String carImg0) {
        CarImg0 = carImg0;
    }

    public String getCarImg1() {
        return CarImg1;
    }

    public void setCarImg1(String carImg1) {
        CarImg1 = carImg1;
    }

    public String getCarImg2() {
        return CarImg2;
    }

    public void setCarImg2(String carImg2) {
        CarImg2 = carImg2;
    }

    public Integer getRentCarMode() {
        return RentCarMode;
    }

    public void setRentCarMode(Integer rentCarMode) {
        RentCarMode = rentCarMode;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes UUID, then 11 ints, 14 strings, 6 floats, 5 more strings and finally the mode. A
     * Parcel stores no field names, so the reader relies entirely on this sequence. Inserting a
     * field here without the same insertion in the Parcel constructor shifts every later read onto
     * the wrong bytes, for example a float being read from where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before this class's fields because the constructor's super(in) consumes the
        // parent's portion first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.UUID);
        dest.writeInt(this.CarStatus);
        dest.writeInt(this.BrandId);
        dest.writeInt(this.LevelId);
        dest.writeInt(this.SeriesId);
        dest.writeInt(this.ModelId);
        dest.writeInt(this.StructureId);
        dest.writeInt(this.SeatCount);
        dest.writeInt(this.DanweiId);
        dest.writeInt(this.StoreId);
        dest.writeInt(this.RegYears);
        dest.writeInt(this.HavePhoto);
        dest.writeString(this.Brand);
        dest.writeString(this.Level);
        dest.writeString(this.Series);
        dest.writeString(this.Model);
        dest.writeString(this.Structure);
        dest.writeString(this.EngineOutput);
        dest.writeString(this.GearBox);
        dest.writeString(this.RegDate);
        dest.writeString(this.CompanyUUID);
        dest.writeString(this.StoreUUID);
        dest.writeString(this.StoreName);
        dest.writeString(this.CityDM);
        dest.writeString(this.City);
        dest.writeString(this.License);
        dest.writeFloat(this.Lat);
        dest.writeFloat(this.Lng);
        dest.writeFloat(this.PreAmount);
        dest.writeFloat(this.RentPrice);
        dest.writeFloat(this.RentDeposit);
        dest.writeFloat(this.MaxKilometre);
        dest.writeString(this.LimitRunMsg);
        dest.writeString(this.CarImg);
        dest.writeString(this.CarImg0);
        dest.writeString(this.CarImg1);
        dest.writeString(this.CarImg2);
        // RentCarMode may be null
        dest.writeValue(this.RentCarMode);
    }

    /**
     * Builds an empty instance to be filled through the setters; every int and float starts at 0,
     * and every String and the mode start as null.
     */
    public CarListDetailBean() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. super(in) reads the parent's
     * portion first, then each field is read with the reader that matches its writer, readInt for
     * writeInt, readString for writeString and so on, in the identical order.
     */
    protected CarListDetailBean(Parcel in) {
        super(in);
        this.UUID = in.readString();
        this.CarStatus = in.readInt();
        this.BrandId = in.readInt();
        this.LevelId = in.readInt();
        this.SeriesId = in.readInt();
        this.ModelId = in.readInt();
        this.StructureId = in.readInt();
        this.SeatCount = in.readInt();
        this.DanweiId = in.readInt();
        this.StoreId = in.readInt();
        this.RegYears = in.readInt();
        this.HavePhoto = in.readInt();
        this.Brand = in.readString();
        this.Level = in.readString();
        this.Series = in.readString();
        this.Model = in.readString();
        this.Structure = in.readString();
        this.EngineOutput = in.readString();
        this.GearBox = in.readString();
        this.RegDate = in.readString();
        this.CompanyUUID = in.readString();
        this.StoreUUID = in.readString();
        this.StoreName = in.readString();
        this.CityDM = in.readString();
        this.City = in.readString();
        this.License = in.readString();
        this.Lat = in.readFloat();
        this.Lng = in.readFloat();
        this.PreAmount = in.readFloat();
        this.RentPrice = in.readFloat();
        this.RentDeposit = in.readFloat();
        this.MaxKilometre = in.readFloat();
        this.LimitRunMsg = in.readString();
        this.CarImg = in.readString();
        this.CarImg0 = in.readString();
        this.CarImg1 = in.readString();
        this.CarImg2 = in.readString();
        // writeValue stores a type tag before the value, so a null mode is written as a null tag
        // and read back as null. writeInt could not take a null Integer without unboxing it. The
        // cast holds because only an Integer or null is ever written for this field.
        this.RentCarMode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The platform looks up this static field by the name CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CarListDetailBean> CREATOR = new Parcelable.Creator<CarListDetailBean>() {
        @Override
        public CarListDetailBean createFromParcel(Parcel source) {
            return new CarListDetailBean(source);
        }

        @Override
        public CarListDetailBean[] newArray(int size) {
            return new CarListDetailBean[size];
        }
    };
}
