package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the rental reply beans: {Code, Content}; Code 0 means failure. Subclasses write their
 * own fields after these and read them back after super(in).
 */
public class CodeContentBean implements Parcelable {
    private int Code;
    private String Content;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public CodeContentBean() {
    }

    /**
     * Reads in the order writeToParcel writes, Code then Content. Subclasses read their own fields
     * after this, so changing this order breaks every subclass.
     */
    protected CodeContentBean(Parcel in) {
        this.Code = in.readInt();
        this.Content = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeInt(this.Code);
        dest.writeString(this.Content);
    }
}
