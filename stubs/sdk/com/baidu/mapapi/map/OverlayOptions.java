// Stand-in for the map SDK's overlay options (a renderer that can't run here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
