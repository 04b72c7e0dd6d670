/*
 * Opens a read-only map centred on the coordinates the caller passes, with one marker for each
 * coach entry. The caller's extras are copied into the keys the base map screen reads, so the copy
 * must happen before super.onCreate. The markers are added after it, once the map exists.
 */
package com.fentetro.laio.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetro.laio.student.R;
import com.fentetro.sdk.map.BaiduMapActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教练地图：以"CenterLat"/"CenterLng"为中心，标出"jsBack"(4866 的返回)中的每位教练
 */
public class MapActivity extends BaiduMapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 交给地图界面的参数；只看不选，不显示确认和定位
        Intent i = getIntent();
        i.putExtra("lati", (Double) i.getSerializableExtra("CenterLat"));
        i.putExtra("longi", (Double) i.getSerializableExtra("CenterLng"));
        i.putExtra("title", i.getStringExtra("Title"));
        i.putExtra("enable", false);
        super.onCreate(savedInstanceState);
        try {
            // Each entry of the info array needs Lat and Lng. A bad or missing field ends the loop
            // at that entry, and any markers already added stay on the map.
            JSONArray ja = new JSONObject(i.getStringExtra("jsBack")).getJSONArray("info");
            for (int n = 0; n < ja.length(); n++) {
                JSONObject js = ja.getJSONObject(n);
                addOverlay(js.getDouble("Lat"), js.getDouble("Lng"), R.drawable.baidu_marker2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
