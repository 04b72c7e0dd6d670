/*
 * Builds and sends the training-side requests. Each static loader either sends no payload or turns
 * a request holder into a JSON string with fastjson's JSON.toJSONString. It then passes that
 * string to the DataLoadTask singleton's loadData, together with a fixed short message code and
 * the caller's IResponseListener. The nested static classes are plain data holders: request
 * holders mark their getters with @JSONField so the JSON keys keep capitalised names such as
 * OrderId, while the other holders carry lists, detail fields and a few derived display strings.
 * The class keeps no static fields, so each loader call stands alone and nothing here fixes an
 * order of calls; the caller picks the message code only by picking the method.
 */
package com.fentetro.laio.data.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.fentetro.laio.common.StringUtil;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 培训信息
 *
 */
public class TrainOperation {

    /**
     * 培训端-首页-待安排学员列表
     */
    public static void LoadTrainStuList(
            IResponseListener mListener) {

        // Sends a null payload, so the request is only the message code, and the caller's listener
        // is handed through unchanged.
        DataLoadTask.getInstance().loadData(
                (short) 10295, null, mListener);
    }

    /**
     * 培训端-首页-其他功能列表
     */
    public static void LoadTrainStuClassTypeList(
            IResponseListener mListener) {

        // Same shape as LoadTrainStuList: no payload, only a different message code.
        DataLoadTask.getInstance().loadData(
                (short) 10296, null, mListener);
    }

    /**
     * 我的培训列表
     */
    public static void LoadTrainStuMyList(TrainStuMyListGet loadder, IResponseListener mListener) {
        // Serializes the paging holder inline. With the @JSONField names the body carries the keys
        // Page and PageNum, and a field left null is left out under fastjson's default settings
        // rather than sent as null.
        DataLoadTask.getInstance().loadData((short) 10309, JSON.toJSONString(loadder), mListener);
    }

    /**
     * 学员申诉信息
     */
    public static void LoadTrainStuComplainSend(TrainStuComplainSend loadder, IResponseListener mListener) {
        // Only the OrderId getter exists on TrainStuComplainSend, so the body is an object with at
        // most that one key.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10310, sendData, mListener);
    }

    /**
     * 学员信息点开
     */
    public static void LoadTrainStuBeginInStu(TrainStuBeginInStuGet loadder, IResponseListener mListener) {
        // Asks for one learner's detail by OrderId; the holder is serialized first, so loadData
        // always receives a finished string rather than the object.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10313, sendData, mListener);
    }

    /**
     * 学员申诉发送
     */
    public static void LoadTrainStuComplainSumbit(TrainStuComplainSumbit loadder,
            IResponseListener mListener) {
        // Message codes do not follow the order of the methods (10310, 10313, then 10311 here), so
        // each code must be checked on its own rather than inferred from its neighbours.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10311, sendData, mListener);
    }

    /**
     * 手动增加学员
     */
    public static void LoadTrainStuAddStuByHand(TrainStuAddStuByHand loadder, IResponseListener mListener) {
        // The manual-add body carries BuyerTel, BuyerName, BuyerUUID and TestSubId as its keys;
        // any of them left null is dropped from the JSON instead of being sent as null.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10297, sendData, mListener);
    }

    /**
     * 开始培训
     */
    public static void LoadTrainStuBeginClass(TrainStuBeginClass loadder, IResponseListener mListener) {
        // Start request: the body holds the OrderId and BuyerUUID set on TrainStuBeginClass.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10304, sendData, mListener);
    }

