package com.galrato.app.wifipro.request.app;

public class AppConfig {
    /** The versions of the quiz and roulette pages, as their addresses name them. */
    public static String accVersion = "1.0.0";
    public static String spinVersion = "1.0.0";
    /** Set once the backend has taken the task update. */
    public static boolean isDT = false;
    /** The backend's base address: the system property backend.url, else this machine. */
    public static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8090/");
}
