/*
 * Holds the JSON message shapes for a product, booking and timetable exchange as plain getter and
 * setter classes, with no logic beyond storing values and one toString. Each shape is a static
 * nested class, so fastjson can build it through its implicit no-argument constructor, fill it
 * through its setters, and read it back through its getters when writing JSON. The request classes
 * and TimeItem put @JSONField on every getter, which pins each output key to the capitalized field
 * name. The response classes carry no annotations, so their keys come from fastjson's default
 * naming of the getters. Nested lists start as empty ArrayLists, and codes, ranges and date
 * formats are never checked here, so whoever fills or reads an object has to keep them.
 */
package com.fentetro.laio.model.product;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * ProductProtos holds no state of its own and only groups the message classes. They are declared
 * static so each can be created without an enclosing ProductProtos instance, which a JSON library
 * building them reflectively requires.
 */
public final class ProductProtos {

    /**
     * A single guide entry. Unlike most classes here, its fields and accessors are in
     * lowerCamelCase, so the keys fastjson derives from its getters come out as regtype, title,
     * hint, operate and feature.
     */
    public static final class ProGuideItem {
        /**
         * This is an Integer, not an int, so a value that was never set stays null. Under
         * fastjson's default of skipping null values it is then left out of the output instead of
         * appearing as 0.
         */
        private Integer regtype;
        private String title;
        private String hint;
        private String operate;
        private String feature;

        public Integer getRegtype() {
            return regtype;
        }

        public void setRegtype(Integer regtype) {
            this.regtype = regtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }
    }

    /**
     * A response wrapper whose only content is the info list. Callers add ProGuideItem entries to
     * the list that getInfo returns.
     */
    public static final class ProGuideRes {
        /**
         * The list starts empty rather than null, so getInfo can be appended to right away, and a
         * response with no items still holds a list of size 0.
         */
        private List<ProGuideItem> info = new ArrayList<>();

        public List<ProGuideItem> getInfo() {
            return info;
        }

        /**
         * This stores the given reference as is. Passing null makes later getInfo calls return
         * null, and any code that then adds to the list fails.
         */
        public void setInfo(List<ProGuideItem> info) {
            this.info = info;
        }
    }

    public static final class SerFeatureRes {
        private List<String> StandardList = new ArrayList<>();

        public List<String> getStandardList() {
            return StandardList;
        }

        /**
         * This replaces the list reference outright. The previous list is neither merged with the
         * new one nor copied.
         */
        public void setStandardList(List<String> standardList) {
            StandardList = standardList;
        }
    }

    /**
     * A request with a single annotated getter, so the output key stays RegType. A null RegType
     * still forms a valid object, because nothing here checks the value.
     */
    public static final class SerFeatureReq {
        private Integer RegType;

        /**
         * Without this name, fastjson would derive regType from the getter. The annotation keeps
         * the key spelled the same as the field.
         */
        @JSONField(name = "RegType")
        public Integer getRegType() {
            return RegType;
        }

        public void setRegType(Integer regType) {
            RegType = regType;
        }
    }

