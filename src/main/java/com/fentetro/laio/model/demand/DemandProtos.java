/*
 * Plain data classes for demand messages, with fastjson's @JSONField used on some request getters
 * to fix key names. A listing goes from DemandListReq (status filter plus paging) to
 * DemandListRsp, whose DemandItem entries expose a String DemandUUID. That DemandUUID has the same
 * name and type as the one DemandCancelReq and DemandTeaListReq carry. DemandTeaListRsp holds
 * DemandTeaItem entries keyed by an Integer SeekId, the same field DemandOrderReq sends, and
 * DemandOrderRsp and DemandStdRsp return a Code with Content. The classes share no state, hold no
 * logic beyond field access and need no particular call order.
 */
package com.fentetro.laio.model.demand;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer class is final and has no fields or methods of its own. It only groups the static
 * nested types, so each one is named as DemandProtos.X and built without an outer instance.
 */
public final class DemandProtos {

    //求购意向订单录入请求
    public static class DemandOrderReq {
        /**
         * Boxed Integer, so an unset id stays null rather than 0. Its name and type match
         * DemandTeaItem.SeekId, so a value read from a listed item can be passed on unchanged.
         */
        private Integer SeekId;

        @JSONField(name = "SeekId")
        public Integer getSeekId() {
            return SeekId;
        }

        public void setSeekId(Integer seekId) {
            SeekId = seekId;
        }
    }

    //求购意向订单录入响应
    public static class DemandOrderRsp {
        /**
         * Code is boxed and stays null until set; nothing in this class checks or interprets its
         * value.
         */
        private Integer Code;
        private Integer OrderId;
        private String Content;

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


    //取消求购请求
    public static class DemandCancelReq {
        /**
         * Same name and type as DemandItem.DemandUUID, so an identifier taken from a listing entry
         * can be copied straight into this request.
         */
        private String DemandUUID;

        /**
         * The annotation, not the getter name, fixes the key as "DemandUUID". Renaming the getter
         * keeps the key while the annotation stays; removing the annotation lets fastjson derive
         * the key instead.
         */
        @JSONField(name = "DemandUUID")
        public String getDemandUUID() {
            return DemandUUID;
        }

        public void setDemandUUID(String demandUUID) {
            DemandUUID = demandUUID;
        }
    }


    //获取求购列表响应
    public static class DemandListRsp {
        /**
         * Starts as an empty ArrayList, so on a fresh object getDemandList returns an empty list
         * instead of null. The setter can still store null.
         */
        private List<DemandItem> DemandList = new ArrayList<>();
        /**
         * A primitive boolean defaults to false, so a response where it is never set reads as
         * false, not as missing.
         */
        private boolean More;

        /**
         * Returns the held list itself, not a copy, so adding or removing entries through it
         * changes this response.
         */
        public List<DemandItem> getDemandList() {
            return DemandList;
        }

        /**
         * Replaces the reference outright; the initial empty list is dropped and the caller's list
         * becomes shared with this object.
         */
        public void setDemandList(List<DemandItem> demandList) {
            DemandList = demandList;
        }

        /**
         * Uses the is-prefix that JavaBeans naming allows for a primitive boolean, so the bean
         * property is still named from "More".
         */
        public boolean isMore() {
            return More;
        }

        public void setMore(boolean more) {
            More = more;
        }
    }

    /**
     * Entry type of DemandTeaListRsp.SeekList. It repeats many DemandItem fields but is keyed by
     * an Integer SeekId instead of DemandUUID. It adds the Svr contact fields, ProId, CarModelId,
     * SalePrice and a nested TimeList.
     */
    public static class DemandTeaItem {
        private Integer SeekId;
        private Integer ProType;
        private String ProTypeName;
        private Integer CarTypeId;
        private String Addr;
        private String Content;
        private Integer DemandStatus;
        private String PubTime;
        private Integer ProId;
        private Integer HasView;
        private String SvrUUID;
        private String SvrName;
        private String SvrTel;
        private String SvrPicURL;
        /**
         * SalePrice is a primitive double that defaults to 0.0 while its boxed neighbours default
         * to null. An unset price therefore cannot be told apart from a price of zero.
         */
        private double SalePrice;
        private Integer RegType;
        private String DeadTime;
        private Integer TestSubId;
        private String TrainDate;
        private Integer ClassTimeTypeId;
        private Integer TrainSpan;
        private Integer CarModelId;
        /**
         * Initialized empty, so getTimeList gives an empty list rather than null until a setter
         * stores something else.
         */
        private List<TimeItem> TimeList = new ArrayList<>();

