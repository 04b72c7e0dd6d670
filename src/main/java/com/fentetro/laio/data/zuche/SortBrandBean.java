/*
 * Holds a count and a list of brand entries, each an id and a name, both Strings, and makes them
 * parcelable. The outer writer emits the parent's part, then TotalCount, then the list as a typed
 * list. The Parcel constructor reads them back in that same order, using the nested CREATOR for
 * each element.
 */
package com.fentetro.laio.data.zuche;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SortBrandBean extends CodeContentBean implements Parcelable {
    private int TotalCount;
    private List<HotBrandListBean> HotBrandList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<HotBrandListBean> getHotBrandList() {
        return HotBrandList;
    }

    public void setHotBrandList(List<HotBrandListBean> HotBrandList) {
        this.HotBrandList = HotBrandList;
    }

    public SortBrandBean() {
    }

    public static class HotBrandListBean  implements Parcelable{
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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
            // Id then Name, the order the Parcel constructor reads them; reordering only one side
            // silently swaps the two Strings.
            dest.writeString(this.Id);
            dest.writeString(this.Name);
        }

        public HotBrandListBean() {
        }

        protected HotBrandListBean(Parcel in) {
            this.Id = in.readString();
            this.Name = in.readString();
        }

        public static final Creator<HotBrandListBean> CREATOR = new Creator<HotBrandListBean>() {
            @Override
            public HotBrandListBean createFromParcel(Parcel source) {
                return new HotBrandListBean(source);
            }

            @Override
            public HotBrandListBean[] newArray(int size) {
                return new HotBrandListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.TotalCount);
        // writeTypedList writes no class names, only a presence marker and each element's own
        // fields, so the reader must know the element type; that is why HotBrandListBean.CREATOR
        // is passed when reading.
        dest.writeTypedList(this.HotBrandList);
    }

    protected SortBrandBean(Parcel in) {
        super(in);
        this.TotalCount = in.readInt();
        // Returns null when a null list was written, otherwise a new ArrayList; TotalCount is not
        // checked against its size.
        this.HotBrandList = in.createTypedArrayList(HotBrandListBean.CREATOR);
    }

    public static final Creator<SortBrandBean> CREATOR = new Creator<SortBrandBean>() {
        @Override
        public SortBrandBean createFromParcel(Parcel source) {
            return new SortBrandBean(source);
        }

        @Override
        public SortBrandBean[] newArray(int size) {
            return new SortBrandBean[size];
        }
    };
}
