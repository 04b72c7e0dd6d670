package com.fentetro.laio.data.zuche;

/**
 * Chosen cancel reason id of a cancel request.
 */
public class CancelReasonIdBean {
    /**
     * Holds the Id of the ReasonListBean the user picked.
     */
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