        public Integer getSeekId() {
            return SeekId;
        }

        public void setSeekId(Integer seekId) {
            SeekId = seekId;
        }

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        public String getProTypeName() {
            return ProTypeName;
        }

        public void setProTypeName(String proTypeName) {
            ProTypeName = proTypeName;
        }

        public Integer getCarTypeId() {
            return CarTypeId;
        }

        public void setCarTypeId(Integer carTypeId) {
            CarTypeId = carTypeId;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public Integer getDemandStatus() {
            return DemandStatus;
        }

        public void setDemandStatus(Integer demandStatus) {
            DemandStatus = demandStatus;
        }

        public String getPubTime() {
            return PubTime;
        }

        public void setPubTime(String pubTime) {
            PubTime = pubTime;
        }

        public Integer getHasView() {
            return HasView;
        }

        public void setHasView(Integer hasView) {
            HasView = hasView;
        }

        public String getSvrUUID() {
            return SvrUUID;
        }

        public void setSvrUUID(String svrUUID) {
            SvrUUID = svrUUID;
        }

        public String getSvrName() {
            return SvrName;
        }

        public void setSvrName(String svrName) {
            SvrName = svrName;
        }

        public String getSvrTel() {
            return SvrTel;
        }

        public void setSvrTel(String svrTel) {
            SvrTel = svrTel;
        }

        public String getSvrPicURL() {
            return SvrPicURL;
        }

        public void setSvrPicURL(String svrPicURL) {
            SvrPicURL = svrPicURL;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            SalePrice = salePrice;
        }

        public Integer getRegType() {
            return RegType;
        }

        public void setRegType(Integer regType) {
            RegType = regType;
        }

        public String getDeadTime() {
            return DeadTime;
        }

        public void setDeadTime(String deadTime) {
            DeadTime = deadTime;
        }

        public Integer getCarModelId() {
            return CarModelId;
        }

        public void setCarModelId(Integer carModelId) {
            CarModelId = carModelId;
        }

        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public String getTrainDate() {
            return TrainDate;
        }

        public void setTrainDate(String trainDate) {
            TrainDate = trainDate;
        }

        public Integer getClassTimeTypeId() {
            return ClassTimeTypeId;
        }

        public void setClassTimeTypeId(Integer classTimeTypeId) {
            ClassTimeTypeId = classTimeTypeId;
        }

        public Integer getTrainSpan() {
            return TrainSpan;
        }

        public void setTrainSpan(Integer trainSpan) {
            TrainSpan = trainSpan;
        }

        public Integer getProId() {
            return ProId;
        }

        public void setProId(Integer proId) {
            ProId = proId;
        }

        /**
         * Hands out the live list; changes made through it show up in this item.
         */
        public List<TimeItem> getTimeList() {
            return TimeList;
        }

        public void setTimeList(List<TimeItem> timeList) {
            TimeList = timeList;
        }
    }

    /**
     * Pairs an Integer Id with a display Name. In this code it appears only as the element type of
     * DemandTeaItem.TimeList.
     */
    public static class TimeItem {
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

    //意向教练列表请求
    public static class DemandTeaListReq {
        /**
         * Same identifier as in DemandCancelReq. It is annotated the same way, so both requests
         * send the key "DemandUUID".
         */
        private String DemandUUID;

        @JSONField(name = "DemandUUID")
        public String getDemandUUID() {
            return DemandUUID;
        }

