/*
 * Represents a contact returned by the server and sends the requests that manage contacts. del,
 * invite, edit and detail identify the contact by CACId, while load asks for one page whose number
 * and size come from the shared static loadPageNo and loadPageSize. Each sender builds a JSON
 * body, hands it to the DataLoadTask singleton under its own command id, and calls Utils.rFailed
 * with that same id if any Exception is thrown. prase maps server keys such as MasterName or
 * CACIsVerify onto a fresh Friends.
 */
package com.fentetro.laio.model.member;

import android.app.Activity;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.utils.VerityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Friends implements Serializable {
    
    /**
     * Fixed explicitly so the serialization id stays the same when the class is recompiled; static
     * fields such as loadFriends are not part of the serialized form.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Filled from the reply's CACIsVerify value.
     */
    private int addSuc;
    private String uuid;
    private String name;
    private String nickName;
    private String phone;
    private String head;
    /**
     * Filled from MasterRecommendIndex.
     */
    private int exp;
    /**
     * Stay 0 and an empty string when the reply has no Code or Content.
     */
    private int code = 0;
    private String msg = "";
    /**
     * Static, so one list is shared by every caller in the process rather than held per instance.
     */
    public static List<Friends> loadFriends = new ArrayList<>();
    /**
     * load reads these at call time, so setting loadPageNo to 2 with loadPageSize 10 before
     * calling sends Page 2 and PageNum 10.
     */
    public static int loadPageNo = 1;
    public static int loadPageSize = 10;
    
    private int WorkType;
    private int FromTypeEx;
    
    public Friends() {
    }
    
    public Friends(int id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }
    
    public Friends(String name, String phone, String head) {
        this.name = name;
        this.phone = phone;
        this.head = head;
    }
    
    /**
     * Sends only the CACId; the result arrives through the listener's callback, not as a return
     * value.
     */
    public static void del(IResponseListener act, int id) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CACId", id);
            
            DataLoadTask.getInstance().loadData((short) 9344, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 9344, ExceptionType.getName(10001));
        }
    }
    
    public static void invite(IResponseListener act, int id) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CACId", id);
            
            DataLoadTask.getInstance().loadData((short) 9345, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 9345, ExceptionType.getName(10001));
        }
    }
    
    public static void load(IResponseListener act) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("Page", loadPageNo);
            jo.put("PageNum", loadPageSize);
            // OrgDPTimesLimit takes ConfigallStu.AppExperiment as it is at call time.
            jo.put("OrgDPTimesLimit", ConfigallStu.AppExperiment);
            
            DataLoadTask.getInstance().loadData((short) 5475, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 5475, ExceptionType.getName(10001));
        }
    }
    
    /**
     * Only id, name and phone are sent; the phone first passes through VerityUtil.Tel, and
     * anything it throws ends in Utils.rFailed.
     */
    public static void edit(IResponseListener act, Friends f) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CACId", f.getId());
            jo.put("Name", f.getName());
            jo.put("Mobile", VerityUtil.Tel(f.getPhone()));
            
            DataLoadTask.getInstance().loadData((short) 5473, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 5473, ExceptionType.getName(10001));
        }
    }
    
    /**
     * Unlike the other senders this takes an Activity and casts it; an activity that does not
     * implement IResponseListener throws a ClassCastException, which the catch reports through
     * Utils.rFailed.
     */
    public static void detail(Activity act, int id) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CACId", id);
            
            DataLoadTask.getInstance().loadData((short) 5476, jo.toString(), (IResponseListener) act);
        } catch (Exception e) {
            Utils.rFailed(act, 5476, ExceptionType.getName(10001));
        }
    }
    
    public static Friends prase(String json) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
        }
        return prase(jo);
    }
    
    /**
     * Each key is copied only if present, so absent ones keep their defaults (id 0, code 0, msg
     * empty). A JSONException, such as a non-numeric CACId, stops at that key and leaves later
     * fields unset. For example {"CACId":5,"MasterName":"A"} yields id 5, name "A" and phone null.
     */
    public static Friends prase(JSONObject jo) {
        Friends f = new Friends();
        try {
            if (jo.has("CACId")) {
                f.setId(jo.getInt("CACId"));
            }
            if (jo.has("CACIsVerify")) {
                f.setAddSuc(jo.getInt("CACIsVerify"));
            }
            if (jo.has("MasterUUID")) {
                f.setUuid(jo.getString("MasterUUID"));
            }
            if (jo.has("MasterName")) {
                f.setName(jo.getString("MasterName"));
            }
            if (jo.has("MasterNickName")) {
                f.setNickName(jo.getString("MasterNickName"));
            }
            if (jo.has("MasterPhone")) {
                f.setPhone(jo.getString("MasterPhone"));
            }
            if (jo.has("MasterPicURL")) {
                f.setHead(jo.getString("MasterPicURL"));
            }
            
            if (jo.has("WorkType")) {
                f.setWorkType(jo.getInt("WorkType"));
            }
            
            if (jo.has("FromTypeEx")) {
                f.setFromTypeEx(jo.getInt("FromTypeEx"));
            }
            if (jo.has("MasterRecommendIndex")) {
                f.setExp(jo.getInt("MasterRecommendIndex"));
            }
            if (jo.has("Code")) {
                f.setCode(jo.getInt("Code"));
            }
            if (jo.has("Content")) {
                f.setMsg(jo.getString("Content"));
            }
        } catch (JSONException e) {
        }
        return f;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getAddSuc() {
        return addSuc;
    }
    
    public void setAddSuc(int addSuc) {
        this.addSuc = addSuc;
    }
    
    public String getUuid() {
        return uuid;
    }
    
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getHead() {
        return head;
    }
    
    public void setHead(String head) {
        this.head = head;
    }
    
    public int getExp() {
        return exp;
    }
    
    public void setExp(int exp) {
        this.exp = exp;
    }
    
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * Returns what prase read from WorkType, or 0 when the reply lacked that key.
     */
    public int getWorkType() {
        return WorkType;
    }
    
    public void setWorkType(int workType) {
        WorkType = workType;
    }
    
    public int getFromTypeEx() {
        return FromTypeEx;
    }
    
    public void setFromTypeEx(int fromTypeEx) {
        FromTypeEx = fromTypeEx;
    }
    
}
