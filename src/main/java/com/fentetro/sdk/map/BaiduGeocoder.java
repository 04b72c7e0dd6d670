/*
 * Turns a latitude and longitude into an address and nearby points of interest through the Baidu
 * reverse geocoding web service. reverse fills the key, signature and package fields on first use,
 * builds the request URL and passes it to a background ReverseTask. The task fetches the reply
 * with HttpTool, strips the callback wrapper, and parses the result into a GeoInfo with its GeoPoi
 * list. It then hands that GeoInfo to the listener in onPostExecute.
 */
package com.fentetro.sdk.map;

import android.content.Context;
import android.os.AsyncTask;

import com.fentetro.laio.common.Utils;
import com.fentetro.laio.config.Config;
import com.fentetro.sdk.network.HttpTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduGeocoder {
	/**
	 * These values are cached across calls; each one is loaded only while it is still null.
	 */
	String ak = null;
	String mcode = null;
	String packg = null;
	
	public void reverse(Context context, double lat, double lng , ResponseListener listener) {
		if (ak == null) {
			ak = Utils.getMetaValue(context, "com.baidu.lbsapi.API_KEY");
		}
		if (mcode == null) {
			mcode = Utils.getMetaValue(context, "sha1");
		}
		if (packg == null) {
			packg = Config.packageName;
		}
		
		String url = "http://api.map.baidu.com/geocoder/v2/?ak=" + ak
				+ "&mcode=" + mcode + ";" + packg
				+ "&callback=renderReverse&location=" + lat + "," + lng
				+ "&output=json&pois=1";
		
		// The URL and listener travel as untyped params and are cast back in doInBackground in
		// this order.
		new ReverseTask().execute(url, listener);
	}

	class ReverseTask extends AsyncTask<Object, Object, Object> {
		private String url;
		private ResponseListener listener;

		@Override
		protected Object doInBackground(Object... params) {
			url = (String) params[0];
			listener = (ResponseListener) params[1];
			return HttpTool.doGet(url, null);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			GeoInfo ji = new GeoInfo();
			try {
				String r = result.toString();
				// This keeps the text between the first '(' and the last ')', e.g.
				// renderReverse({...}) yields {...}.
				r = r.substring(r.indexOf("(") + 1, r.lastIndexOf(")"));
				JSONObject jo = new JSONObject(r).getJSONObject("result");
				JSONObject location =jo.getJSONObject("location");
				ji.setLat(location.getDouble("lat"));
				ji.setLng(location.getDouble("lng"));
				ji.setAddr(jo.getString("formatted_address"));
				JSONArray ja = jo.getJSONArray("pois");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject poi = ja.getJSONObject(i);
					JSONObject point = poi.getJSONObject("point");
					GeoPoi gp = new GeoPoi();
					// POI points come with x as longitude and y as latitude.
					gp.setLat(point.getDouble("y"));
					gp.setLng(point.getDouble("x"));
					gp.setAddr(poi.getString("addr"));
					gp.setName(poi.getString("name"));
					ji.addPois(gp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs even after a parse error, so the listener may get zero coordinates, a null
			// addr and only the POIs parsed before the error.
			listener.success(ji);
		}
	}
	
	public class GeoPoi {
		private String     addr;
		private double     lat;
		private double     lng;
		private String     name;
		public double getLat() {
			return lat;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public double getLng() {
			return lng;
		}
		public void setLng(double lng) {
			this.lng = lng;
		}
		public String getAddr() {
			return addr;
		}
		public void setAddr(String addr) {
			this.addr = addr;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}
	public class GeoInfo {
		/**
		 * The list starts empty so that addPois can append without a null check.
		 */
		private List<GeoPoi> pois = new ArrayList<GeoPoi>();
		private double       lat;
		private double       lng;
		private String       addr;
		public List<GeoPoi> getPois() {
			return pois;
		}
		public void setPois(List<GeoPoi> pois) {
			this.pois = pois;
		}
		public void addPois (GeoPoi gp) {
			this.pois.add(gp);
		}
		public double getLat() {
			return lat;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public double getLng() {
			return lng;
		}
		public void setLng(double lng) {
			this.lng = lng;
		}
		public String getAddr() {
			return addr;
		}
		public void setAddr(String addr) {
			this.addr = addr;
		}
	}
	
	/**
	 * The listener receives a GeoInfo typed as Object, which callers cast.
	 */
	public interface ResponseListener {
		public void success(Object obj);
	}

	
}
