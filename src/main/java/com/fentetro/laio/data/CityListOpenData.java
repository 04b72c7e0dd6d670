/*
 * Reply data listing the cities where the service is open, each with its DM code and coordinates.
 * Both the outer class and CityListBean extend BaseData, so the whole object, list entries
 * included, can go through Java serialization. The accessors are plain getters and setters on the
 * fields of the same name.
 */
package com.fentetro.laio.data;

import java.util.List;

/**
 * Cities where the service is open; NoOpenURL is the page shown in any other city.
 */
public class CityListOpenData extends BaseData {
    private List<CityListBean> CityList;
    private String NoOpenURL;

    public List<CityListBean> getCityList() {
        return CityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        CityList = cityList;
    }

    public String getNoOpenURL() {
        return NoOpenURL;
    }

    public void setNoOpenURL(String noOpenURL) {
        NoOpenURL = noOpenURL;
    }

    public static class CityListBean extends BaseData {
        private String DM;
        private String MC;
        private double Lat;
        private double Lng;

        public String getDM() {
            return DM;
        }

        public void setDM(String DM) {
            this.DM = DM;
        }

        public String getMC() {
            return MC;
        }

        public void setMC(String MC) {
            this.MC = MC;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }
    }
}
