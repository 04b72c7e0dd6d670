/*
 * Collects the numeric codes the app works with: int error codes from 10100 to 10103 plus 10200,
 * short local message codes 0x0001 to 0x0005, and short command ids that are passed to
 * DataLoadTask.loadData with a request and matched against the messId that messageBack receives,
 * as OrderCancleActivity does with CMD_ORDERCANCEL_STU. All are compile-time constants, which lets
 * them serve as case labels in a switch.
 */
package com.fentetro.laio.common;

/**
 * Some command ids share a value: CMD_MYTEACHER_INTRO through CMD_MYTEACHER_LIST equal
 * CMD_STU_GETCOACH_INFO through CMD_STU_GETCOACH_COACHLIST (0x1100 to 0x1105), and
 * CMD_GET_MY_OTHER_INFO equals CMD_GET_COACH_INTRO_INFO (0x2710). One switch cannot list two equal
 * constants as separate cases, and a reply for either id matches both names, so check for clashes
 * before adding or renumbering a code. The short ids widen to int when compared with a messId.
 */
public class CommandCode {

	/** 自定义错误码 */
	/** 系统错误 */
	public static final int ErrorCode_System = 10100;
	/** 用户名或密码错误 */
	public static final int ErrorCode_PassWord_Stutent = 10101;
	/** 驾校连接失败 */
	public static final int ErrorCode_DP_Connect_Failed = 10102;
	/** 教练账户不存在 */
	public static final int ErrorCode_PassWord_Teacher = 10103;
	// 解析异常
	public static final int Error_Code_Parse_Exception = 10200;
	/** 自定义 消息 */
	/** 网络错误 */
	public static final short NETWORK_ERROR = 0x0001;
	/** 发送成功 */
	public static final short SEND_SUCESS = 0x0002;
	/** 发送失败 */
	public static final short SEND_FAILURE = 0x0003;
	/** 3G网络 */
	public static final short NETWORK_3G = 0x0004;

	/** service已启动 */
	public static final short SERVICESTARTED = 0x0005;
	/** 操作流程 */
	/** 登录接口 */
	public static final short CMD_MOBILE_LOGIN = 0x1000;
	/** 退出登录接口 */
	public static final short CMD_MOBILE_LOGOUT = 0x1001;
	/** 检查版本接口 */
	public static final short CMD_CHECK_VER = 0x1050;
	/** 客户端上传信息接口 */
	public static final short CMD_CLIENT_SENDMSG = 0x1010;
	/** 服务器端消息推送接口 */
	public static final short CMD_SERVER_SENDMSG = 0x1011;
	/** 获取消息数量接口 */
	public static final short CMD_GET_MSGCOUNT = 0x1012;
	/** 获取消息列表接口 */
	public static final short CMD_GET_MSGLIST = 0x1013;
	/** 获取详细介绍/ 电子驾校实训网 内容 */
	public static final short CMD_MYTEACHER_INTRO = 0x1100;
	/** 获取我的老师基本信息 /个人信息获取接口 */
	public static final short CMD_MYTEACHER_INFO = 0x1101;
	/** 获取我的老师训练场地信息（培训场地） */
	public static final short CMD_MYTEACHER_PLACE = 0x1102;
	/** 获取我的老师评价信息（用户评价） */
	public static final short CMD_MYTEACHER_EVALUATE = 0x1103;
	/** 获取我的老师收费信息 */
	public static final short CMD_MYTEACHER_FEE = 0x1104;
	/** 获取教练列表信息（科目列表、满意） */
	public static final short CMD_MYTEACHER_LIST = 0x1105;

	/** 获取我的教练信息 */
	public static final short CMD_STU_GETCOACH_INFO = 0x1100;

	/** 获取我的教练基本信息（个人信息获取接口） */
	public static final short CMD_STU_GETCOACH_DETAILINFO = 0x1101;

	/** 获取我的教练训练场地信息（培训场地） */
	public static final short CMD_STU_GETCOACH_GROUND = 0x1102;

	/** 获取我的教练评价信息 */
	public static final short CMD_STU_GETCOACH_EVALUATE = 0x1103;

	/** 获取我的教练收费信息 */
	public static final short CMD_STU_GETCOACH_FEELIST = 0x1104;

	/** 获取我的教练列表信息（科目列表/满意） */
	public static final short CMD_STU_GETCOACH_COACHLIST = 0x1105;

	/** 获取我的教练评分信息 */
	public static final short CMD_STU_GETCOACHEVALUATE_INFO = 0x1110;

