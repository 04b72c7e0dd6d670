/*
 * Holds a total count and a list of id/name entries on top of the superclass's own content, and
 * carries them between Android components as a Parcel. Writing puts the superclass data first,
 * then the count, then the list. The Parcel constructor reads them back in that same order, and
 * the nested entry type round-trips its own two fields the same way.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CarConfigureBean extends CodeContentBean implements Parcelable {

    private int TotalCount;
    /**
     * Written with writeList, so each element goes in with a type tag and its class name; a null
     * list comes back from the Parcel as an empty list rather than null.
     */
    private List<AnnexListBean> AnnexList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<AnnexListBean> getAnnexList() {
        return AnnexList;
    }

    public void setAnnexList(List<AnnexListBean> AnnexList) {
        this.AnnexList = AnnexList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must go first because the Parcel constructor calls super(in) before
        // it reads anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.TotalCount);
        dest.writeList(this.AnnexList);
    }

    public CarConfigureBean() {
    }

    protected CarConfigureBean(Parcel in) {
        super(in);
        this.TotalCount = in.readInt();
        // readList appends into an existing list, so one is created here. The class loader lets
        // the Parcel resolve the nested entry class from the class name stored with each element.
        this.AnnexList = new ArrayList<AnnexListBean>();
        in.readList(this.AnnexList, AnnexListBean.class.getClassLoader());
    }

    public static final Creator<CarConfigureBean> CREATOR = new Creator<CarConfigureBean>() {
        @Override
        public CarConfigureBean createFromParcel(Parcel source) {
            return new CarConfigureBean(source);
        }

        @Override
        public CarConfigureBean[] newArray(int size) {
            return new CarConfigureBean[size];
        }
    };

    public static class AnnexListBean implements Parcelable {

        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Id is written before Name, and the Parcel constructor below must read them in that
            // same order.
            dest.writeInt(this.Id);
            dest.writeString(this.Name);
        }

        public AnnexListBean() {
        }

        protected AnnexListBean(Parcel in) {
            this.Id = in.readInt();
            this.Name = in.readString();
        }

        public static final Creator<AnnexListBean> CREATOR = new Creator<AnnexListBean>() {
            @Override
            public AnnexListBean createFromParcel(Parcel source) {
                return new AnnexListBean(source);
            }

            @Override
            public AnnexListBean[] newArray(int size) {
                return new AnnexListBean[size];
            }
        };
    }
}
