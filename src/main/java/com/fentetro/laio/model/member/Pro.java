package com.fentetro.laio.model.member;

import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONObject;

/**
 * One exam project of a student: which subject it belongs to and how often it was taken.
 */
public class Pro {
    /**
     * Integer, not int, so a reply without ProjectId leaves null and that stays distinct from 0.
     */
    private Integer projectId;
    private int subjectId;// 科目 1-4
    private String subjectCnt;

    /**
     * 学员考试项目; the reply arrives as 10324 with the array TestInfoList.
     */
    public static void pro(IResponseListener act, String memberUuid, int stateId) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("StuAccUUID", memberUuid);
            jo.put("TestStatusId", stateId);
            DataLoadTask.getInstance().loadData((short) 10324, jo.toString(), act);
        } catch (Exception e) {
            // Only failures while building the request JSON end up here, reported under the same
            // 10324 the reply uses.
            Utils.rFailed(act, 10324, ExceptionType.getName(10001));
        }
    }

    // Missing keys keep their defaults.
    public static Pro prase(JSONObject jo) {
        Pro p = new Pro();
        // Only set when the key exists. SubjectId below falls back to 0 instead.
        if (jo.has("ProjectId")) {
            p.projectId = jo.optInt("ProjectId");
        }
        p.subjectId = jo.optInt("SubjectId");
        // Missing SubjectCnt gives "", not null.
        p.subjectCnt = jo.optString("SubjectCnt");
        return p;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectCnt() {
        return subjectCnt;
    }
}
