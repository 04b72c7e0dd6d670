package com.fentetro.laio.common;

/**
 * Backend settings: the TCP server that DataCenter connects to and the host of the web pages.
 * They point at this machine.
 */
public class ServerConfigall {
    public static String serverip = "127.0.0.1";
    public static int serverport = 9000;
    public static String WebHost = "http://127.0.0.1:9080";
    /**
     * Built from WebHost once, at class load. Changing WebHost later does not update it.
     */
    public static String Feekbackurl = WebHost + "/feedback.html";
}