	/** 提交我的教练评分信息接口 */
	public static final short CMD_STU_SUBMITCOACHEVALUATE_INFO = 0x1111;
	/** 获取培训课及计时包 */
	public static final short CMD_STU_GETTRAINCOURSE = 0x1200;
	/** 获取packageList 课程列表 */
	public static final short CMD_STU_GETTRAINCOURSE_LIST = 0x1201;
	/** 获取教练培训日程 */
	public static final short CMD_STU_GETTRAINSCHEDULE = 0x1220;
	/** 获取考试信息 /考试安排页面基本信息 */
	public static final short CMD_STU_GETEXAMINFOLIST = 0x1230;
	/** 获取预约地址（注册页面回显地址等） */
	public static final short CMD_STU_GETAPPOINTMENTURL = 0x1240;
	/** 提交在线报名表单 */
	public static final short CMD_STU_SUBMITENROLLINFO = 0x1303;
	/** 获取用户认证状态 */
	public static final short CMD_STU_GETVERIFYSTATUS = 0x1401;
	/** 提交驾校认证 */
	public static final short CMD_STU_SUBMITVERIFYINFO = 0x1402;
	/** 获取我的订单列表信息 */
	public static final short CMD_STU_GETMYORDERLIST = 0x1411;
	/** 提交教学反馈意见 */
	public static final short CMD_STU_SUBMITSUGGEST = 0x1431;
	/** 获取教学反馈意见列表信息 */
	public static final short CMD_STU_GETSUGGESTLIST = 0x1432;
	/** 提交eMail认证信息 */
	public static final short CMD_STU_SUBMITEMIALVERIFY = 0x1421;
	/** 获取关于我们信息 */
	public static final short CMD_STU_GETABOUTUSURL = 0x1461;
	/** 根据坐标搜索教练 */
	public static final short CMD_STU_GETCOACHLIST_INMAP = 0x1302;

	/** 根据坐标信息 获取教练列表信息 */
	public static final short CMD_STU_GETCOACHLIST = 0x1301;

	/** 获取注册用户验证码接口 */
	public static final short CMD_GETVERIFYCODE_INTF = 0x1510;
	/** 提交注册用户基本信息接口 */
	public static final short CMD_STU_SUBMITREGISTERINFO = 0x1501;
	/** 重置账户登录密码时提交账户注册基本信息 */
	public static final short CMD_SUBMITACCOUNTREGINFO_INTF = 0x1505;
	/** 重置账户登录密码接口 */
	public static final short CMD_RESETACCOUNTPWD_INTF = 0x1507;
	/** 提交加驾校申请 */
	public static final short CMD_STU_SUBMIT_AUTH_INFO = 0X1471;
	/** 获取认证过程中的驾校信息 */
	public static final short CMD_STU_GET_AUTH_INFO = 0X1472;
	/** 报名信息验证接口 */
	public static final short CMD_RJGSJH_SEND = 0X1550;
	/** 报名信息验证码验证接口 */
	public static final short CMD_RJGSJH_GET = 0X1555;
	/* 广告信息 */
	public static final short CMD_GETADVERTISEMENT_LIST = 0x1530;
	/** 获取用户自己的信息 */
	public static final short CMD_GET_MY_OTHER_INFO = 0x2710;
	/** 检查原登录密码是否正确 */
	public static final short CMD_CHECK_LOGIN_PASSWORD_CORRECT = 0x2125;
	/** 绑定新手机号验证码 */
	public static final short CMD_BANGDING_NEW_PHONE = 0x2129;
	/** 修改/绑定手机号 */
	public static final short CMD_BANGDING_PHONE = 0x2127;
	/** 修改登录密码接口 */
	public static final short CMD_STU_SUBMITMODIFYPASSWORD = 0x2121;
	/** 检查原支付密码接口 */
	public static final short CMD_CHECH_PAY_PASSWORD_CORRECT = 0x2131;
	/** 验证未设置过支付密码用户获取验证码正确性接口 */
	public static final short CMD_CHECK_AUTH_CODE_CORRECT = 0x2123;
	/** 设置支付密码接口 */
	public static final short CMD_SET_PAY_PASSWORD = 0x2132;
	/** 修改支付密码接口 */
	public static final short CMD_MODIFY_PAY_PASSWORD = 0x2134;
	/** 找回支付密码接口 */
	public static final short CMD_FORGET_PAY_PASSWORD = 0x2135;
	/** 获取用户账户状态信息 */
	public static final short CMD_GET_ACOUNT_STATUS_INFO = 0x2141;
	/** 申请手机校验 */
	public static final short CMD_APPLY_PHONE_CERT = 0x1506;
	/** 获取个人和驾校认证信息 */
	public static final short CMD_GET_STU_AUTH_INFO = 0X2727;

