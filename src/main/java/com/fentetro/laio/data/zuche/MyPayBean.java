/*
 * Holds a payment summary: a balance, two ticket counts, a pay-way code, an order number, a pay
 * sum and a service fee. It parcels these after its parent's fields and reads them back in the
 * same order and types through the Parcel constructor that CREATOR calls.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPayBean extends CodeContentBean {
    private float LaioBalance;
    private int LaioTickectEnabled;
    private int LaioTickectDisabled;
    private int PayWay;
    private String OrderNum;
    private float PaySum;
    private float SvrFee;

    public float getLaioBalance() {
        return LaioBalance;
    }

    public void setLaioBalance(float laioBalance) {
        LaioBalance = laioBalance;
    }

    public int getLaioTickectEnabled() {
        return LaioTickectEnabled;
    }

    public void setLaioTickectEnabled(int laioTickectEnabled) {
        LaioTickectEnabled = laioTickectEnabled;
    }

    public int getLaioTickectDisabled() {
        return LaioTickectDisabled;
    }

    public void setLaioTickectDisabled(int laioTickectDisabled) {
        LaioTickectDisabled = laioTickectDisabled;
    }

    public int getPayWay() {
        return PayWay;
    }

    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public float getPaySum() {
        return PaySum;
    }

    public void setPaySum(float paySum) {
        PaySum = paySum;
    }

    public float getSvrFee() {
        return SvrFee;
    }

    public void setSvrFee(float svrFee) {
        SvrFee = svrFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each write pairs with a read of the same type at the same position in the Parcel
        // constructor: float, int, int, int, String, float, float.
        dest.writeFloat(this.LaioBalance);
        dest.writeInt(this.LaioTickectEnabled);
        dest.writeInt(this.LaioTickectDisabled);
        dest.writeInt(this.PayWay);
        dest.writeString(this.OrderNum);
        dest.writeFloat(this.PaySum);
        dest.writeFloat(this.SvrFee);
    }

    /**
     * Leaves the floats and ints at 0 and OrderNum null until they are set.
     */
    public MyPayBean() {
    }

    /**
     * Reads the parent part first through super(in), matching writeToParcel, and then this class's
     * seven values.
     */
    protected MyPayBean(Parcel in) {
        super(in);
        this.LaioBalance = in.readFloat();
        this.LaioTickectEnabled = in.readInt();
        this.LaioTickectDisabled = in.readInt();
        this.PayWay = in.readInt();
        this.OrderNum = in.readString();
        this.PaySum = in.readFloat();
        this.SvrFee = in.readFloat();
    }

    /**
     * Lets Android recreate a MyPayBean, not just its parent type, when unparceling.
     */
    public static final Parcelable.Creator<MyPayBean> CREATOR = new Parcelable.Creator<MyPayBean>() {
        @Override
        public MyPayBean createFromParcel(Parcel source) {
            return new MyPayBean(source);
        }

        @Override
        public MyPayBean[] newArray(int size) {
            return new MyPayBean[size];
        }
    };
}
