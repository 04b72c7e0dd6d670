/*
 * Static senders for product requests. Each fills a request bean, serializes it with fastjson and
 * passes it with its command code to the shared DataLoadTask. The reply later reaches the given
 * listener; none of these methods wait or return anything.
 */
package com.fentetro.laio.model.product;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

/**
 * Product requests; each body is the fastjson text of a ProductProtos request and the reply
 * arrives under the same command code.
 */
public class Product {

    // 产品详情 (10514)
    public static void detail(IResponseListener act, int proType, int proId, int moduleProType) {
        ProductProtos.ProductDetailReq req = new ProductProtos.ProductDetailReq();
        req.setProType(proType);
        req.setProId(proId);
        req.setModuleProType(moduleProType);
        // JSON.toJSONString writes the bean through its getters, so the key names come from
        // ProductDetailReq.
        DataLoadTask.getInstance().loadData((short) 10514, JSON.toJSONString(req), act);
    }

    // 服务标准 (10512)
    public static void serFeature(IResponseListener act, Integer regType) {
        ProductProtos.SerFeatureReq req = new ProductProtos.SerFeatureReq();
        req.setRegType(regType);
        DataLoadTask.getInstance().loadData((short) 10512, JSON.toJSONString(req), act);
    }

    // 报名指南 (4691)
    public static void getGuide(IResponseListener act) {
        // The guide request has no parameters, so null is passed as the body.
        DataLoadTask.getInstance().loadData((short) 4691, null, act);
    }

    // 教练一周课表 (10338)
    public static void syllabusLoad(IResponseListener act, String startDate, String endDate,
                                    String svrUUID, int proType) {
        // Dates are passed on as text in whatever format the caller uses; nothing here parses or
        // checks them.
        ProductProtos.SyllabusLoadReq req = new ProductProtos.SyllabusLoadReq();
        req.setStartDate(startDate);
        req.setEndDate(endDate);
        req.setSvrUUID(svrUUID);
        req.setProType(proType);
        DataLoadTask.getInstance().loadData((short) 10338, JSON.toJSONString(req), act);
    }

    // 课表时段详情 (10339)
    public static void syllabusDetail(IResponseListener act, String timeTableUUID, String svrUUID,
                                      int showAppoint, int proType) {
        ProductProtos.SyllabusDetailReq req = new ProductProtos.SyllabusDetailReq();
        req.setTimeTableUUID(timeTableUUID);
        req.setSvrUUID(svrUUID);
        req.setShowAppoint(showAppoint);
        req.setProType(proType);
        DataLoadTask.getInstance().loadData((short) 10339, JSON.toJSONString(req), act);
    }

    // 预约时段 (10537): OpeType 0 预览, 1 确认
    public static void Appointment(IResponseListener act, ProductProtos.AppointmentReq req) {
        // Unlike the other methods, this one takes a request bean the caller has already filled
        // and adds nothing to it.
        DataLoadTask.getInstance().loadData((short) 10537, JSON.toJSONString(req), act);
    }
}
