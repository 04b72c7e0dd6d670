/*
 * Sends request 5665 with a CityDM city code, and parses the reply with fastjson into a static
 * TaoCanList holding TaoCan entries and a RegDesc text. Three loaders pick CityDM differently.
 * loadData sends the default district code unchanged. loadSuccessDmData runs only when
 * Config.DIS_DATA is set, and prefers ConfigallStu.CurentDM when its first three digits match
 * those of DIS_DATA's code. loadFailDmData falls back to DefaultAreaDM when the default district
 * code is 0. setList replaces the shared taoCanList with the parsed reply.
 */
package com.fentetro.laio.model.sys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import java.util.ArrayList;
import java.util.List;

public class TaoCanList {

	/**
	 * Null until setList is first called; every reader shares this one instance.
	 */
	public static TaoCanList taoCanList=null;
	
    /**
     * Starts empty, so an instance without a parsed list still returns a non-null list.
     */
    private List<TaoCan> reglist = new ArrayList<TaoCan>();

    private String RegDesc;
    
    public static void loadData(IResponseListener act) {
        JSONObject jo = new JSONObject();
        // fastjson JSONObject; toString gives the request body.
        jo.put("CityDM",ConfigallStu.setandGetDefaultDistrictInfo.CityDM);
        DataLoadTask.getInstance().loadData((short) 5665, jo.toString(), act);
    }

    public static void loadSuccessDmData(IResponseListener act) {
    	// When DIS_DATA is null this method sends nothing at all.
    	if(com.fentetro.laio.config.Config.DIS_DATA!=null){
    		JSONObject jo = new JSONObject();
            // Default district code 0 is treated as unset.
            if(ConfigallStu.setandGetDefaultDistrictInfo.CityDM==0){
                if(com.fentetro.laio.config.Config.DIS_DATA==null){
                    jo.put("CityDM",Integer.parseInt(ConfigallStu.DefaultAreaDM));
                }else{
                    if (ConfigallStu.CurentDM == null) {
                        jo.put("CityDM",Integer.parseInt(com.fentetro.laio.config.Config.DIS_DATA.getDM()));
                    } else {
                            // Compares the first three characters of both codes. For example,
                            // DIS_DATA code "310100" with CurentDM 310115 gives "310" twice, so
                            // 310115 is sent; with CurentDM 320100 the parsed 310100 is sent. Both
                            // codes need at least three digits, or substring throws and nothing is
                            // sent.
                            String DM1= com.fentetro.laio.config.Config.DIS_DATA.getDM().substring(0, 3);
                            String DM2="";
                            DM2 =  Integer.toString(ConfigallStu.CurentDM);
                            String DM3 = DM2.substring(0, 3);
                            if (DM1.equals(DM3)) {
                                jo.put("CityDM",ConfigallStu.CurentDM);
                            } else {
                                jo.put("CityDM",Integer.parseInt(com.fentetro.laio.config.Config.DIS_DATA.getDM()));
                            }
                    }
                }
            }else{
                // With a non-zero default code, CurentDM is used only on the same three-digit
                // prefix; otherwise the default code is sent.
                if (ConfigallStu.CurentDM != null) {
                    String DM1= com.fentetro.laio.config.Config.DIS_DATA.getDM().substring(0, 3);
                    String DM2="";
                    DM2 =  Integer.toString(ConfigallStu.CurentDM);
                    String DM3 = DM2.substring(0, 3);
                    if (DM1.equals(DM3)) {
                        jo.put("CityDM",ConfigallStu.CurentDM);
                    } else {
                        jo.put("CityDM",ConfigallStu.setandGetDefaultDistrictInfo.CityDM);
                    }
                } else {
                    jo.put("CityDM",ConfigallStu.setandGetDefaultDistrictInfo.CityDM);
                }

            }

            	// Exactly one CityDM value reaches this single send, whichever branch set it.
            	DataLoadTask.getInstance().loadData((short) 5665, jo.toString(), act);

    	}
    }
    public static void loadFailDmData(IResponseListener act) {
        JSONObject jo = new JSONObject();
        if(ConfigallStu.setandGetDefaultDistrictInfo.CityDM==0){
            // DefaultAreaDM must parse as an int, or NumberFormatException propagates and no
            // request is sent.
            jo.put("CityDM",Integer.parseInt(ConfigallStu.DefaultAreaDM));
        }else{
            jo.put("CityDM",ConfigallStu.setandGetDefaultDistrictInfo.CityDM);
        }
        DataLoadTask.getInstance().loadData((short) 5665, jo.toString(), act);
    }
    public static void setList(String jsonStr){
    	// fastjson matches reply keys to properties by name, such as reglist and RegDesc.
    	taoCanList = JSON.parseObject(jsonStr,TaoCanList.class);
    }
    
    public List<TaoCan> getReglist() {
        return reglist;
    }


    public void setReglist(List<TaoCan> reglist) {
        this.reglist = reglist;
    }

    public String getRegDesc() {
        return RegDesc;
    }

    public void setRegDesc(String regDesc) {
        RegDesc = regDesc;
    }

    /**
     * One package entry from the reply's list. Fields are filled by name, and any key the reply
     * lacks stays null, including IsHot, since it is an Integer.
     */
    public static class TaoCan {
        private String Name;
        private String RegURL;
        private String IconURL;
        private String Price;
        private String SalePrice;
        private List<String> FeatureDesc;
        private Integer IsHot;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getRegURL() {
            return RegURL;
        }

        public void setRegURL(String regURL) {
            RegURL = regURL;
        }

        public String getIconURL() {
            return IconURL;
        }

        public void setIconURL(String iconURL) {
            IconURL = iconURL;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public List<String> getFeatureDesc() {
            return FeatureDesc;
        }

        public void setFeatureDesc(List<String> featureDesc) {
            FeatureDesc = featureDesc;
        }

        public Integer getIsHot() {
            return IsHot;
        }

        public void setIsHot(Integer isHot) {
            IsHot = isHot;
        }

    }

}
