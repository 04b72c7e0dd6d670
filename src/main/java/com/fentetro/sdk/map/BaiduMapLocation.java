/*
 * Declares an empty class with no fields or methods.
 */
package com.fentetro.sdk.map;

public class BaiduMapLocation {

}
