/*
 * Serialises the map with fastjson; each key becomes a field of one JSON object.
 */
package com.fentetro.laio.common;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/** Request-parameter map to JSON text. */
public class JsonTools {

    public static String convertJsonData(Map<String, Object> params) {
        return JSON.toJSONString(params);
    }
}
