/*
 * Carries the cancel reasons of a rental order on top of Code and Content. Each ReasonListBean
 * pairs the server's Id and reason text with a checked flag. That flag starts false and changes
 * only through setChecked, so a list can keep its selection on the entries themselves.
 */
package com.fentetro.laio.data.zuche;

import java.util.List;

/**
 * Cancel reasons (reply 10560).
 */
public class CancelReasonBean extends CodeContentBean {
    private List<ReasonListBean> ReasonList;

    public List<ReasonListBean> getReasonList() {
        return ReasonList;
    }

    public void setReasonList(List<ReasonListBean> reasonList) {
        ReasonList = reasonList;
    }

    public static class ReasonListBean {
        private int Id;
        private String Reason;
        private boolean checked;// 界面选中状态

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
