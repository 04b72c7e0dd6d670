/*
 * Carries the car levels offered by the rental filter on top of Code and Content. Each
 * LevelListBean keeps Id and Name as text and, unlike MySortBean, has no selection state of its
 * own.
 */
package com.fentetro.laio.data.zuche;

import java.util.List;

/**
 * Car levels of the rental filter (reply 24627).
 */
public class SortGradeBean extends CodeContentBean {
    private List<LevelListBean> LevelList;

    public List<LevelListBean> getLevelList() {
        return LevelList;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        LevelList = levelList;
    }

    public static class LevelListBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
