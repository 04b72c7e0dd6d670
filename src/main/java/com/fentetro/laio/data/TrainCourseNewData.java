/*
 * Models training-plan data as nested classes with one static loader. loadTrainCourseNewData asks
 * DataLoadTask for request code 4611 with a null second argument and hands the result to the
 * caller's listener. TrainCourseNewList holds TrainCourseNew entries, each with a DetailList of
 * dated Detail groups, and each group lists Item names and descriptions. Detail also formats its
 * date and items for display.
 */
package com.fentetro.laio.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.fentetro.laio.common.StringUtil;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练计划数据实体
 */
public class TrainCourseNewData extends BaseData {

    /**
     * 获取训练计划
     */
    public static void loadTrainCourseNewData(IResponseListener responseResult) {
        DataLoadTask.getInstance().loadData((short) 4611, null, responseResult);
    }

    public static class TrainCourseNewDataGet {
        private String BuyerUUID;

        /**
         * The JSONField annotation makes fastjson use the exact key BuyerUUID instead of the name
         * it would derive from the getter.
         */
        @JSONField(name = "BuyerUUID")
        public String getBuyerUUID() {
            return BuyerUUID;
        }

        public void setBuyerUUID(String buyerUUID) {
            BuyerUUID = buyerUUID;
        }
    }

    public static class TrainCourseNewList {
        private List<TrainCourseNew> info = new ArrayList<TrainCourseNew>();

        public List<TrainCourseNew> getInfo() {
            return info;
        }

        public void setInfo(List<TrainCourseNew> info) {
            this.info = info;
        }
    }

    public static class TrainCourseNew {
        private Integer Id;
        private String Name;
        private Integer TestSubId;
        /**
         * Starts as an empty list, so the getter returns null only after null has been passed to
         * the setter.
         */
        private List<Detail> DetailList = new ArrayList<Detail>();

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

        public Integer getTestSubId() {
            return TestSubId;
        }

        public void setTestSubId(Integer testSubId) {
            TestSubId = testSubId;
        }

        public List<Detail> getDetailList() {
            return DetailList;
        }

        public void setDetailList(List<Detail> detailList) {
            DetailList = detailList;
        }
    }

    public static class Detail {
        private String ItemDate;
        private List<Item> ItemList = new ArrayList<Item>();

        public String getItemDate() {
            return ItemDate;
        }

        /**
         * 去掉年份，只显示月和日；截取失败时返回原值
         */
        public String getItemDataStr() {
            String itemDate = null;
            try {
                // For a yyyy-MM-dd string, characters 5 through 9 are MM-dd. A null ItemDate or
                // one shorter than 10 characters throws; the catch then returns the raw value,
                // which may be null.
                itemDate = ItemDate.substring(5, 10);
            } catch (Exception e) {
                itemDate = ItemDate;
            }
            return itemDate;
        }

        public void setItemDate(String itemDate) {
            ItemDate = itemDate;
        }

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }

        /**
         * Builds one HTML fragment. Each item adds its name, then its description in small grey
         * font when that is not empty, and every part is joined with HTML line-break tags. For
         * example, item A with description d and item B without one give three parts: A, the
         * wrapped d, and B.
         */
        public String getItemListStr() {
            List<String> strings = new ArrayList<>();
            for (Item i : getItemList()) {
                strings.add(i.getItemName());
                if (!StringUtil.isEmpty(i.getItemDesc()))
                    strings.add("<font color='#a9a9a9'><small>" + i.getItemDesc() + "</small></font>");
            }
            return StringUtil.join(strings, "<br/>");
        }
    }

    public static class Item {
        private String ItemName;
        private String ItemDesc;

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public String getItemDesc() {
            return ItemDesc;
        }

        public void setItemDesc(String itemDesc) {
            ItemDesc = itemDesc;
        }
    }
}
