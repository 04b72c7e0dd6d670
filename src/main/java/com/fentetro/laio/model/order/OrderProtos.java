/*
 * Each nested class is the body of one request or one response, or a row inside a response list;
 * they share no state and call nothing but their own fields. Every list field starts as an empty
 * ArrayList, so a list getter returns null only after its setter is handed null. Request beans set
 * @JSONField on every getter, while response and row beans carry none, so their keys depend on how
 * the JSON library maps the setters. No method here checks a value: ints default to 0, strings to
 * null, and whatever is set is sent or kept as it is.
 */
package com.fentetro.laio.model.order;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the order request and response types, plain fastjson beans like DemandProtos:
 * request getters pin the capitalised keys, responses are filled through the setters.
 */
public final class OrderProtos {

    // 订单分组: GroupDM 3 待付款, 4 待培训, 7 待评价, 8 已完成
    public static class OrderGroupItem implements Serializable {
        /**
         * Holds one of the group codes listed above; any other value is kept as it is, with no
         * check.
         */
        private int GroupDM;
        /**
         * Written only through setQuantity; the class has no getter for it.
         */
        private int Quantity;

        public int getGroupDM() {
            return GroupDM;
        }

        public void setGroupDM(int groupDM) {
            GroupDM = groupDM;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }
    }

    // 订单分组数量响应 (10561)
    public static class OrderSumRsp {
        /**
         * Starts empty, so a response that never calls setGroupList still gives callers a list to
         * loop over with no null check.
         */
        private List<OrderGroupItem> GroupList = new ArrayList<>();

        public List<OrderGroupItem> getGroupList() {
            return GroupList;
        }

        public void setGroupList(List<OrderGroupItem> groupList) {
            GroupList = groupList;
        }
    }

    // 订单列表请求 (10563)
    public static class OrderListReq {
        /**
         * Every field is an int, so a field the caller never sets goes out as 0 rather than being
         * left out of the JSON.
         */
        private int GroupDM;
        private int OrderType;
        private int ProType;
        /**
         * Page and PageNum are sent exactly as set; nothing here keeps them positive or in any
         * range.
         */
        private int Page;
        private int PageNum;

        /**
         * The annotation fixes the key as GroupDM, not the lower-camel name the library would
         * build from the getter, such as groupDM.
         */
        @JSONField(name = "GroupDM")
        public int getGroupDM() {
            return GroupDM;
        }

        public void setGroupDM(int groupDM) {
            GroupDM = groupDM;
        }

        /**
         * The same key pinning as on getGroupDM; the four getters below follow the same rule for
         * their own keys.
         */
        @JSONField(name = "OrderType")
        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        @JSONField(name = "ProType")
        public int getProType() {
            return ProType;
        }

        public void setProType(int proType) {
            ProType = proType;
        }

        @JSONField(name = "Page")
        public int getPage() {
            return Page;
        }

        public void setPage(int page) {
            Page = page;
        }

        @JSONField(name = "PageNum")
        public int getPageNum() {
            return PageNum;
        }

        public void setPageNum(int pageNum) {
            PageNum = pageNum;
        }
    }

    // 订单列表项
    public static class OrderItem {
        /**
         * Row fields come straight from the response; the class adds no logic, so a missing key
         * leaves 0, 0.0 or null.
         */
        private int Id;
        private String Num;
        private String Name;
        private int OrderType;
        private int RegType;
        private int TrainType;
        private int Status;
        private int StatusAccepted;
        private int StatusAppraise;
        /**
         * An int flag beside the double amounts, and nothing here ties it to Deposit.
         */
        private int PayDeposit;
        /**
         * Amounts are doubles, so they carry the usual binary rounding of fractional money values.
         */
        private double DealSum;
        private double Deposit;
        private String CoachName;
        private String CarType;
        private String CarModel;
        private String TestSub;
        private String CustomerCode;
        /**
         * Times are kept as text and never parsed here, so their format is whatever the response
         * sends.
         */
        private String OrderTime;
        private String ProPicUrl;
        private String TrainStartTime;
        private String TrainEndTime;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        public int getRegType() {
            return RegType;
        }

        public void setRegType(int regType) {
            RegType = regType;
        }

        public int getTrainType() {
            return TrainType;
        }

