/*
 * Holds SQL strings with ? placeholders for the city, city GPS and module tables, which other code
 * runs with bound arguments.
 */
package com.fentetro.laio.database;

/**
 * SQL语句
 * 
 */
public class SqlUtils
{
    
    /**
     * Takes four arguments in the order lat, lng, lat, lng. It returns rows whose summed latitude
     * and longitude differences are under 0.3, sorted nearest first by that sum, aaa.
     */
    public static String DistrictSql =
        "select laio_city.*,(abs(lat-?) + abs(lng-?)) as aaa from " + "laio_city_gps left join laio_city "
            + "on laio_city.id=laio_city_gps.CityId " + "where (abs(lat-?) + abs(lng-?))<0.3 "
            + "and laio_city.proid!=1 order by aaa";
    
    /**
     * 按名称查询城市
     */
    public static String DistrictSql1 = "select * from laio_city where MC=? ";
    
    /**
     * 模块是否已经显示
     */
    public static String ModuleIsShow = "select laio_module.* from laio_module " + "where laio_module.CodeNum=? "
        + "and laio_module.ModuleCode=? ";
    
    /**
     * 按编码查询城市的编码和名称
     */
    public static String AllProvieSql = "select laio_city.DM,laio_city.MC " + "from laio_city where DM like ? ";
    
}