	/** 获取教练信息 */
	public static final short CMD_GET_COACH_INFO = 0X2711;
	/** 获取教练车信息 */
	public static final short CMD_GET_CAR_INFO = 0X2713;
	/** 获取我的基本信息（用户名、帐号） */
	public static final short CMD_GET_COACH_INTRO_INFO = 0x2710;
	/** 提交教练收藏信息 */
	public static final short CMD_SUBMIT_COACH_COLLECTION = 0x1541;
	/** 获取用户收藏教练列表 */
	public static final short CMD_GET_COLLECTION_COACH_LIST = 0x1543;
	/** 获取用户收藏教练uuid列表 */
	public static final short CMD_GET_COLLECTION_COACH_UUID_LIST = 0x1545;
	/** 订单列表 */

	/** 显示订单状态界面 与首页右侧相同内容 */
	public static final short CMD_ORDERVIEW = 0x2951;
	/** 应付款 */
	public static final short CMD_ORDERPAY_STU = 0x2931;
	/** 报名后退款 */
	public static final short CMD_ORDERPAYBACK_STU = 0x2932;
	/** 确认上课 */
	public static final short CMD_ORDERAFFIRM_STU = 0x2933;
	/** 已取消（退款） */
	public static final short CMD_ORDERREFUND_STU = 0x2935;
	/** 已取消（付款前取消） */
	public static final short CMD_ORDERCANCEL_STU = 0x2934;
	/** 取消订单费用细则 */
	public static final short CMD_ORDER_CANCLE_FEES_STU = 0x2937;
	/** 退款申请记录 */
	public static final short CMD_ORDER_MONEY_BACK_APPLY_RECORD = 0x2938;
	/** 已取消（同意退款） */
	public static final short CMD_ORDERREFUND_CONFIRM_COACH = 0x2936;
	/** 行驶中 */
	public static final short CMD_TRAINSTART_STU = 0x2952;

	/** 行驶中(教练) */
	public static final short CMD_TRAINSTART_COACH = 0x2953;
	/** 行驶结束(学员) */
	public static final short CMD_TRAINFINISH_STU = 0x2954;
	/** 获取订单组信息 */
	public static final short CMD_ORDERGROUP_STU = 0x2941;
	/** 获取订单组信息 */
	public static final short CMD_ORDERGROUP_COACH = 0x2942;
	/** 获取订单列表 */
	public static final short CMD_ORDERLIST_STU = 0x2943;
	/** 获取订单列表 */
	public static final short CMD_ORDERLIST_COACH = 0x2944;
	/** 退款申请BASE */
	public static final short CMD_ORDER_MONEY_BACK_APPLY_COACH = 0x2962;
	/** 退款申请列表 */
	public static final short CMD_ORDER_MONEY_BACK_STU_LIST = 0x2961;
	/** 获取分享内容 */
	public static final short CMD_GET_SHARE_CONTENT = 0x2475;
	/** 退款记录 */
	public static final short CMD_ORDER_MONEY_BACK_APPLY_RECORD_COACH = 0x2963;

	/** 获取订单查看的时间窗 */
	public static final short CMD_GET_TRAIN_ORDER_REMAIN_TIME = 0x2956;
	/** 7.确认默认学员其他未完成订单 */
	public static final short CMD_SIGN_DEFAULT_STU_COACH = 0x2955;
	/** 获取退款信息 */
	public static final short CMD_GET_MONEY_BACK_INFO = 0x2939;
	/** 获取支付宝账号信息。 */
	public static final short CMD_GET_ALIPAY_ACCOUNT_INFO = 0x2469;
	/** 提交支付宝账号信息。 */
	public static final short CMD_SUB_ALIPAY_ACCOUNT_INFO = 0x2468;

	/** 获取账户余额 */

	public static final short CMD_ACCOUNT_BALANCE = 0x2461;
	/** 获取余额明细 */
	public static final short CMD_ACCOUNT_BALANCE_LIST = 0x2463;
	/** 获取余额打款中详情 */
	public static final short CMD_ACCOUNT_BALANCE_DETAILS = 0x2465;
	/** 余额打款账户申请 */
	public static final short CMD_ACCOUNT_BALANCE_OUT = 0x2467;
	/** 报名流程 */
	/** 获取报名项目流程图广告位URL */
	public static final short CMD_PROSERVICE_PROTOCAL = 0x2902;