        public void setDemandUUID(String demandUUID) {
            DemandUUID = demandUUID;
        }
    }


    //意向教练列表响应
    public static class DemandTeaListRsp {
        /**
         * Initialized empty, so an unfilled response yields an empty SeekList instead of null.
         */
        private List<DemandTeaItem> SeekList = new ArrayList<>();

        public List<DemandTeaItem> getSeekList() {
            return SeekList;
        }

        public void setSeekList(List<DemandTeaItem> seekList) {
            SeekList = seekList;
        }
    }


    /**
     * Entry type of DemandListRsp.DemandList, keyed by the String DemandUUID. It shares the
     * descriptive fields with DemandTeaItem. It adds the Buyer fields, SeekCount, TrainIntro and
     * begin, end and seek times. It has no SalePrice, Svr fields, ProId, CarModelId or TimeList.
     */
    public static class DemandItem {
        private String DemandUUID;
        private String DemandName;
        private Integer ProType;
        private String ProTypeName;
        private Integer CarTypeId;
        private String Addr;
        private String Content;
        private Integer DemandStatus;
        private String PubTime;
        private Integer RegType;
        private String DeadTime;
        private String TrainIntro;
        private Integer TestSubId;
        private String TrainDate;
        private Integer ClassTimeTypeId;
        private Integer TrainSpan;
        /**
         * Boxed, so a missing count reads as null, not 0; check for null before unboxing it in
         * arithmetic.
         */
        private Integer SeekCount;
        private String BuyerUUID;
        private String BuyerName;
        private String BuyerTel;
        /**
         * Like PubTime, DeadTime and SeekTime, this time is kept as a plain String. Nothing here
         * parses or validates it, so its format is whatever the sender supplied.
         */
        private String TrainBeginTime;
        private String TrainEndTime;
        private String SeekTime;

        public String getDemandUUID() {
            return DemandUUID;
        }

        public void setDemandUUID(String demandUUID) {
            DemandUUID = demandUUID;
        }

        public String getDemandName() {
            return DemandName;
        }

        public void setDemandName(String demandName) {
            DemandName = demandName;
        }

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        public String getProTypeName() {
            return ProTypeName;
        }

        public void setProTypeName(String proTypeName) {
            ProTypeName = proTypeName;
        }

        public Integer getCarTypeId() {
            return CarTypeId;
        }

        public void setCarTypeId(Integer carTypeId) {
            CarTypeId = carTypeId;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public Integer getDemandStatus() {
            return DemandStatus;
        }

        public void setDemandStatus(Integer demandStatus) {
            DemandStatus = demandStatus;
        }

        public String getPubTime() {
            return PubTime;
        }

        public void setPubTime(String pubTime) {
            PubTime = pubTime;
        }

        public Integer getRegType() {
            return RegType;
        }

        public void setRegType(Integer regType) {
            RegType = regType;
        }

        public String getDeadTime() {
            return DeadTime;
        }

        public void setDeadTime(String deadTime) {
            DeadTime = deadTime;
        }

        public String getTrainIntro() {
            return TrainIntro;
        }

        public void setTrainIntro(String trainIntro) {
            TrainIntro = trainIntro;
        }

        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public String getTrainDate() {
            return TrainDate;
        }

        public void setTrainDate(String trainDate) {
            TrainDate = trainDate;
        }

        public Integer getClassTimeTypeId() {
            return ClassTimeTypeId;
        }

        public void setClassTimeTypeId(Integer classTimeTypeId) {
            ClassTimeTypeId = classTimeTypeId;
        }

        public Integer getTrainSpan() {
            return TrainSpan;
        }

        public void setTrainSpan(Integer trainSpan) {
            TrainSpan = trainSpan;
        }

        public Integer getSeekCount() {
            return SeekCount;
        }

        public void setSeekCount(Integer seekCount) {
            SeekCount = seekCount;
        }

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

        public String getSeekTime() {
            return SeekTime;
        }

        public void setSeekTime(String seekTime) {
            SeekTime = seekTime;
        }
    }


