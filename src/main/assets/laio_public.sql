-- 基础数据库：PublicDBManager 首次打开时逐条执行（以分号分隔，-- 开头的行为注释）
-- 城市：Proid 0 直辖市，1 省，其余为所属省的 Id；Hot > 0 显示
create table laio_city(Id INTEGER PRIMARY KEY, DirName TEXT, DM TEXT, MC TEXT, Proid INTEGER, Hot INTEGER,
    Firstletter TEXT, Spell TEXT, IsDel INTEGER);
insert into laio_city values
(2, 'beijing', '110000', '北京市', 0, 1, 'B', 'beijing', 0),
(3, 'shanghai', '310000', '上海市', 0, 1, 'S', 'shanghai', 0),
(4, 'chongqing', '500000', '重庆市', 0, 1, 'C', 'chongqing', 0),
(10, 'sichuan', '510000', '四川省', 1, 1, 'S', 'sichuan', 0),
(11, 'chengdu', '510100', '成都市', 10, 1, 'C', 'chengdu', 0),
(12, 'mianyang', '510700', '绵阳市', 10, 1, 'M', 'mianyang', 0),
(20, 'guangdong', '440000', '广东省', 1, 1, 'G', 'guangdong', 0),
(21, 'guangzhou', '440100', '广州市', 20, 1, 'G', 'guangzhou', 0),
(22, 'shenzhen', '440300', '深圳市', 20, 1, 'S', 'shenzhen', 0);
create table laio_city_gps(CityId INTEGER, lat REAL, lng REAL);
insert into laio_city_gps values
(2, 39.90, 116.40), (3, 31.23, 121.47), (4, 29.56, 106.55), (11, 30.67, 104.06),
(12, 31.47, 104.68), (21, 23.13, 113.26), (22, 22.54, 114.06);
-- 区县：IsDel 0 正常
create table laio_district(Id INTEGER PRIMARY KEY, DM TEXT, MC TEXT, FirstLetter TEXT, Spell TEXT, IsDel INTEGER);
insert into laio_district values
(1, '510104', '锦江区', 'J', 'jinjiang', 0),
(2, '510105', '青羊区', 'Q', 'qingyang', 0),
(3, '510106', '金牛区', 'J', 'jinniu', 0),
(4, '510107', '武侯区', 'W', 'wuhou', 0),
(5, '510108', '成华区', 'C', 'chenghua', 0),
(6, '510112', '龙泉驿区', 'L', 'longquanyi', 0),
(7, '510113', '青白江区', 'Q', 'qingbaijiang', 0),
(8, '510114', '新都区', 'X', 'xindu', 0),
(9, '510115', '温江区', 'W', 'wenjiang', 0),
(10, '510116', '双流区', 'S', 'shuangliu', 0),
(11, '510117', '郫都区', 'P', 'pidu', 0),
(12, '510703', '涪城区', 'F', 'fucheng', 0),
(13, '510704', '游仙区', 'Y', 'youxian', 0),
(14, '510705', '安州区', 'A', 'anzhou', 0),
(15, '110101', '东城区', 'D', 'dongcheng', 0),
(16, '110102', '西城区', 'X', 'xicheng', 0),
(17, '110105', '朝阳区', 'C', 'chaoyang', 0),
(18, '110106', '丰台区', 'F', 'fengtai', 0),
(19, '110108', '海淀区', 'H', 'haidian', 0),
(20, '310101', '黄浦区', 'H', 'huangpu', 0),
(21, '310104', '徐汇区', 'X', 'xuhui', 0),
(22, '310105', '长宁区', 'C', 'changning', 0),
(23, '310106', '静安区', 'J', 'jingan', 0),
(24, '310115', '浦东新区', 'P', 'pudongxinqu', 0),
(25, '500103', '渝中区', 'Y', 'yuzhong', 0),
(26, '500105', '江北区', 'J', 'jiangbei', 0),
(27, '500106', '沙坪坝区', 'S', 'shapingba', 0),
(28, '500107', '九龙坡区', 'J', 'jiulongpo', 0),
(29, '440103', '荔湾区', 'L', 'liwan', 0),
(30, '440104', '越秀区', 'Y', 'yuexiu', 0),
(31, '440106', '天河区', 'T', 'tianhe', 0),
(32, '440111', '白云区', 'B', 'baiyun', 0),
(33, '440303', '罗湖区', 'L', 'luohu', 0),
(34, '440304', '福田区', 'F', 'futian', 0),
(35, '440305', '南山区', 'N', 'nanshan', 0),
(36, '440306', '宝安区', 'B', 'baoan', 0);
-- 准驾车型
create table laio_cartype(Id INTEGER PRIMARY KEY, DM TEXT, MC TEXT);
insert into laio_cartype values
(1, 'A1', '大型客车'), (2, 'A2', '牵引车'), (3, 'A3', '城市公交车'), (4, 'B1', '中型客车'),
(5, 'B2', '大型货车'), (6, 'C1', '小型汽车'), (7, 'C2', '小型自动挡汽车'), (8, 'C3', '低速载货汽车'),
(9, 'C4', '三轮汽车'), (10, 'D', '普通三轮摩托车'), (11, 'E', '普通二轮摩托车'), (12, 'F', '轻便摩托车');
-- 教学车型
create table laio_carmodel(Id INTEGER PRIMARY KEY, DM TEXT, MC TEXT);
insert into laio_carmodel values
(1, '1', '手动挡三厢轿车'), (2, '2', '手动挡两厢轿车'), (3, '3', '自动挡轿车'), (4, '4', '客车'), (5, '5', '货车');
-- 考试科目及科目项目
create table laio_testsub(Id INTEGER PRIMARY KEY, MC TEXT);
insert into laio_testsub values (1, '科目一'), (2, '科目二'), (3, '科目三'), (4, '科目四');
create table laio_testsub_info(Id INTEGER PRIMARY KEY, Item TEXT);
insert into laio_testsub_info values
(1, '理论学习'), (2, '模拟考试'), (3, '倒车入库'), (4, '侧方停车'), (5, '坡道定点停车和起步'),
(6, '直角转弯'), (7, '曲线行驶'), (8, '道路驾驶'), (9, '安全文明驾驶常识');
-- 模块显示配置：IsShow 1 显示，IsDel 1 正常；“我的”页按顺序读：分享、分享收益
create table laio_module(Id INTEGER PRIMARY KEY, CodeNum INTEGER, ModuleCode TEXT, IsShow INTEGER, IsDel INTEGER);
insert into laio_module values (1, 1, '分享有礼', 1, 1), (2, 1, '分享收益', 1, 1);
