/*
 * Shows a teacher's weekly timetable in a grid and opens a detail popup for a chosen slot. When
 * the grid reports a new week, that week's begin date string becomes curKey. A week already in
 * weekSyllabusMap is just redrawn; any other week is requested from the server, and its reply,
 * arriving in messageBack, is turned into Syllabus cells keyed "row:col" under curKey. The adapter
 * reads those cells to draw each slot's text and background state. A click marks a cell selected,
 * then shows its popup either from detailMap or after a second request whose reply is cached
 * there. Both replies are matched to the week and cell that are current when they arrive, so
 * curKey, curBeginDate and curColDataKey must still describe the request.
 */
package com.fentetro.laio.views.product;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.table.SyllabusLayout;
import com.fentetro.sdk.widget.table.onTableClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyllabusActivity extends BaseStuActivity implements View.OnClickListener {
    /**
     * Milliseconds in one day (86,400,000), used to turn a train date into a day column.
     */
    private final long day = 24 * 60 * 60 * 1000;
    /**
     * Day-only format, used both to build cache keys and to strip the time of day from dates.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private String teacherUUID = "";
    private String timeTableUUID = "";
    private Date curBeginDate;
    private Date curEndDate;
    private SyllabusLayout syllabusLl;
    /**
     * Begin date of the shown week as yyyy-MM-dd; it selects the week's cell map and prefixes
     * detail cache keys.
     */
    private String curKey;
    /**
     * Set false whenever the shown week changes and true after a click, so a selection left on
     * another week is reset without repainting a cell of the current grid.
     */
    private boolean isThisWeek = true;
    /**
     * Maps a week key to its "row:col" cells; load replies fill it and only the refresh button
     * empties it.
     */
    private Map<String, Map<String, Syllabus>> weekSyllabusMap = new HashMap<>();
    /**
     * Detail replies keyed "week:row:col", so reopening a cell shows its popup without another
     * request.
     */
    private Map<String, ProductProtos.SyllabusDetailRes> detailMap = new HashMap<>();
    private SyllabusDetailPopupwindow popupwindow;
    private int proType;
    private String teacherName;

    /**
     * Gives the teacher id read from the launching intent.
     */
    public String getTeacherUUID() {
        return teacherUUID;
    }

    /**
     * Currently selected cell; its state is put back to its type when another cell is chosen.
     */
    private Syllabus resetSyllabus;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        if (getIntent() != null) {
            // getStringExtra yields null when the extra is missing, replacing the empty default.
            teacherUUID = getIntent().getStringExtra("TeacherUUID");
            teacherName = getIntent().getStringExtra("TeacherName");
            // Product type defaults to 1 and is sent with every week load.
            proType = getIntent().getIntExtra("proType", 1);
        }
        popupwindow = new SyllabusDetailPopupwindow().init(this);
        syllabusLl = new SyllabusLayout(this);
        setContentView(syllabusLl);
        syllabusLl.setAdapter(adapter);
        syllabusLl.setOnDateChangeListener(syllabusListener);
        syllabusLl.setOnTableClickListener(tabclickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the current week and drops cached details so popups are fetched
        // again; the week map is kept, so the reply overwrites cells with the same keys.
        if (requestCode == 100) {
            Loading.show(this);
            detailMap.clear();
            Product.syllabusLoad(SyllabusActivity.this, df.format(curBeginDate),
                    df.format(curEndDate), teacherUUID, proType);

        }
    }

    /**
     * Draws one grid cell from the current week's map; the background state is 1 for an empty slot
     * and the cell's own state otherwise.
     */
    private SyllabusLayout.SyllabusAdapter adapter = new SyllabusLayout.SyllabusAdapter() {
        @Override
        public View getView(int row, int col, View v) {
            Syllabus s = null;
            if (weekSyllabusMap.containsKey(curKey)) {
                s = weekSyllabusMap.get(curKey).get(row + ":" + col);
            }
            // With no cell and no recycled view, null is returned and only the background is
            // painted.
            if (s == null && v == null) {
                v = null;
                syllabusLl.setColBackgroundColor(row, col, 1);
            } else {
                if (v == null) {
                    TextView t = new TextView(SyllabusActivity.this);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.ts_note));
                    t.setTextColor(getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
                    t.setGravity(Gravity.CENTER);
                    v = t;
                }
                // A recycled view is blanked when the slot is empty, or it would keep text from an
                // earlier week.
                if (s == null) {
                    ((TextView) v).setText("");
                    syllabusLl.setColBackgroundColor(row, col, 1);
                } else {
                    // For subjects [2,3] with 4 used of 10, the text is the subject line, then
                    // "4/10", a newline, then the first label when train type is 0 and the second
                    // label for any other type.
                    if (s.getData() != null) {
                        ((TextView) v).setText(getSubStr(s.getData().getTestSubList(), proType) +
                                s.getData().getQuotaUsed() + "/" + s.getData().getQuotaTotal() +
                                "\n" +
                                (s.getData().getTrainType() == 0 ? "人数" : "学时"));
                    } else {
                        ((TextView) v).setText("");
                    }
                    syllabusLl.setColBackgroundColor(row, col, s.getState());
                }
            }
            return v;
        }
    };
    /**
     * Detail cache key of the clicked cell, read again when the detail reply arrives.
     */
    private String curColDataKey;
    private Integer num;
    private String TrainSiteName;

    private SyllabusLayout.onDateChangeListener syllabusListener = new SyllabusLayout.onDateChangeListener() {
        @Override
        public void date(Date begin, Date end) {
            try {
                // Formatting and parsing back drops the time of day, so later day differences
                // divide evenly by day.
                curBeginDate = df.parse(df.format(begin));
                curEndDate = df.parse(df.format(end));
            } catch (Exception e) {
            }
            curKey = df.format(curBeginDate);
            isThisWeek = false;
            if (weekSyllabusMap.containsKey(curKey)) {
                syllabusLl.notifyDataSetChanged();
            } else {
                Loading.show(SyllabusActivity.this);
                Product.syllabusLoad(SyllabusActivity.this, df.format(begin),
                        df.format(end), teacherUUID, proType);
            }
        }
    };

    /**
     * Builds the subject line from "科" plus every subject id in order, ending in a newline; an
     * empty list gives "科\n". Ids [3,2] give "科32", and [2] gives "科2", before the replacements.
     */
    public static String getSubStr(List<ProductProtos.SDTestSubBuf> subList, int varity) {

        String str = "科";
        for (ProductProtos.SDTestSubBuf sdTestSubBuf : subList) {
            str += sdTestSubBuf.getId();
        }
        // Pairs are replaced before single digits so that "32" and "23" both end up as the same
        // form, instead of becoming two characters in their original order; digits other than 2
        // and 3 stay as they are.
        return str.replace("32", "二三").replace("23", "二三").replace("2", "二").replace("3", "三") + "\n";//匹配好的科目
    }

    @Override
    protected void setTitleFunc() {
        setTitle("课表");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        addRightButton(Config.abRefrish.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 closes the screen; id 30 drops every cached week, detail and the selection, then
        // reloads the shown week.
        switch (id) {
            case 0:
                finish();
                break;
            case 30:
                // Clearing the selection stops a later click from restoring a cell from the
                // discarded maps.
                resetSyllabus = null;
                weekSyllabusMap.clear();
                detailMap.clear();
                Loading.show(this);
                Product.syllabusLoad(SyllabusActivity.this, df.format(curBeginDate),
                        df.format(curEndDate), teacherUUID, proType);
                break;
            default:
                break;
        }
    }

    /**
     * Handles taps on the grid; row 0 and column 0 are headers and are ignored.
     */
    private onTableClickListener tabclickListener = new onTableClickListener() {

        @Override
        public void click(int row, int col, View v) {
            if (row == 0 || col == 0)
                return;
            Syllabus s = getSyllabus(row, col);
            if (s != null && (s.getType() == 2 || s.getType() == 3 || s.getType() == 4)) {
                if (resetSyllabus != null) {
                    // The previous selection goes back to its original state; it is repainted only
                    // when the week has not changed since, because otherwise its row and column
                    // point at a cell of another week.
                    resetSyllabus.setState(resetSyllabus.getType());
                    if (isThisWeek)
                        syllabusLl.setColBackgroundColor(resetSyllabus.getRow(),
                                resetSyllabus.getCol(), resetSyllabus.getState());
                }
                isThisWeek = true;
                // Re-clicking the selected cell passes this check, since it was just reset above,
                // so its popup opens again.
                if (s.getState() == 5) return;
                s.setState(5);
                syllabusLl.setColBackgroundColor(row, col, 5);
                timeTableUUID = s.getData().getUUID();
                resetSyllabus = s;
                // For week key W, row 3 and column 2 the key is "W:3:2".
                curColDataKey = curKey + ":" + row + ":" + col;
                if (detailMap.containsKey(curColDataKey)) {
                    popupwindow.setTimeTableUUID(timeTableUUID);
                    if (resetSyllabus.getData().getTestSubList() != null && resetSyllabus.getData().getTestSubList().size() > 0) {
                        // Sum of the list cell's subject ids; only a sum of 2 passes the site name
                        // to the popup.
                        int num = getSiteNum(resetSyllabus.getData().getTestSubList());

                        // The train site name is taken from this cached entry.
                        if (num == 2) {
                            popupwindow.show(detailMap.get(curColDataKey),
                                    teacherName,
                                    df.format(resetSyllabus.getDate()),
                                    detailMap.get(curColDataKey).getTrainSiteName());
                        } else {
                            popupwindow.show(detailMap.get(curColDataKey),
                                    teacherName,
                                    df.format(resetSyllabus.getDate()), "");

                        }
                    } else {
                        popupwindow.show(detailMap.get(curColDataKey),
                                teacherName,
                                df.format(resetSyllabus.getDate()), "");

                    }
                } else {
                    // With no cached entry the detail is requested; it arrives as session 10339
                    // and is shown there. The cell's own product type is sent, not proType.
                    Loading.show(SyllabusActivity.this);
                    int transType = s.getData().getProType();
                    Product.syllabusDetail(SyllabusActivity.this, timeTableUUID,
                            teacherUUID, 0, transType);

                }
            }
        }
    };

    /**
     * Looks up a cell of the shown week; null when the week is not loaded or the slot has no cell.
     */
    private Syllabus getSyllabus(int row, int col) {
        String key = row + ":" + col;
        Map<String, Syllabus> sb = weekSyllabusMap.get(curKey);
        return sb == null ? null : sb.get(key);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reply 10338 is a week load and 10339 a slot detail; other ids go to the base class. The
     * loading indicator is closed first for any reply.
     */
    @Override
    public void messageBack(int sessionId, String result) {
        Loading.close();
        switch (sessionId) {
            case 10338:
                ProductProtos.SyllabusLoadRes res = JSON.parseObject(result, ProductProtos.SyllabusLoadRes.class);
                // The reply is filed under the week shown when it arrives and merged into any map
                // already there.
                Map<String, Syllabus> map = weekSyllabusMap.get(curKey);
                if (map == null) {
                    map = new HashMap<>();
                    weekSyllabusMap.put(curKey, map);
                }
                Date date;
                int col;
                int row;
                String key;
                try {

                    for (ProductProtos.SyllabusListBuf slb : res.getInfo()) {
                        date = df.parse(slb.getTrainDate());
                        // Day offset from the week's begin plus one, so column 1 is the first day;
                        // a date two days after the begin gives 172,800,000 / 86,400,000 + 1 = 3.
                        col = (int) ((date.getTime() - curBeginDate.getTime()) / day) + 1;
                        row = slb.getClassTimeTypeId();
                        key = row + ":" + col;

                        // For train types other than 2 the state is 2 plus the type, so type 0
                        // gives 2 and type 1 gives 3; slots with no quota are left out and draw as
                        // empty.
                        if (slb.getTrainType() != 2) {
                            if (slb.getQuotaTotal() > 0) {
                                map.put(key,
                                        new Syllabus(2 + slb.getTrainType(), row, col, row,
                                                date, slb));
                            }
                        } else {
                            // Train type 2 becomes state 3 and counts both quotas, so the slot
                            // appears if their sum is positive.
                            if (slb.getQuotaTotal() + slb.getTrainQuotaTotal() > 0) {
                                map.put(key,
                                        new Syllabus(3, row, col, row,
                                                date, slb));
                            }
                        }

                        mylog.i("slb:" + slb.toString());
                    }
                } catch (ParseException e) {
                    // A bad date stops the loop; cells added before it are kept and still drawn.
                    e.printStackTrace();
                }
                syllabusLl.notifyDataSetChanged();

                break;
            case 10339:
                ProductProtos.SyllabusDetailRes detail = JSON.parseObject(result, ProductProtos.SyllabusDetailRes.class);
                mylog.e("show result:" + result.toString());
                // Cached under the key of the last clicked cell.
                detailMap.put(curColDataKey, detail);
                popupwindow.setTimeTableUUID(timeTableUUID);
                // Reset so a reply without subjects never reuses the previous reply's count.
                num = 0;
                if (detail.getTestSubList() != null && detail.getTestSubList().size() > 0) {
                    num = getSiteNum(detail.getTestSubList());
                }

                // Only a subject id sum of 2 shows the train site name: [2] shows it, while [2,3]
                // sums to 5 and does not.
                if (num == 2) {
                    TrainSiteName = detail.getTrainSiteName();
                    // resetSyllabus is the clicked cell here and supplies the date shown in the
                    // popup.
                    popupwindow.show(detail, teacherName,
                            df.format(resetSyllabus.getDate()),
                            TrainSiteName);
                } else {
                    popupwindow.show(detail, teacherName,
                            df.format(resetSyllabus.getDate()), "");

                }
                break;
            default:
                super.messageBack(sessionId, result);
                break;
        }
    }

    @Override
    public void messageBack(int sessionId, int lenght, int tcplenght) {
    }

    /**
     * One grid cell. type keeps the state given at construction, so a selection (state 5) is
     * undone by setting state back to type; load replies pass the row as timeFrame.
     */
    public static class Syllabus {
        private int type = 2;
        private int state = 1;

        private int row, col;
        private int timeFrame;
        private Date date;
        private ProductProtos.SyllabusListBuf data;

        public Syllabus(int state, int row, int col, int timeFrame,
                        Date date, ProductProtos.SyllabusListBuf data) {
            this.state = state;
            this.row = row;
            this.col = col;
            this.timeFrame = timeFrame;
            this.date = date;
            this.data = data;

            type = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getCol() {
            return col;
        }

        public void setCol(int col) {
            this.col = col;
        }

        public int getTimeFrame() {
            return timeFrame;
        }

        public void setTimeFrame(int timeFrame) {
            this.timeFrame = timeFrame;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public ProductProtos.SyllabusListBuf getData() {
            return data;
        }

        public void setData(ProductProtos.SyllabusListBuf data) {
            this.data = data;
        }

    }

    /**
     * Adds up the subject ids; an empty list gives 0.
     */
    private int getSiteNum(List<ProductProtos.SDTestSubBuf> detail) {
        int id = 0;
        for (int ii = 0; ii < detail.size(); ii++) {
            id += detail.get(ii).getId();
        }
        return id;
    }

}
