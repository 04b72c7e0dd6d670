package com.fentetro.laio.data.zuche;

/**
 * Reply of the refund request (10548); Code and OpeType come as text (OpeType 0 审核退款, 1 申请退款).
 */
public class ReturnMoneyBean {
    /**
     * Code is text here, unlike the int Code of CodeContentBean, so it has to be compared as a
     * string.
     */
    private String Code;
    private String Content;
    /**
     * Also text: "0" or "1" as listed above.
     */
    private String OpeType;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getOpeType() {
        return OpeType;
    }

    public void setOpeType(String opeType) {
        OpeType = opeType;
    }
}
