/*
 * Carries one location record as Strings: identifiers, the owning company, a contact, province,
 * city and district codes with their names, an address, latitude and longitude, and opening and
 * closing times. The accessors store and return values as given, with no checking or conversion.
 * To pass the record between Android components, writeToParcel lets the parent write first and
 * then writes the nineteen Strings in one fixed order. The Parcel constructor, reached through
 * CREATOR, reads the parent part and then those same Strings in that same order.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyDetailBean extends CodeContentBean implements Parcelable {
    private String Id;//": " <%-- [string] 物理门店 ID --%>",
    private String UUID;//": "<%-- [string] 物理门店 UUID --%>",
    private String CompanyUUID;//": "<%-- [string] 公司 UUID --%>",
    private String CompanyName;//": "<%-- [string] 公司名称 --%>",
    private String Type;//": " <%-- [string] 门店类型 --%>",
    private String Name;//": "<%-- [string] 门店名称 --%>",
    private String LinkMan;//": "<%-- [string] 联系人 --%>",
    private String Phone;//": "<%-- [string] 联系人电话 --%>",
    private String ProvinceDM;//": "<%-- [string] 省 ID --%>",
    private String Province;//": "<%-- [string] 省名称 --%>",
    private String CityDM;//": "<%-- [string] 市 ID --%>",
    private String City;//": "<%-- [string] 市名称 --%>",
    private String DistrictDM;//": "<%-- [string] 区县 ID --%>",
    private String District;//": "<%-- [string] 区县名称 --%>",
    private String Address;//": "<%-- [string] 地址 --%>",
    /**
     * Coordinates stay as text and nothing here parses them, so a caller that needs numbers must
     * convert them itself and cope with null or non-numeric values.
     */
    private String Lat;//": "<%-- [string] 纬度 --%>",
    private String Lng;//": "<%-- [string] 经度 --%>",
    private String OpenTime;//": "<%-- [string] 门店营业时间 --%>",
    private String CloseTime;//": "<%-- [string] 门店打烊时间 --%>",

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getCompanyUUID() {
        return CompanyUUID;
    }

    public void setCompanyUUID(String companyUUID) {
        CompanyUUID = companyUUID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getProvinceDM() {
        return ProvinceDM;
    }

    public void setProvinceDM(String provinceDM) {
        ProvinceDM = provinceDM;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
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

    public String getDistrictDM() {
        return DistrictDM;
    }

    public void setDistrictDM(String districtDM) {
        DistrictDM = districtDM;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    /**
     * Returning 0 tells the Parcelable framework that this type writes no file descriptors or
     * other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, so the stream holds the parent part and then this class's
        // part; the Parcel constructor reads them in the same order through super(in).
        super.writeToParcel(dest, flags);
        // Each writeString below must match a readString in the Parcel constructor, position for
        // position; a null String is written as null and comes back as null.
        dest.writeString(this.Id);
        dest.writeString(this.UUID);
        dest.writeString(this.CompanyUUID);
        dest.writeString(this.CompanyName);
        dest.writeString(this.Type);
        dest.writeString(this.Name);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Phone);
        dest.writeString(this.ProvinceDM);
        dest.writeString(this.Province);
        dest.writeString(this.CityDM);
        dest.writeString(this.City);
        dest.writeString(this.DistrictDM);
        dest.writeString(this.District);
        dest.writeString(this.Address);
        dest.writeString(this.Lat);
        dest.writeString(this.Lng);
        dest.writeString(this.OpenTime);
        dest.writeString(this.CloseTime);
    }

    /**
     * Creates an empty record whose Strings are all null until setters fill them.
     */
    public CompanyDetailBean() {
    }

    /**
     * Rebuilds a record from a Parcel filled by writeToParcel; it is protected so subclasses can
     * chain to it with super(in).
     */
    protected CompanyDetailBean(Parcel in) {
        super(in);
        // Reads follow the write order exactly. Swapping two lines, say CityDM and City, would put
        // the city code into City and the name into CityDM without any error, since every entry is
        // a String and no type check catches it.
        this.Id = in.readString();
        this.UUID = in.readString();
        this.CompanyUUID = in.readString();
        this.CompanyName = in.readString();
        this.Type = in.readString();
        this.Name = in.readString();
        this.LinkMan = in.readString();
        this.Phone = in.readString();
        this.ProvinceDM = in.readString();
        this.Province = in.readString();
        this.CityDM = in.readString();
        this.City = in.readString();
        this.DistrictDM = in.readString();
        this.District = in.readString();
        this.Address = in.readString();
        this.Lat = in.readString();
        this.Lng = in.readString();
        this.OpenTime = in.readString();
        this.CloseTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field when unparceling, so the object comes back as a
     * CompanyDetailBean rather than as its parent type.
     */
    public static final Parcelable.Creator<CompanyDetailBean> CREATOR = new Parcelable.Creator<CompanyDetailBean>() {
        @Override
        public CompanyDetailBean createFromParcel(Parcel source) {
            return new CompanyDetailBean(source);
        }

        @Override
        public CompanyDetailBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the framework fills it
            // when reading arrays of this type.
            return new CompanyDetailBean[size];
        }
    };
}