    /**
     * 暂停或继续培训
     */
    public static void LoadTrainStuStopOrGoon(TrainStuStopOrGoon loadder, IResponseListener mListener) {
        // Pause and resume share this one message code, so any difference between the two must be
        // carried in the holder's fields (OrderId, BuyerUUID, Aboard).
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10305, sendData, mListener);
    }

    /**
     * 结束培训
     */
    public static void LoadTrainStuOver(TrainStuOver loadder, IResponseListener mListener) {
        // End request. TeachItemQueList starts as an empty list in TrainStuOver, so unless a
        // caller sets it to null it is always sent, as [] when nothing was added.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10307, sendData, mListener);
    }

    /**
     * ---------------内部类------------------
     */
    // 学员列表------------------------------------------------------------------------
    public static class TrainStu {
        /**
         * One row of a learner list. The fields are reached only through the getters and setters,
         * and the two derived helpers below read TrainType and TrainedSecond.
         */
        private String BuyerTel;
        private String BuyerName;
        private String BuyerUUID;
        private String TestSub;
        /**
         * TrainedMinute has its own getter and setter, but getTrainedTimeStr formats from
         * TrainedSecond only and never reads this field.
         */
        private Integer TrainedMinute;
        private Integer TrainStatus;
        private String TrainTimes;
        private String TrainName;
        private Integer TrainType;  //0多人1一人一车 2.体验学车
        private Integer OrderId;
        private Integer OrderType;
        /**
         * Aboard has no label mapping in this class; it is stored and returned exactly as set.
         */
        private Integer Aboard;
        private Integer TrainedSecond;//    数 用时间（秒）

        public Integer getTrainedSecond() {
            return TrainedSecond;
        }

        public void setTrainedSecond(Integer trainedSecond) {
            TrainedSecond = trainedSecond;
        }

        public Integer getOrderType() {
            return OrderType;
        }

        public void setOrderType(Integer orderType) {
            OrderType = orderType;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public Integer getTrainType() {
            return TrainType;
        }

        /**
         * Maps the numeric TrainType to a display label. The switch unboxes the Integer, so a null
         * TrainType throws NullPointerException instead of returning the empty default.
         */
        public String getTrainTypeStr() {
            String str = "";
            switch (TrainType) {
                case 0:
                    str = "多人一车";
                    break;
                case 1:
                    str = "一人一车";
                    break;
                case 2:
                    str = "体验学车";
                    break;
                // Code 3 shares the 一人一车 label with code 1, so the label alone cannot tell these
                // two codes apart.
                case 3:
                    str = "一人一车";
                    break;
                // Any other value, such as 4 or -1, falls through here and the method returns the
                // empty string.
                default:
                    break;
            }
            return str;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String trainName) {
            TrainName = trainName;
        }

        public String getTrainTimes() {
            return TrainTimes;
        }

        public void setTrainTimes(String trainTimes) {
            TrainTimes = trainTimes;
        }

        public String getTestSub() {
            return TestSub;
        }

        public void setTestSub(String testSub) {
            TestSub = testSub;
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

        public Integer getTrainedMinute() {
            return TrainedMinute;
        }

        /**
         * Formats TrainedSecond as hh:mm:ss. For example, 3725 gives h = 3725 / 3600 = 1, m =
         * (3725 % 3600) / 60 = 125 / 60 = 2 and s = 3725 % 60 = 5, so the result is 01:02:05. The
         * Integer is unboxed, so a null TrainedSecond throws NullPointerException.
         */
        public String getTrainedTimeStr() {
            Integer h = TrainedSecond / 3600;
            Integer m = TrainedSecond % 3600 / 60;
            Integer s = TrainedSecond % 60;
            // %02d only sets a minimum width, so 100 hours or more print in full: 360000 seconds
            // gives 100:00:00.
            return String.format("%02d:%02d:%02d", h, m, s);
        }

        public void setTrainedMinute(Integer trainedMinute) {
            TrainedMinute = trainedMinute;
        }

        public Integer getTrainStatus() {
            return TrainStatus;
        }

        public void setTrainStatus(Integer trainStatus) {
            TrainStatus = trainStatus;
        }

        public Integer getAboard() {
            return Aboard;
        }

        public void setAboard(Integer aboard) {
            Aboard = aboard;
        }
    }

    public static class TrainStuList {
        /**
         * Starts as an empty list, so getStulist returns a usable list even when nothing was set;
         * setStulist can still replace it with null.
         */
        private List<TrainStu> stulist = new ArrayList<>();

        public List<TrainStu> getStulist() {
            return stulist;
        }

        public void setStulist(List<TrainStu> stulist) {
            this.stulist = stulist;
        }
    }

    // 培训类型------------------------------------------------------------------------
    public static class TrainStuClassType {
        /**
         * Pairs a training type code with its pause flag; CanPause treats TrainPause equal to 1 as
         * pausable and any other value as not.
         */
        private Integer TrainType;
        private Integer TrainPause;

        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public Integer getTrainPause() {
            return TrainPause;
        }

        public void setTrainPause(Integer trainPause) {
            TrainPause = trainPause;
        }
    }

    /**
     * Holds the type list and answers whether a given training type may be paused.
     */
    public static class TrainStuClassTypeList {
        private List<TrainStuClassType> typelist = new ArrayList<>();

        public List<TrainStuClassType> getTypelist() {
            return typelist;
        }

        public void setTypelist(List<TrainStuClassType> typelist) {
            this.typelist = typelist;
        }

        // 第一个匹配的培训类型 TrainPause 为 1 时可暂停，没有匹配时不可暂停
        public boolean CanPause(int trainType) {
            for (TrainStuClassType type : typelist) {
                // Calls intValue on each entry's TrainType, so an entry with a null TrainType
                // throws NullPointerException; entries that do not match are skipped.
                if (type.getTrainType().intValue() != trainType) {
                    continue;
                }
                // Returns at the first matching type, so later duplicates of the same type are
                // never read. With the list [(1,0),(1,1)], CanPause(1) is false. A matching entry
                // with a null TrainPause throws on intValue.
                return type.getTrainPause().intValue() == 1;
            }
            return false;
        }
    }

    // 手动增加学员请求--------------------------------------------------------------------------
    public static class TrainStuAddStuByHand {
        private String BuyerTel;
        private String BuyerName;
        private String BuyerUUID;
        private Integer TestSubId;

        /**
         * Without this annotation fastjson would name the key after the getter with a lower-case
         * first letter (testSubId); the explicit name keeps TestSubId.
         */
        @JSONField(name = "TestSubId")
        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        @JSONField(name = "BuyerUUID")
        public String getBuyerUUID() {
            return BuyerUUID;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }

        @JSONField(name = "BuyerName")
        public String getBuyerName() {
            return BuyerName;
        }

        public void setBuyerName(String buyerName) {
            BuyerName = buyerName;
        }

        @JSONField(name = "BuyerTel")
        public String getBuyerTel() {
            return BuyerTel;
        }

        public void setBuyerTel(String buyerTel) {
            BuyerTel = buyerTel;
        }
    }

    // 学员申诉发送--------------------------------------------------------------------------
    public static class TrainStuComplainSumbit {
        /**
         * Complaint submission body: the order id, the chosen complaint category id and a
         * free-text description.
         */
        private Integer OrderId;
        private Integer ComplaintId;
        private String ComplaintDesc;

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        @JSONField(name = "ComplaintId")
        public Integer getComplaintId() {
            return ComplaintId;
        }

        @JSONField(name = "ComplaintDesc")
        public String getComplaintDesc() {
            return ComplaintDesc;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public void setComplaintId(Integer complaintId) {
            ComplaintId = complaintId;
        }

        public void setComplaintDesc(String complaintDesc) {
            ComplaintDesc = complaintDesc;
        }
    }

    // 学员信息点开-----------------------------------------------------------------------
    public static class TrainStuBeginInStu {
        /**
         * Detail record for one opened learner order, holding the order, car, Svr-prefixed trainer
         * and complaint fields. It has no annotations and no derived helpers.
         */
        private Integer OrderId;
        private String OrderNum;
        private Integer OrderType;
        private Integer TrainType;
        private String TrainName;
        private String TrainTimes;
        private String TestSub;
        private String CarType;
        private String CarModel;
        private String RealStartTime;
        private String SvrUUID;
        private String SvrName;
        private String SvrTel;
        private String SvrProPicURL;
        private Integer ComplaintId;
        private String ComplaintName;
        private String ComplaintDesc;

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public Integer getOrderType() {
            return OrderType;
        }

        public void setOrderType(Integer orderType) {
            OrderType = orderType;
        }

        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String trainName) {
            TrainName = trainName;
        }

        public String getTrainTimes() {
            return TrainTimes;
        }

        public void setTrainTimes(String trainTimes) {
            TrainTimes = trainTimes;
        }

        public String getTestSub() {
            return TestSub;
        }

        public void setTestSub(String testSub) {
            TestSub = testSub;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String carType) {
            CarType = carType;
        }

        public String getCarModel() {
            return CarModel;
        }

        public void setCarModel(String carModel) {
            CarModel = carModel;
        }

        public String getRealStartTime() {
            return RealStartTime;
        }

        public void setRealStartTime(String realStartTime) {
            RealStartTime = realStartTime;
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

        public String getSvrProPicURL() {
            return SvrProPicURL;
        }

        public void setSvrProPicURL(String svrProPicURL) {
            SvrProPicURL = svrProPicURL;
        }

        public Integer getComplaintId() {
            return ComplaintId;
        }

        public void setComplaintId(Integer complaintId) {
            ComplaintId = complaintId;
        }

        public String getComplaintName() {
            return ComplaintName;
        }

        public void setComplaintName(String complaintName) {
            ComplaintName = complaintName;
        }

        public String getComplaintDesc() {
            return ComplaintDesc;
        }

        public void setComplaintDesc(String complaintDesc) {
            ComplaintDesc = complaintDesc;
        }
    }

    /**
     * Request holder with only OrderId, passed to LoadTrainStuBeginInStu.
     */
    public static class TrainStuBeginInStuGet {
        private Integer OrderId;

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }
    }

    //-------学员申诉信息--------------------------------------------------------------------------
    public static class TrainStuComplainList {
        /**
         * Keeps a service phone number alongside the complaint choices in one holder.
         */
        private String ServiceTel;
        /**
         * Starts empty, so getComplaintlist returns a non-null list unless a setter passed null.
         */
        private List<TrainStuComplain> complaintlist = new ArrayList<>();

        public String getServiceTel() {
            return ServiceTel;
        }

        public void setServiceTel(String serviceTel) {
            ServiceTel = serviceTel;
        }

        public List<TrainStuComplain> getComplaintlist() {
            return complaintlist;
        }

        public void setComplaintlist(
                List<TrainStuComplain> complaintlist) {
            this.complaintlist = complaintlist;
        }
    }

    //----------投诉点信息---------------------------------------------------------------------
    public static class TrainStuComplain {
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

    //-------开始点击-----------------------------------------------------------------------
    public static class TrainStuBeginClass {
        /**
         * Body for LoadTrainStuBeginClass, holding the order and learner identifiers.
         */
        private Integer OrderId;
        private String BuyerUUID;

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        @JSONField(name = "BuyerUUID")
        public String getBuyerUUID() {
            return BuyerUUID;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }
    }

    /**
     * Paging request. Page and PageNum are boxed, so an unset value is left out of the JSON rather
     * than sent as 0.
     */
    public static class TrainStuMyListGet {
        private Integer Page;
        private Integer PageNum;

        @JSONField(name = "Page")
        public Integer getPage() {
            return Page;
        }

        public void setPage(Integer page) {
            Page = page;
        }

        @JSONField(name = "PageNum")
        public Integer getPageNum() {
            return PageNum;
        }

        public void setPageNum(Integer pageNum) {
            PageNum = pageNum;
        }
    }

    public static class TrainStuMyList {
        /**
         * NowPageNum and More are primitives, so they read 0 and false until set.
         */
        private int NowPageNum;
        /**
         * Starts empty, so a page with no entries still yields an empty list rather than null.
         */
        private List<TrainStuMy> trainlist = new ArrayList<>();
        private boolean More;

        public int getNowPageNum() {
            return NowPageNum;
        }

        public void setNowPageNum(int nowPageNum) {
            NowPageNum = nowPageNum;
        }

        public List<TrainStuMy> getTrainlist() {
            return trainlist;
        }

        public void setTrainlist(List<TrainStuMy> trainlist) {
            this.trainlist = trainlist;
        }

        public boolean isMore() {
            return More;
        }

        public void setMore(boolean more) {
            More = more;
        }
    }

    /**
     * Serializable, so an order record can be passed whole wherever Java serialization is used;
     * every field is a String or Integer, and both are serializable. No serialVersionUID is
     * declared, so the JVM derives one from the class shape, and adding or removing fields changes
     * it.
     */
    public static class TrainStuMy implements Serializable {
        private String OrderNum;        //编号订单编号
        private Integer AbnormalStatus;//      升级异常状态 0 没有申请 1已经申请 2已经处理
        private String AbnormalMsg;//     升级异常信息


        /**
         * Defaults AbnormalStatus to 0 and AbnormalMsg to an empty string, so a record whose
         * setters never ran for them reads as status 0 without nulls.
         */
        public TrainStuMy() {
            AbnormalStatus = 0;
            AbnormalMsg = "";
        }

        public Integer getAbnormalStatus() {
            return AbnormalStatus;
        }

        public void setAbnormalStatus(Integer abnormalStatus) {
            AbnormalStatus = abnormalStatus;
        }

        public String getAbnormalMsg() {
            return AbnormalMsg;
        }

        public void setAbnormalMsg(String abnormalMsg) {
            AbnormalMsg = abnormalMsg;
        }

        private Integer OrderType;//       数 订单类型
        private Integer TrainType;  //0多人1一人一车 2.体验学车
        private String TrainName;//    串 车牌
        private String TrainTimes;//    串 预约的时间
        private String TestSub;//   串 考试科目
        private String CarType;//    串 车型型号
        private String CarModel;//       串 车的样子
        private String SvrUUID;//      串 教练的UUID
        private String SvrName;//    串 教练名字
        private String SvrTel;//     串 教练电话
        private String SvrProPicURL;//     串 头像链接
        private Integer ComplaintId;//      数 投诉分类id
        private String ComplaintName;//    串 投诉分类名称
        private String ComplaintDesc;
        private Integer TrainedSecond;//    数 用时间（秒）
        private Integer TrainStatus;//      数 训练状态 0没有训练，1上车，2下车,3暂停阶段,“4，上车认证不通过 5.下车认证不通过
        private Integer OrderId;//订单ID;
        private Integer StatusAppraise;//       数 评价状态

        public Integer getTrainedSecond() {
            return TrainedSecond;
        }

        /**
         * Passes TrainedSecond unchanged to StringUtil.Inter2HourTime, unlike
         * TrainStu.getTrainedTimeStr, which formats in place.
         */
        public String getTrainedSecondStr() {
            return StringUtil.Inter2HourTime(TrainedSecond);
        }

        public void setTrainedSecond(Integer trainedSecond) {
            TrainedSecond = trainedSecond;
        }

        public Integer getTrainStatus() {
            return TrainStatus;
        }

        public void setTrainStatus(Integer trainStatus) {
            TrainStatus = trainStatus;
        }

        public Integer getStatusAppraise() {
            return StatusAppraise;
        }

        public void setStatusAppraise(Integer statusAppraise) {
            StatusAppraise = statusAppraise;
        }

        /**
         * Same mapping as TrainStu.getTrainTypeStr but reads through getTrainType(). A null
         * TrainType still throws when unboxed, and unknown codes give the empty string.
         */
        public String getTrainTypeStr() {
            String str = "";
            switch (getTrainType()) {
                case 0:
                    str = "多人一车";
                    break;
                case 1:
                    str = "一人一车";
                    break;
                case 2:
                    str = "体验学车";
                    break;
                case 3:
                    str = "一人一车";
                    break;
                default:
                    break;
            }
            return str;
        }

        /**
         * Joins SvrName, TrainName, CarType, TestSub and CarModel with single spaces, except for
         * two spaces after TrainName. A null part appears as the text null, because Java string
         * concatenation renders null that way.
         */
        public String getNameCarTypeStr() {
            return getSvrName() + " " + getTrainName() + "  " + getCarType() + " " + getTestSub() + " " + getCarModel();
        }

        public Integer getOrderType() {
            return OrderType;
        }

        public void setOrderType(Integer orderType) {
            OrderType = orderType;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public Integer getTrainType() {
            return TrainType;
        }

        public void setTrainType(Integer trainType) {
            TrainType = trainType;
        }

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String trainName) {
            TrainName = trainName;
        }

        public String getTrainTimes() {
            return TrainTimes;
        }

        public void setTrainTimes(String trainTimes) {
            TrainTimes = trainTimes;
        }

        public String getTestSub() {
            return TestSub;
        }

        public void setTestSub(String testSub) {
            TestSub = testSub;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String carType) {
            CarType = carType;
        }

        public String getCarModel() {
            return CarModel;
        }

        public void setCarModel(String carModel) {
            CarModel = carModel;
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

        public String getSvrProPicURL() {
            return SvrProPicURL;
        }

        public void setSvrProPicURL(String svrProPicURL) {
            SvrProPicURL = svrProPicURL;
        }

        public Integer getComplaintId() {
            return ComplaintId;
        }

        public void setComplaintId(Integer complaintId) {
            ComplaintId = complaintId;
        }

        public String getComplaintName() {
            return ComplaintName;
        }

        public void setComplaintName(String complaintName) {
            ComplaintName = complaintName;
        }

        public String getComplaintDesc() {
            return ComplaintDesc;
        }

        public void setComplaintDesc(String complaintDesc) {
            ComplaintDesc = complaintDesc;
        }
    }

    //-------在确认点击-----------------------------------------------------------------------
    public static class TrainStuComplainSend {
        /**
         * Body for LoadTrainStuComplainSend: only the OrderId whose complaint information is
         * requested.
         */
        private Integer OrderId;

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }
    }

    //-------在确认下车点击-----------------------------------------------------------------------
    public static class TrainStuStopOrGoon {
        /**
         * Body for the pause/resume call. Aboard is sent under its own key and is left out of the
         * JSON when null.
         */
        private Integer OrderId;
        private String BuyerUUID;
        private Integer Aboard;

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        @JSONField(name = "BuyerUUID")
        public String getBuyerUUID() {
            return BuyerUUID;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }

        @JSONField(name = "Aboard")
        public Integer getAboard() {
            return Aboard;
        }

        public void setAboard(Integer aboard) {
            Aboard = aboard;
        }
    }


    //-------下车结束点击-----------------------------------------------------------------------
    public static class TrainStuOver {
        /**
         * Body for LoadTrainStuOver. All six getters are annotated, so the JSON keys match the
         * field names exactly.
         */
        private Integer OrderId;
        private String BuyerUUID;
        private Integer TestSubId;//数 考试科目数据Id 科目（0 扣分项，1科目二，2科目三）
        /**
         * Starts empty, so the serialized body holds TeachItemQueList as [] by default.
         * setTeachItemQueList replaces the list reference rather than copying into it, so later
         * changes to the caller's list show up here.
         */
        private List<Integer> TeachItemQueList = new ArrayList<>();
        private Integer TeachCmtId;//数 训练评论ID
        private String TeachCmtDesc;//串 训练点评内容 设置为空

        @JSONField(name = "OrderId")
        public Integer getOrderId() {
            return OrderId;
        }

        @JSONField(name = "BuyerUUID")
        public String getBuyerUUID() {
            return BuyerUUID;
        }

        @JSONField(name = "TestSubId")
        public Integer getTestSubId() {
            return TestSubId;
        }

        /**
         * Serialized as a JSON array of integers under the TeachItemQueList key.
         */
        @JSONField(name = "TeachItemQueList")
        public List<Integer> getTeachItemQueList() {
            return TeachItemQueList;
        }

        @JSONField(name = "TeachCmtId")
        public Integer getTeachCmtId() {
            return TeachCmtId;
        }

        @JSONField(name = "TeachCmtDesc")
        public String getTeachCmtDesc() {
            return TeachCmtDesc;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public void setTeachItemQueList(List<Integer> teachItemQueList) {
            TeachItemQueList = teachItemQueList;
        }

        public void setTeachCmtId(Integer teachCmtId) {
            TeachCmtId = teachCmtId;
        }

        public void setTeachCmtDesc(String teachCmtDesc) {
            TeachCmtDesc = teachCmtDesc;
        }
    }

    //-------通用备注-----------------------------------------------------------------------
    public static class TrainOperationCommonBack {
        /**
         * Generic reply holder pairing a numeric Code with a Content string. Code is boxed and
         * stays null if never set, so callers must check for null before unboxing it.
         */
        private String Content;
        private Integer Code;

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

    //教练考勤请求------------------------------------------------------------------分割线------------------
    public static class MasterGpsGet {
        /**
         * Request for the trainer's attendance GPS, keyed only by SvrUUID.
         */
        private String SvrUUID; //教练的SvrUUID

        @JSONField(name = "SvrUUID")
        public String getSvrUUID() {
            return SvrUUID;
        }

        public void setSvrUUID(String svrUUID) {
            SvrUUID = svrUUID;
        }
    }

    //学员考勤上报信息------------------------------------------------------------------分割线------------
    public static class StuGpsUPData {
        /**
         * Primitive doubles: an unset coordinate is sent as 0.0 and never left out, because
         * primitives cannot be null.
         */
        private double Lng; //考勤GPS位置经度
        private double Lat; //考勤GPS位置纬度

        @JSONField(name = "Lat")
        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        @JSONField(name = "Lng")
        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }
    }

    //教练考勤信息-------------------------------------------------------------------------------------
    public static class MasterGps {
        /**
         * Trainer attendance record. GPSLat and GPSLng are primitive doubles that read 0.0 until
         * set, so a zero position cannot be told apart from one that was never filled in.
         */
        private String SvrUUID;  //教官UUID
        private String SvrName;  //教官姓名
        private String SvrTel;   //教官手机号
        private String SvrImgURL; //教官头像URL
        private double GPSLat;  //考勤GPS位置纬度
        private double GPSLng;  //考勤GPS位置经度
        private String GPSTime; //考勤GPS时间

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

        public String getSvrImgURL() {
            return SvrImgURL;
        }

        public void setSvrImgURL(String svrImgURL) {
            SvrImgURL = svrImgURL;
        }

        public double getGPSLat() {
            return GPSLat;
        }

        public void setGPSLat(double GPSLat) {
            this.GPSLat = GPSLat;
        }

        public double getGPSLng() {
            return GPSLng;
        }

        public void setGPSLng(double GPSLng) {
            this.GPSLng = GPSLng;
        }

        public String getGPSTime() {
            return GPSTime;
        }

        public void setGPSTime(String GPSTime) {
            this.GPSTime = GPSTime;
        }
    }

    //----------------------------------------------分割线-----------------

    /**
     * 教练端-考勤-请求获取教练GPS信息
     */
    public static void loadMasterGpsData(TrainOperation.MasterGpsGet loadder, IResponseListener mListener) {
        // Serializes MasterGpsGet to a body with the single SvrUUID key, then hands it on with its
        // message code.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 5666, sendData, mListener);
    }

    /**
     * 学员端-考勤-上报学员GPS信息
     */
    public static void loadStuGpsUPData(TrainOperation.StuGpsUPData loadder, IResponseListener mListener) {
        // Sends the learner's position. Because Lat and Lng are primitives, both keys are always
        // present in the body.
        String sendData = JSON.toJSONString(loadder);
        DataLoadTask.getInstance().loadData((short) 10288, sendData, mListener);
    }
}
