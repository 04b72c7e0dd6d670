/*
 * Holds an order id and order number on top of whatever CodeContentBean carries, and flattens both
 * into a Parcel after the parent's part.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitOrderResultBean extends CodeContentBean implements
		Parcelable {
	private int OrderId;
	private String OrderNum;

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}

	public static final Parcelable.Creator<SubmitOrderResultBean> CREATOR = new Parcelable.Creator<SubmitOrderResultBean>() {
        public SubmitOrderResultBean createFromParcel(Parcel source) {
            return new SubmitOrderResultBean(source);
        }

        public SubmitOrderResultBean[] newArray(int size) {
            return new SubmitOrderResultBean[size];
        }
    };

    public SubmitOrderResultBean() {
    }

    /**
     * Reads the parent's values first, then OrderId as an int and OrderNum as a String, mirroring
     * writeToParcel; changing the order on only one side corrupts every later value.
     */
    protected SubmitOrderResultBean(Parcel in) {
        super(in);
        OrderId = in.readInt();
        OrderNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.OrderId);
        dest.writeString(this.OrderNum);
    }
}
