package com.renravel.osport.main;

/**
 * The server's URLs. They all start from the address in the system property "osport.server",
 * which defaults to the server's own.
 */
public class Global {

    public static String server() {
        return System.getProperty("osport.server", "http://203.0.113.10/api3");
    }

    public static String apiInit() {
        return server() + "/init";
    }

    public static String apiGetAllStatus() {
        return server() + "/allstatus";
    }

    public static String apiGetMedals() {
        return server() + "/medals";
    }

    public static String apiRegister(String token) {
        return server() + "/register/" + token;
    }
}
