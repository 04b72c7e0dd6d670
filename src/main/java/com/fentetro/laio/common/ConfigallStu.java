package com.fentetro.laio.common;

import com.fentetro.laio.data.db.CarModelData;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.data.find.SetandGetDefaultCityInfo;
import com.fentetro.laio.data.find.ShareCodeAndInfo;
import com.fentetro.laio.data.find.ShareIncomeInfo;
import com.fentetro.laio.data.zuche.BannerBean;
import com.fentetro.laio.data.zuche.CancelReasonBean;
import com.fentetro.laio.data.zuche.MySortBean;
import com.fentetro.laio.data.zuche.SortBrandBean;
import com.fentetro.laio.data.zuche.SortGradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Student-app part of the global state. The statics it inherits are Configall's own (shared
 * storage); only the members Configall lacks are declared here.
 */
public class ConfigallStu extends Configall {
    public static final String title = "title";// Intent extra 的键
    public static int AUTO_LOGIN = 0;// 1 自动登录，0 手动登录
    public static Integer AppExperiment = 0;
    public static Integer DPChargeBKF = 0;
    public static Integer CurentDM;// 定位得到的区县代码
    public static String DefaultAreaDM = "510104";// 默认城市下的默认区县
    public static CarTypeData CarTypeData;// 学员的准驾车型
    // 车型/车辆型号缓存，为空时才查数据库
    public static List<CarTypeData> carTypeData = new ArrayList<CarTypeData>();
    public static List<CarModelData> carModelData = new ArrayList<CarModelData>();
    // 租车筛选
    public static String BrandIds = "", LevelIds = "", ModelIds = "";
    public static float PriceRange = 0;
    public static int RankType = 0, RankValue = 0;
    public static List<SortBrandBean.HotBrandListBean> list_brand;
    public static List<SortGradeBean.LevelListBean> list_grade;
    /**
     * Created once here; resetCarList clears it in place instead of replacing it.
     */
    public static List<MySortBean> list_price = new ArrayList<MySortBean>();
    public static List<CancelReasonBean.ReasonListBean> list_reason;
    public static List<BannerBean.TopBannerListBean> imgList = new ArrayList<BannerBean.TopBannerListBean>();
    // CityDM 为 0 表示未设置默认城市/区县
    public static SetandGetDefaultCityInfo setandGetDefaultCityInfo = new SetandGetDefaultCityInfo();
    public static SetandGetDefaultCityInfo setandGetDefaultDistrictInfo = new SetandGetDefaultCityInfo();
    public static ShareIncomeInfo shareIncomeInfo;
    public static ShareCodeAndInfo ShareCodeandInfo;
    public static boolean isShareActivity = false;
    public static boolean shareredpoint = false;
    public static boolean showResume = false;
    public static boolean fragmentMyUpdata = false;
    public static boolean addrpopupwindowUpdata = false;

    /** The whole student part, location included (exit; callers reset ConfigAll first). */
    public static void reset() {
        // Runs the logout reset first, so both paths clear the same user fields; this adds
        // location and the lists.
        resetNotLocation();
        CurentDM = null;
        // New objects rather than cleared fields, so a reference held elsewhere keeps the old
        // values.
        setandGetDefaultCityInfo = new SetandGetDefaultCityInfo();
        setandGetDefaultDistrictInfo = new SetandGetDefaultCityInfo();
        addrpopupwindowUpdata = false;
        // These go back to null, unlike list_price, so readers must check before use.
        list_brand = null;
        list_grade = null;
        list_reason = null;
    }

    /** Clears the user's student data but keeps the location part (logout). */
    public static void resetNotLocation() {
        AUTO_LOGIN = 0;
        AppExperiment = 0;
        DPChargeBKF = 0;
        CarTypeData = null;
        shareIncomeInfo = null;
        ShareCodeandInfo = null;
        isShareActivity = false;
        fragmentMyUpdata = false;
        resetCarList();
    }

    /** Clears the car-rental filter before a new search. */
    public static void resetCarList() {
        BrandIds = "";
        LevelIds = "";
        ModelIds = "";
        PriceRange = 0;
        RankType = 0;
        RankValue = 0;
        // Cleared in place, so any code holding this list sees it empty.
        list_price.clear();
    }
}
