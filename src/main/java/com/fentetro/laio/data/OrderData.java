/*
 * Holds two integer fields, status and type, both zero by default.
 */
package com.fentetro.laio.data;

public class OrderData extends BaseData {

    public int status, type;

}