    //获取求购信息请求
    public static class DemandListReq {
        /**
         * All three fields are boxed so that an unset filter or page stays null. fastjson leaves
         * null properties out of its output by default, so unset values are omitted rather than
         * sent as 0.
         */
        private Integer DemandStatus;
        private Integer Page;
        private Integer PageNum;

        /**
         * Each getter in this class is annotated, so the keys come out exactly as DemandStatus,
         * Page and PageNum whatever the method names become.
         */
        @JSONField(name = "DemandStatus")
        public Integer getDemandStatus() {
            return DemandStatus;
        }

        @JSONField(name = "Page")
        public Integer getPage() {
            return Page;
        }

        @JSONField(name = "PageNum")
        public Integer getPageNum() {
            return PageNum;
        }

        public void setDemandStatus(Integer demandStatus) {
            DemandStatus = demandStatus;
        }

        public void setPage(Integer page) {
            Page = page;
        }

        public void setPageNum(Integer pageNum) {
            PageNum = pageNum;
        }
    }

    /**
     * Carries the same Code and Content pair as DemandOrderRsp but without OrderId, for replies
     * that return no identifier.
     */
    public static class DemandStdRsp {
        private Integer Code;
        private String Content;

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer code) {
            Code = code;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

    }

    //训练询价请求
    public static class DemandTrainReq {
        private Integer ProType;
        private Integer CarTypeId;
        private Integer CarModelId;
        private Integer TestSubId;
        private String TrainDate;
        private Integer ClassTimeTypeId;
        private Integer TrainSpan;
        private String Addr;
        /**
         * AddrLng and AddrLag are primitive doubles that default to 0.0. Coordinates that were
         * never set are therefore written as 0.0 instead of being dropped as a null would be.
         */
        private double AddrLng;
        private double AddrLag;
        private String Content;

        public Integer getProType() {
            return ProType;
        }

        public void setProType(Integer proType) {
            ProType = proType;
        }

        public Integer getCarTypeId() {
            return CarTypeId;
        }

        public void setCarTypeId(Integer carTypeId) {
            CarTypeId = carTypeId;
        }

        public Integer getCarModelId() {
            return CarModelId;
        }

        public void setCarModelId(Integer carModelId) {
            CarModelId = carModelId;
        }

        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public String getTrainDate() {
            return TrainDate;
        }

        public void setTrainDate(String trainDate) {
            TrainDate = trainDate;
        }

        public Integer getClassTimeTypeId() {
            return ClassTimeTypeId;
        }

        public void setClassTimeTypeId(Integer classTimeTypeId) {
            ClassTimeTypeId = classTimeTypeId;
        }

        public Integer getTrainSpan() {
            return TrainSpan;
        }

        public void setTrainSpan(Integer trainSpan) {
            TrainSpan = trainSpan;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        public double getAddrLng() {
            return AddrLng;
        }

        public void setAddrLng(double addrLng) {
            AddrLng = addrLng;
        }

        public double getAddrLag() {
            return AddrLag;
        }

        public void setAddrLag(double addrLag) {
            AddrLag = addrLag;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }

    //车型询价请求
    public static class DemandRegReq {
        private Integer CarTypeId;
        private Integer RegType;
        private String Addr;
        /**
         * Same primitive-double default as in DemandTrainReq: unset coordinates go out as 0.0.
         */
        private double AddrLng;
        private double AddrLag;
        private String Content;

        public Integer getCarTypeId() {
            return CarTypeId;
        }

        public void setCarTypeId(Integer carTypeId) {
            CarTypeId = carTypeId;
        }

        public Integer getRegType() {
            return RegType;
        }

        public void setRegType(Integer regType) {
            RegType = regType;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        public double getAddrLng() {
            return AddrLng;
        }

        public void setAddrLng(double addrLng) {
            AddrLng = addrLng;
        }

        public double getAddrLag() {
            return AddrLag;
        }

        public void setAddrLag(double addrLag) {
            AddrLag = addrLag;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }

}
