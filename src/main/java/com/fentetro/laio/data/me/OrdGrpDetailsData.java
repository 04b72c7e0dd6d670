package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdGrpDetailsData extends BaseData {
    public String Num; // 订单号
    public int Id; // 订单ID
    public String Name; // 课程名称
    public int OrderType; // 订单类型（1.班课 2.私教主课 3.私教资源课 4.教学点课程 5.福袋 6.积分兑课
    /**
     * Flags use 1 and 2, so an unset int reads as 0, a value outside both.
     */
    public int CanCancel; // 是否可撤销订单（1.不可撤销 2.可撤销）
    /**
     * The comment lists eight statuses, but payment in progress and service fee due are not shown
     * to the front end.
     */
    public int Status; // 订单状态（1.待支付 2.支付中 3.待开课 4.待上课 5.待评价 6.已完结 7.服务费待付 8.已取消）这个给前端是没有支付中和服务费待付状态的
    public int StatusTrain; // 训练状态（1.不显示 2.显示）
    public int StatusAppraise; // 评价状态（1.不显示 2.显示）
    public int StatusAccepted; // 可验收状态（1.不可点验收 2.可点验收）
    public String ConfirmTime; // 订单确认时间
    public String View; // 浏览url
    public int RefundStatus; // 退款状态（ 1.不显示标签 2.到账中标签）
    /**
     * PayDeposit is an int here, unlike the Double amounts in other data types.
     */
    public int PayDeposit; // 定金
    public int GroupDM; // 分组定金（1.走分组定金 2.不走分组定金）
    public String DeadTime; // 支付定金截止时间
}