    /**
     * One address entry of ProductDetailRes.AddrRegList. The coordinates are primitive doubles, so
     * an entry whose position was never set reports 0.0 for both rather than null.
     */
    public static final class AddrRegBuf {
        private Integer Id;
        private String Addr;
        private double Lat;
        private double Lng;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }
    }

    /**
     * One entry of ProductDetailRes.VasList, holding an Id and a Name. Both are reference types
     * and stay null until set.
     */
    public static final class VasBuf {
        private Integer Id;
        private String Name;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * A product detail response. Prices and coordinates are primitive doubles that default to 0.0,
     * while ids and codes are Integer and stay null until set. ProType is the one exception,
     * because it starts at 0.
     */
    public static final class ProductDetailRes {
        private Integer Id;
        /**
         * This defaults to 0, a value outside the codes listed here, so a response whose type was
         * never filled in still serializes a number rather than omitting the key.
         */
        private Integer ProType = 0; // 2-代驾 4-接送机 5-班车

        private String Name;
        private String Intro;
        private Integer Status;
        private String CoachName;
        private String CarType;
        /**
         * Money is held as double here, while SDPriceBuf and TimeItem use float. Assigning one of
         * these values to those fields therefore needs an explicit cast that narrows the value.
         */
        private double Deposit;
        /**
         * This is primitive, so zero and unset cannot be told apart. An unpriced product
         * serializes 0.0 here.
         */
        private double SalePrice;
        private double SalePriceMax; // 对于多价格（价格区间）需要给出最下最大值（代驾时为 4的时候 给）
        private Integer RegType;
        private String TestSub;
        /**
         * The date and the two times that follow are plain strings that are never parsed here.
         * Their format is whatever the code filling this object writes.
         */
        private String TrainDate;
        private String TrainBTime;
        private String TrainETime;
        private String TrainSite;
        private String TrainSiteAddr;
        /**
         * This is the latitude half of the training site position, and the next field is the
         * longitude. Each defaults to 0.0 when not set, which is indistinguishable from a real
         * coordinate of zero.
         */
        private double TrainSiteLat;
        private double TrainSiteLng;
        private Integer DealNo;
        private String School;
        private String CarPicUrl;

        /**
         * Both lists start empty, so a product with no VasBuf or AddrRegBuf entries still returns
         * non-null lists from its getters.
         */
        private List<VasBuf> VasList = new ArrayList<>();
        private List<AddrRegBuf> AddrRegList = new ArrayList<>();

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }

        public Integer getStatus() {
            return Status;
        }

        public void setStatus(Integer status) {
            Status = status;
        }

        public String getCoachName() {
            return CoachName;
        }

        public void setCoachName(String coachName) {
            CoachName = coachName;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String carType) {
            CarType = carType;
        }

        public double getDeposit() {
            return Deposit;
        }

        public void setDeposit(double deposit) {
            Deposit = deposit;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            SalePrice = salePrice;
        }

        public double getSalePriceMax() {
            return SalePriceMax;
        }

        public void setSalePriceMax(double salePriceMax) {
            SalePriceMax = salePriceMax;
        }

        public Integer getRegType() {
            return RegType;
        }

        public void setRegType(Integer regType) {
            RegType = regType;
        }

        public String getTestSub() {
            return TestSub;
        }

        public void setTestSub(String testSub) {
            TestSub = testSub;
        }

        public String getTrainDate() {
            return TrainDate;
        }

        public void setTrainDate(String trainDate) {
            TrainDate = trainDate;
        }

        public String getTrainBTime() {
            return TrainBTime;
        }

        public void setTrainBTime(String trainBTime) {
            TrainBTime = trainBTime;
        }

        public String getTrainETime() {
            return TrainETime;
        }

        public void setTrainETime(String trainETime) {
            TrainETime = trainETime;
        }

        public String getTrainSite() {
            return TrainSite;
        }

        public void setTrainSite(String trainSite) {
            TrainSite = trainSite;
        }

        public String getTrainSiteAddr() {
            return TrainSiteAddr;
        }

        public void setTrainSiteAddr(String trainSiteAddr) {
            TrainSiteAddr = trainSiteAddr;
        }

        public double getTrainSiteLat() {
            return TrainSiteLat;
        }

        public void setTrainSiteLat(double trainSiteLat) {
            TrainSiteLat = trainSiteLat;
        }

        public double getTrainSiteLng() {
            return TrainSiteLng;
        }

        public void setTrainSiteLng(double trainSiteLng) {
            TrainSiteLng = trainSiteLng;
        }

        public Integer getDealNo() {
            return DealNo;
        }

        public void setDealNo(Integer dealNo) {
            DealNo = dealNo;
        }

        public String getSchool() {
            return School;
        }

        public void setSchool(String school) {
            School = school;
        }

        public String getCarPicUrl() {
            return CarPicUrl;
        }

        public void setCarPicUrl(String carPicUrl) {
            CarPicUrl = carPicUrl;
        }

        /**
         * This returns the stored list itself, not a copy, so entries added through it change this
         * response in place.
         */
        public List<VasBuf> getVasList() {
            return VasList;
        }

        public void setVasList(List<VasBuf> vasList) {
            VasList = vasList;
        }

        public List<AddrRegBuf> getAddrRegList() {
            return AddrRegList;
        }

        public void setAddrRegList(List<AddrRegBuf> addrRegList) {
            AddrRegList = addrRegList;
        }
    }

    /**
     * A request naming which product detail to load. The getter annotations fix all three keys in
     * capitalized form, and any of them may be null, since nothing here requires them.
     */
    public static final class ProductDetailReq {
        private Integer ModuleProType;
        private Integer ProType;
        private Integer ProId;

        /**
         * ModuleProType and ProType are sent as separate keys, and nothing in this class relates
         * one to the other or checks either against the codes listed elsewhere.
         */
        @JSONField(name = "ModuleProType")
        public Integer getModuleProType() {
            return ModuleProType;
        }

        public void setModuleProType(Integer moduleProType) {
            ModuleProType = moduleProType;
        }

        @JSONField(name = "ProType")
        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        /**
         * ProId is an Integer, so a request built without it sends no ProId key at all under
         * fastjson's default handling of nulls.
         */
        @JSONField(name = "ProId")
        public Integer getProId() {
            return ProId;
        }

        public void setProId(Integer proId) {
            ProId = proId;
        }
    }

    // 预约课程 返回
    public static final class AppointmentRsp {
        /**
         * Because the default is 0, a response that is built and sent without setting Code reads
         * as the success case described beside it. Failure paths must therefore set Code
         * explicitly.
         */
        private Integer Code = 0;    // =0预约成功，=16已预约而且是同一个教练或是同一个教练的多驾照，=其他预约失败
        /**
         * This defaults to 0 rather than null, so the OrderId key appears in the output even when
         * no order was created.
         */
        private Integer OrderId = 0;
        private String Content = ""; // 返回信息

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer code) {
            Code = code;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }

    /**
     * One chosen time slot inside AppointmentReq.TimesList. Every getter is annotated, so keys
     * such as DPGUID and DPSalePrice keep their exact capitalization.
     */
    public static final class TimeItem {
        private Integer Id; //按学员卡时 表示学员卡预约 ID
        private String Name;//日期 如:09-20 周六
        private String DPGUID;
        /**
         * A primitive float, so a slot that never had a price set carries 0.0. Its precision is
         * narrower than the double prices in ProductDetailRes.
         */
        private float DPSalePrice;

        /**
         * The explicit name keeps the key as Id, whereas fastjson's default naming of getId would
         * give id.
         */
        @JSONField(name = "Id")
        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        @JSONField(name = "Name")
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        /**
         * The accessor names here are all capitals, so the annotation is what pins the key to
         * DPGUID, whatever the library's own decapitalizing would produce.
         */
        @JSONField(name = "DPGUID")
        public String getDPGUID() {
            return DPGUID;
        }

        public void setDPGUID(String DPGUID) {
            this.DPGUID = DPGUID;
        }

        /**
         * Being primitive, this value is always written, as 0.0 when unset, unlike the nullable
         * fields of this class, which drop out when null.
         */
        @JSONField(name = "DPSalePrice")
        public float getDPSalePrice() {
            return DPSalePrice;
        }

        public void setDPSalePrice(float DPSalePrice) {
            this.DPSalePrice = DPSalePrice;
        }
    }

    // 预约课程
    public static final class AppointmentReq {
        private Integer OpeType;       //1=按课时，2=按天，4=按周；3=按学员卡学车
        private Integer ProType;       //产品类型 2-代驾 4-送机 5-班车
        private Integer TrainType;
        private Integer TestSubId;
        private String TimeTableUUID;
        private String CoachUserUUID;// uuid
        /**
         * The list starts empty, so code that builds a request can add TimeItem entries directly.
         * A request that names no slots sends an empty array.
         */
        private List<TimeItem> TimesList = new ArrayList<>();
        private Integer StuDPId;// 如果 OpeType=3, 需要传这个值
        private String StuName;//联系人 接送机或代驾
        private String StuPhone;//联系人电话 接送机或代驾

        @JSONField(name = "OpeType")
        public Integer getOpeType() {
            return OpeType;
        }

        public void setOpeType(Integer opeType) {
            OpeType = opeType;
        }

        @JSONField(name = "ProType")
        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        @JSONField(name = "TrainType")
        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        @JSONField(name = "TestSubId")
        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        @JSONField(name = "TimeTableUUID")
        public String getTimeTableUUID() {
            return TimeTableUUID;
        }

        public void setTimeTableUUID(String timeTableUUID) {
            TimeTableUUID = timeTableUUID;
        }

        @JSONField(name = "CoachUserUUID")
        public String getCoachUserUUID() {
            return CoachUserUUID;
        }

        public void setCoachUserUUID(String coachUserUUID) {
            CoachUserUUID = coachUserUUID;
        }

        /**
         * This returns the live list, not a copy, so adding a TimeItem through it changes the
         * request in place.
         */
        @JSONField(name = "TimesList")
        public List<TimeItem> getTimesList() {
            return TimesList;
        }

        /**
         * This replaces the whole slot list. Passing null leaves getTimesList returning null, so
         * code that then adds to it would throw a NullPointerException.
         */
        public void setTimesList(List<TimeItem> timesList) {
            TimesList = timesList;
        }

        @JSONField(name = "StuDPId")
        public Integer getStuDPId() {
            return StuDPId;
        }

        public void setStuDPId(Integer stuDPId) {
            StuDPId = stuDPId;
        }

        @JSONField(name = "StuName")
        public String getStuName() {
            return StuName;
        }

        public void setStuName(String stuName) {
            StuName = stuName;
        }

        @JSONField(name = "StuPhone")
        public String getStuPhone() {
            return StuPhone;
        }

        public void setStuPhone(String stuPhone) {
            StuPhone = stuPhone;
        }
    }

    // 学习套餐价格详情 返回
    public static final class SDPriceBuf {
        /**
         * One price row of SyllabusDetailRes.PriceList. It has no annotations, so its keys come
         * from the getter names, and both float prices read 0.0 when never set.
         */
        private Integer Id;
        private Integer SpecId;
        private Integer Unit;
        private float Price;
        private float SalePrice;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public Integer getSpecId() {
            return SpecId;
        }

        public void setSpecId(Integer specId) {
            SpecId = specId;
        }

        public Integer getUnit() {
            return Unit;
        }

        public void setUnit(Integer unit) {
            Unit = unit;
        }

        public float getPrice() {
            return Price;
        }

        public void setPrice(float price) {
            Price = price;
        }

        public float getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(float salePrice) {
            SalePrice = salePrice;
        }
    }

    // 已经预约的学员 返回
    public static final class SDAppointBuf {
        /**
         * One booked buyer in SyllabusDetailRes.AppointList. Every field is a reference type, so
         * any value left unfilled stays null and, under fastjson defaults, is dropped from the
         * output.
         */
        private Integer OrderId;
        private String BuyerUUID;
        private String BuyerName;
        private String BuyerTel;
        private String TrainTime;
        /**
         * OrderStatus is a bare Integer code, and no values for it are listed or checked in this
         * class.
         */
        private Integer OrderStatus;

        public String getBuyerUUID() {
            return BuyerUUID;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public void setBuyerName(String buyerName) {
            BuyerName = buyerName;
        }

        public String getBuyerTel() {
            return BuyerTel;
        }

        public void setBuyerTel(String buyerTel) {
            BuyerTel = buyerTel;
        }

        public String getTrainTime() {
            return TrainTime;
        }

        public void setTrainTime(String trainTime) {
            TrainTime = trainTime;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public Integer getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            OrderStatus = orderStatus;
        }
    }

    // 班车 接送机 可选时间 返回
    public static final class SDTimeBuf {
        /**
         * Unboxing a null Id to compare it with 0 throws a NullPointerException, so a null check
         * has to come first. Null here is distinct from the 0 that marks an unbooked slot.
         */
        private Integer Id;      //（接送机/班车可用）Id!=0时，表示教练当天此时间段已被预约。=0时，表示未被预约过
        private Integer Num;     //（接送机/班车可用）班次或者航班 名称
        private Integer Enable;  //（接送机/班车可用）0=可用，1=禁用
        private Integer OrderId; //当 Id!=0时也有意义。=订单Id
        private String GUID;     //当 Id!=0时也有意义
        private String Name;     //（接送机/班车可用）班次或者航班 时间段
        private Integer TimeSpace;   //（接送机/班车可用）表示预约时时间段占用比例（也就是按天预约的价格是普通预约的多少倍），可以用Num替代（冗余）
        /**
         * Like the other Integer fields of this class, this stays null until set, so it can be
         * absent from the output while Id and Enable are present.
         */
        private Integer SpecId;      //套餐规格表Id

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public Integer getNum() {
            return Num;
        }

        public void setNum(Integer num) {
            Num = num;
        }

        public Integer getEnable() {
            return Enable;
        }

        public void setEnable(Integer enable) {
            Enable = enable;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Integer getTimeSpace() {
            return TimeSpace;
        }

        public void setTimeSpace(Integer timeSpace) {
            TimeSpace = timeSpace;
        }

        public Integer getSpecId() {
            return SpecId;
        }

        public void setSpecId(Integer specId) {
            SpecId = specId;
        }
    }

    /**
     * Wraps a single Id. It does not override toString, so SyllabusListBuf.toString prints each of
     * its entries as the class name and a hash code.
     */
    public static final class SDTestSubBuf {
        private Integer Id;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }
    }

    // 套餐详情 返回
    public static final class SyllabusDetailRes {
        private Integer ProType;// 2-代驾 4-接送机 5-班车
        private Integer TrainType;
        /**
         * This list and the three lists at the end of the class all start empty. A detail response
         * without test subjects, times, appointments or prices therefore still returns non-null
         * lists.
         */
        private List<SDTestSubBuf> TestSubList = new ArrayList<>();    //（班车，代驾可用）考试科目（课程过滤）
        private Integer ClassTimeTypeId; //（班车专用）班次时间列表Id
        private Integer ClassId;         //（班车专用）班次信息Id
        private Integer DistrictId;      //（接送机专用）航站楼Id(目前只有机场下的船舶有，所以为0表示传递)
        private Integer TrainSiteId;     //上下车地点 Id
        public String TrainSiteName;// 上下车地点 名
        /**
         * TrainQuotaTotal and TrainQuotaUsed form one pair and QuotaTotal and QuotaUsed form
         * another. Nothing here keeps the used count below the total or works out the places left,
         * so a reader has to compute that, for example 10 total minus 7 used leaves 3.
         */
        private Integer TrainQuotaTotal;// 总名额
        private Integer TrainQuotaUsed;// 已报名额
        private String TrainBeginTime;// 开放预约开始时间
        private String TrainEndTime;// 开放预约结束时间
        private Integer QuotaTotal;      //总名额 （班车专用）
        private Integer QuotaUsed;       //已报名额 （班车专用）
        /**
         * This is kept as a string, so comparing it against another time requires parsing it in
         * the stated pattern first.
         */
        private String DeadTime;         //预约的截止时间：时间格式：XXXX-XX-XX XX:XX:XX
        private List<SDTimeBuf> TimeList = new ArrayList<>();
        private List<SDAppointBuf> AppointList = new ArrayList<>();
        private List<SDPriceBuf> PriceList = new ArrayList<>();

        public String getTrainSiteName() {
            return TrainSiteName;
        }

        public void setTrainSiteName(String trainSiteName) {
            TrainSiteName = trainSiteName;
        }

        public Integer getTrainQuotaTotal() {
            return TrainQuotaTotal;
        }

        public void setTrainQuotaTotal(Integer trainQuotaTotal) {
            TrainQuotaTotal = trainQuotaTotal;
        }

        public Integer getTrainQuotaUsed() {
            return TrainQuotaUsed;
        }

        public void setTrainQuotaUsed(Integer trainQuotaUsed) {
            TrainQuotaUsed = trainQuotaUsed;
        }

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public List<SDTestSubBuf> getTestSubList() {
            return TestSubList;
        }

        public void setTestSubList(List<SDTestSubBuf> testSubList) {
            TestSubList = testSubList;
        }

        public Integer getClassTimeTypeId() {
            return ClassTimeTypeId;
        }

        public void setClassTimeTypeId(Integer classTimeTypeId) {
            ClassTimeTypeId = classTimeTypeId;
        }

        public Integer getClassId() {
            return ClassId;
        }

        public void setClassId(Integer classId) {
            ClassId = classId;
        }

        public Integer getDistrictId() {
            return DistrictId;
        }

        public void setDistrictId(Integer districtId) {
            DistrictId = districtId;
        }

        public Integer getTrainSiteId() {
            return TrainSiteId;
        }

        public void setTrainSiteId(Integer trainSiteId) {
            TrainSiteId = trainSiteId;
        }

        public Integer getQuotaTotal() {
            return QuotaTotal;
        }

        public void setQuotaTotal(Integer quotaTotal) {
            QuotaTotal = quotaTotal;
        }

        public Integer getQuotaUsed() {
            return QuotaUsed;
        }

        public void setQuotaUsed(Integer quotaUsed) {
            QuotaUsed = quotaUsed;
        }

        public String getTrainBeginTime() {
            return TrainBeginTime;
        }

        public void setTrainBeginTime(String trainBeginTime) {
            TrainBeginTime = trainBeginTime;
        }

        public String getTrainEndTime() {
            return TrainEndTime;
        }

        public void setTrainEndTime(String trainEndTime) {
            TrainEndTime = trainEndTime;
        }

        public String getDeadTime() {
            return DeadTime;
        }

        public void setDeadTime(String deadTime) {
            DeadTime = deadTime;
        }

        /**
         * This returns the stored list itself, so callers can fill SDTimeBuf entries in place
         * before the response is serialized.
         */
        public List<SDTimeBuf> getTimeList() {
            return TimeList;
        }

        public void setTimeList(List<SDTimeBuf> timeList) {
            TimeList = timeList;
        }

        public List<SDAppointBuf> getAppointList() {
            return AppointList;
        }

        public void setAppointList(List<SDAppointBuf> appointList) {
            AppointList = appointList;
        }

        public List<SDPriceBuf> getPriceList() {
            return PriceList;
        }

        public void setPriceList(List<SDPriceBuf> priceList) {
            PriceList = priceList;
        }
    }

    // 套餐信息 请求
    public static final class SyllabusDetailReq {
        private String TimeTableUUID;//代驾 接送机 班车 使用此字段查询信息
        private String SvrUUID;// 保险、代表产品 使用此字段查询信息
        /**
         * This is an Integer, so leaving it unset sends no ShowAppoint key at all, rather than 0,
         * under fastjson's default of skipping nulls.
         */
        private Integer ShowAppoint;// 1=返回已预约学员，=0不返回
        private Integer ProType;// 2-代驾 4-接送机 5-班车，保险 6-代表产品 传0

        /**
         * As in the other requests, each getter's annotation fixes the capitalized key, so the
         * four keys are written exactly as the fields are spelled.
         */
        @JSONField(name = "TimeTableUUID")
        public String getTimeTableUUID() {
            return TimeTableUUID;
        }

        public void setTimeTableUUID(String timeTableUUID) {
            TimeTableUUID = timeTableUUID;
        }

        @JSONField(name = "SvrUUID")
        public String getSvrUUID() {
            return SvrUUID;
        }

        public void setSvrUUID(String svrUUID) {
            SvrUUID = svrUUID;
        }

        @JSONField(name = "ShowAppoint")
        public Integer getShowAppoint() {
            return ShowAppoint;
        }

        public void setShowAppoint(Integer showAppoint) {
            ShowAppoint = showAppoint;
        }

        @JSONField(name = "ProType")
        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }
    }

    // 教练所有套餐列表 返回
    public static final class SyllabusListBuf {
        /**
         * One row of SyllabusLoadRes.info. It repeats many scalar fields of SyllabusDetailRes and
         * adds UUID, TrainDate and FromDP, but it has no time, appointment or price lists.
         */
        private String UUID;
        private String TrainDate;
        private Integer TrainType;
        private Integer TestSubId;// 另见 TestSubList
        private Integer ClassTimeTypeId;
        private Integer ClassId;
        private Integer TrainSiteId;// 上下车地点 Id
        private String TrainBeginTime;// 开放预约开始时间
        private String TrainEndTime;// 开放预约结束时间
        private Integer TrainQuotaTotal;// 总名额
        private Integer TrainQuotaUsed;// 已报名额
        private Integer QuotaTotal;// 总限定
        private Integer QuotaUsed;// 已用限定
        private Integer FromDP;// 是否学员卡套餐
        private String DeadTime;// 截止时间
        /**
         * This list sits alongside the single TestSubId, so a row can carry one id and a list at
         * the same time. Nothing here keeps the two consistent.
         */
        private List<SDTestSubBuf> TestSubList = new ArrayList<>();
        private Integer ProType;// 2-代驾 4-接送机 5-班车
        private Integer DistrictId;// 航站楼Id


        /**
         * Builds a one-line debug string containing all eighteen fields, in a different order from
         * their declarations: TestSubList follows TestSubId, DistrictId follows ClassId, and the
         * two TrainQuota values come last. String fields are wrapped in single quotes, and a null
         * string prints as the text null inside them, for example UUID='null'. TestSubList prints
         * through ArrayList.toString, giving [] when empty.
         */
        @Override
        public String toString() {
            return "SyllabusListBuf{" +
                    "UUID='" + UUID + '\'' +
                    ", TrainDate='" + TrainDate + '\'' +
                    ", TrainType=" + TrainType +
                    ", TestSubId=" + TestSubId +
                    ", TestSubList=" + TestSubList +
                    ", ClassTimeTypeId=" + ClassTimeTypeId +
                    ", ClassId=" + ClassId +
                    ", DistrictId=" + DistrictId +
                    ", TrainSiteId=" + TrainSiteId +
                    ", TrainBeginTime='" + TrainBeginTime + '\'' +
                    ", TrainEndTime='" + TrainEndTime + '\'' +
                    ", QuotaTotal=" + QuotaTotal +
                    ", QuotaUsed=" + QuotaUsed +
                    ", FromDP=" + FromDP +
                    ", DeadTime='" + DeadTime + '\'' +
                    ", ProType=" + ProType +
                    ", TrainQuotaTotal=" + TrainQuotaTotal +
                    ", TrainQuotaUsed=" + TrainQuotaUsed +
                    '}';
        }

        public Integer getTrainQuotaTotal() {
            return TrainQuotaTotal;
        }

        public void setTrainQuotaTotal(Integer trainQuotaTotal) {
            TrainQuotaTotal = trainQuotaTotal;
        }

        public Integer getTrainQuotaUsed() {
            return TrainQuotaUsed;
        }

        public void setTrainQuotaUsed(Integer trainQuotaUsed) {
            TrainQuotaUsed = trainQuotaUsed;
        }

        public String getUUID() {
            return UUID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public String getTrainDate() {
            return TrainDate;
        }

        public void setTrainDate(String trainDate) {
            TrainDate = trainDate;
        }

        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public List<SDTestSubBuf> getTestSubList() {
            return TestSubList;
        }

        public void setTestSubList(List<SDTestSubBuf> testSubList) {
            TestSubList = testSubList;
        }

        public Integer getClassTimeTypeId() {
            return ClassTimeTypeId;
        }

        public void setClassTimeTypeId(Integer classTimeTypeId) {
            ClassTimeTypeId = classTimeTypeId;
        }

        public Integer getClassId() {
            return ClassId;
        }

        public void setClassId(Integer classId) {
            ClassId = classId;
        }

        public Integer getDistrictId() {
            return DistrictId;
        }

        public void setDistrictId(Integer districtId) {
            DistrictId = districtId;
        }

        public Integer getTrainSiteId() {
            return TrainSiteId;
        }

        public void setTrainSiteId(Integer trainSiteId) {
            TrainSiteId = trainSiteId;
        }

        public String getTrainBeginTime() {
            return TrainBeginTime;
        }

        public void setTrainBeginTime(String trainBeginTime) {
            TrainBeginTime = trainBeginTime;
        }

        public String getTrainEndTime() {
            return TrainEndTime;
        }

        public void setTrainEndTime(String trainEndTime) {
            TrainEndTime = trainEndTime;
        }

        public Integer getQuotaTotal() {
            return QuotaTotal;
        }

        public void setQuotaTotal(Integer quotaTotal) {
            QuotaTotal = quotaTotal;
        }

        public Integer getQuotaUsed() {
            return QuotaUsed;
        }

        public void setQuotaUsed(Integer quotaUsed) {
            QuotaUsed = quotaUsed;
        }

        public Integer getFromDP() {
            return FromDP;
        }

        public void setFromDP(Integer fromDP) {
            FromDP = fromDP;
        }

        public String getDeadTime() {
            return DeadTime;
        }

        public void setDeadTime(String deadTime) {
            DeadTime = deadTime;
        }

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }
    }

    // 套餐列表 返回
    public static final class SyllabusLoadRes {
        /**
         * The list starts empty until rows are added, so a load that matches nothing still returns
         * an info list of size 0 rather than null.
         */
        private List<SyllabusListBuf> info = new ArrayList<>();

        public List<SyllabusListBuf> getInfo() {
            return info;
        }

        /**
         * This stores the given list reference directly. A null argument makes getInfo return null
         * from then on.
         */
        public void setInfo(List<SyllabusListBuf> info) {
            this.info = info;
        }
    }

    // 教练所有套餐列表 请求
    public static final class SyllabusLoadReq {
        /**
         * The date range is sent with no check that StartDate comes before EndDate. Both dates
         * stay plain strings, so their order and format are the caller's concern.
         */
        private String StartDate;// 某天的开始时间 如:2016-09-19 00:00:00
        private String EndDate;// 某天的结束时间 如:2016-09-26 00:00:00
        private String SvrUUID;
        private Integer ProType;// 2-代驾 4-接送机 5-班车

        /**
         * Each getter is annotated, so the emitted keys are StartDate, EndDate, SvrUUID and
         * ProType, spelled exactly as the fields are.
         */
        @JSONField(name = "StartDate")
        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        @JSONField(name = "EndDate")
        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        @JSONField(name = "SvrUUID")
        public String getSvrUUID() {
            return SvrUUID;
        }

        public void setSvrUUID(String svrUUID) {
            SvrUUID = svrUUID;
        }

        @JSONField(name = "ProType")
        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }
    }
}
