/*
 * Groups the comment-list request and response beans. Only loadReq carries data, which fastjson
 * writes to JSON through its annotated getters.
 */
package com.fentetro.laio.model.product;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Holder for the comment request and response types (fastjson beans, keys pinned on the getters).
 */
public final class CommentProtos {

    // 评论列表请求 (9299)
    public static class loadReq {
        /**
         * Boxed types let an unset field stay null, and fastjson leaves null values out of its
         * output by default, so unset keys are not sent.
         */
        private String MasterUUID;
        private Integer Type;
        private Integer ObjectType;
        private Integer Page;
        private Integer PageNum;

        /**
         * The explicit name keeps the key spelled as the field is. Without it, fastjson would
         * derive masterUUID from the getter name.
         */
        @JSONField(name = "MasterUUID")
        public String getMasterUUID() {
            return MasterUUID;
        }

        @JSONField(name = "Type")
        public Integer getType() {
            return Type;
        }

        @JSONField(name = "ObjectType")
        public Integer getObjectType() {
            return ObjectType;
        }

        @JSONField(name = "Page")
        public Integer getPage() {
            return Page;
        }

        @JSONField(name = "PageNum")
        public Integer getPageNum() {
            return PageNum;
        }

        public void setMasterUUID(String masterUUID) {
            MasterUUID = masterUUID;
        }

        public void setType(Integer type) {
            Type = type;
        }

        public void setObjectType(Integer objectType) {
            ObjectType = objectType;
        }

        public void setPage(Integer page) {
            Page = page;
        }

        public void setPageNum(Integer pageNum) {
            PageNum = pageNum;
        }
    }

    // 评论列表响应; its replies are parsed as RatStarLevelData, so nothing is read from it.
    public static class loadRes {
    }
}