	/** 获取报名项目服务内容 */
	public static final short CMD_GET_ENROLL_PRO_PROTOCOL = 0x2906;

	/** 获取报名项目套餐 */
	public static final short CMD_GET_ENROLL_PRO_PRICE = 0x2905;
	/** 获取报名项目详情 */
	public static final short CMD_GET_ENROLL_PRO_DETAILS = 0x2922;
	/** 提交报名项目订单 */
	public static final short CMD_STU_ENROLL_ORDER_SUB = 0x2924;
	/** 获取学员列表 */
	public static final short CMD_GET_STU_LIST = 0x2211;
	/** 获取学员统计 */
	public static final short CMD_GET_STU_TOTAL = 0x2213;
	/** 包班添加学员 */
	/** 获取进行中和套餐信息 */
	public static final short CMD_BAOBAN_CONFIG_BASE_INFO = 0X2740;
	/** 获取基础信息列表 */
	public static final short CMD_BASE_INFO_TABLE_UPDATE_LIST = 0X2741;

	/** 查看评价列表 */
	public static final short CMD_GET_COACH_EVALUATE_INFO = 0X2453;
	/** 提交教练评价 */
	public static final short CMD_SUB_COACH_EVALUATE_INFO = 0X2451;

	/** 查看课程列表 */
	public static final short CMD_GET_TRAIN_PRO_PROTOCOL = 0X2907;

	/** 获取班级基本信息 */
	public static final short CMD_GET_TRAIN_PRO_SALE_STATUS = 0X2914;

	/** 查看课程班级列表 */
	public static final short CMD_GET_TRAIN_PRO_DETAILS = 0X2923;
	/** 提交订单 */
	public static final short CMD_STU_TRAIN_ORDER_SUB = 0X2925;
	/** 获取班级分时数据 */
	public static final short CMD_GET_TRAIN_PRO_DETAILS_DATA = 0X2926;
	/** 获取班级时间列表 */
	public static final short CMD_GET_TRAIN_PRO_DETAILS_TIME = 0X2927;
	/** 招生 */
	public static final short CMD_GET_FIND_TEACHER_LIST = 0X2921;
	/** 约考 */
	/** 获取批次信息 */
	public static final short CMD_COACH_GETYUEKAOBATCHINFO = 0X2401;
	/** 获取约考学员列表 */
	public static final short CMD_COACH_GETYUEKAOSTUDENTLIST = 0X2402;
	/** 约考操作 */
	public static final short CMD_COACH_YUEKAOOPERATE = 0X2403;
	/** 获取教练车信息 */
	public static final short CMD_COACH_GETCARINFO = 0X2102;
	/** 获取学员车辆列表 */
	public static final short CMD_COACH_GETCARLIST = 0X2101;
	/** 约练 */
	/** 判断约练是否可以进行操作 */
	public static final short CMD_COACH_JUDGECGBESPEAKCANOPERATE = 0X2301;
	/** 获取约练批次信息 */
	public static final short CMD_COACH_GETCGBESPEAKBATCHINFO = 0X2302;
	/** 获取约练学员列表 */
	public static final short CMD_COACH_GETCGBESPEAKSTUDENTLIST = 0X2303;
	/** 约练操作 */
	public static final short CMD_COACH_CGBESPEAKOPERATE = 0X2304;

	/** 学员总览 */
	/** 获取学员综合信息列表 */
	public static final short CMD_COACH_GETSTUDENTTOTALLIST = 0X2201;
	/** 获取学员明细信息列表 */
	public static final short CMD_COACH_GETSTUDENTDETAILLIST = 0X2202;
	/** 获取学员基本信息 */
	public static final short CMD_COACH_GETSTUDENTBASEINFO = 0X2203;
	/** 获取学员流程信息 */
	public static final short CMD_COACH_GETSTUDENTFLOWINFO = 0X2204;
	/** 获取学员财务信息 */
	public static final short CMD_COACH_GETSTUDENTFINANCEINFO = 0X2205;
	/** 获取考试信息 */
	public static final short CMD_COACH_GETSTUDENTEXAMINFO = 0X2206;
	/** 获取训练信息 */
	public static final short CMD_COACH_GETSTUDENTTRAININGINFO = 0X2207;
	/** 获取学员达标信息 */
	public static final short CMD_COACH_GETSTUDENTREACHMARKINFO = 0X2208;

	/** 获取销量统计 */
	public static final short CMD_SALES_VOLUME_STASTICS = 0X2971;

}
