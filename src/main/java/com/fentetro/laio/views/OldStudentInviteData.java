package com.fentetro.laio.views;

import com.fentetro.laio.data.BaseData;

/**
 * Share text of the old-student invitation page.
 */
public class OldStudentInviteData extends BaseData {
    /**
     * Plain public fields with no logic; callers read and set them directly.
     */
    public String ShareTitle;
    public String ShareInfo;
    public String ShareUrl;
}