        public void setTrainType(int trainType) {
            TrainType = trainType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getStatusAccepted() {
            return StatusAccepted;
        }

        public void setStatusAccepted(int statusAccepted) {
            StatusAccepted = statusAccepted;
        }

        public int getStatusAppraise() {
            return StatusAppraise;
        }

        public void setStatusAppraise(int statusAppraise) {
            StatusAppraise = statusAppraise;
        }

        public int getPayDeposit() {
            return PayDeposit;
        }

        public void setPayDeposit(int payDeposit) {
            PayDeposit = payDeposit;
        }

        public double getDealSum() {
            return DealSum;
        }

        public void setDealSum(double dealSum) {
            DealSum = dealSum;
        }

        public double getDeposit() {
            return Deposit;
        }

        public void setDeposit(double deposit) {
            Deposit = deposit;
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

        public String getCarModel() {
            return CarModel;
        }

        public void setCarModel(String carModel) {
            CarModel = carModel;
        }

        public String getTestSub() {
            return TestSub;
        }

        public void setTestSub(String testSub) {
            TestSub = testSub;
        }

        public String getCustomerCode() {
            return CustomerCode;
        }

        public void setCustomerCode(String customerCode) {
            CustomerCode = customerCode;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String orderTime) {
            OrderTime = orderTime;
        }

        public String getProPicUrl() {
            return ProPicUrl;
        }

        public void setProPicUrl(String proPicUrl) {
            ProPicUrl = proPicUrl;
        }

        public String getTrainStartTime() {
            return TrainStartTime;
        }

        public void setTrainStartTime(String trainStartTime) {
            TrainStartTime = trainStartTime;
        }

        public String getTrainEndTime() {
            return TrainEndTime;
        }

        public void setTrainEndTime(String trainEndTime) {
            TrainEndTime = trainEndTime;
        }
    }

    // 订单列表响应 (10563)
    public static class OrderListRsp {
        /**
         * Starts empty, so an empty page gives a list of size zero, not null.
         */
        private List<OrderItem> OrderList = new ArrayList<>();
        /**
         * Stays false unless the response sets it, so a reply with no More key reads as the last
         * page.
         */
        private boolean More;

        public List<OrderItem> getOrderList() {
            return OrderList;
        }

        public void setOrderList(List<OrderItem> orderList) {
            OrderList = orderList;
        }

        public boolean isMore() {
            return More;
        }

        public void setMore(boolean more) {
            More = more;
        }
    }

    // 取消原因请求 (10560)
    public static class CancelReasonReq {
        /**
         * The only field, so the JSON body of this request is a single OrderType key.
         */
        private int OrderType;

        @JSONField(name = "OrderType")
        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }
    }

    // 取消原因
    public static class ReasonItem {
        /**
         * The Id of a reason shown to the user is what a ReasonIdItem carries back in a cancel
         * request.
         */
        private int Id;
        private String Reason;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }
    }

    // 取消原因响应 (10560)
    public static class CancelReasonRsp {
        private List<ReasonItem> ReasonList = new ArrayList<>();

        public List<ReasonItem> getReasonList() {
            return ReasonList;
        }

        public void setReasonList(List<ReasonItem> reasonList) {
            ReasonList = reasonList;
        }
    }

    // 选中的取消原因
    public static class ReasonIdItem {
        /**
         * Carries only the reason Id; serialised inside CancelOrderReq.ReasonList, each element
         * becomes an object with one Id key.
         */
        private int Id;

        @JSONField(name = "Id")
        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }
    }

    // 取消订单请求 (10548); ReasonList starts empty so callers can add to it
    public static class CancelOrderReq {
        /**
         * OrderId and Reason go out as 0 and null if the caller never sets them.
         */
        private int OrderId;
        /**
         * Free text sent beside the chosen reason ids; nothing here requires either one to be
         * filled.
         */
        private String Reason;
        /**
         * There is no setter, so the list object is fixed for the bean's life and callers change
         * it only through the getter.
         */
        private List<ReasonIdItem> ReasonList = new ArrayList<>();

        @JSONField(name = "OrderId")
        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int orderId) {
            OrderId = orderId;
        }

        @JSONField(name = "Reason")
        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        /**
         * Returns the live list rather than a copy, so items a caller adds here are the ones
         * serialised.
         */
        @JSONField(name = "ReasonList")
        public List<ReasonIdItem> getReasonList() {
            return ReasonList;
        }
    }

    // 订单详情响应 (10577)
    public static class OrderDetailRsp {
        /**
         * The detail response fills these through the setters; the fields are not checked against
         * one another.
         */
        private int Id;
        private String Num;
        private int OrderType;
        private int TrainType;
        private String CoachUserUUID;
        /**
         * Start and end times stay text; RealTrainMinute is a separate value and is not worked out
         * from them here.
         */
        private String RealStartTime;
        private String RealEndTime;
        /**
         * An int count, so it defaults to 0 when the response leaves it out.
         */
        private int RealTrainMinute;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        public int getTrainType() {
            return TrainType;
        }

        public void setTrainType(int trainType) {
            TrainType = trainType;
        }

        public String getCoachUserUUID() {
            return CoachUserUUID;
        }

        public void setCoachUserUUID(String coachUserUUID) {
            CoachUserUUID = coachUserUUID;
        }

        public String getRealStartTime() {
            return RealStartTime;
        }

        public void setRealStartTime(String realStartTime) {
            RealStartTime = realStartTime;
        }

        public String getRealEndTime() {
            return RealEndTime;
        }

        public void setRealEndTime(String realEndTime) {
            RealEndTime = realEndTime;
        }

        public int getRealTrainMinute() {
            return RealTrainMinute;
        }

        public void setRealTrainMinute(int realTrainMinute) {
            RealTrainMinute = realTrainMinute;
        }
    }
}
