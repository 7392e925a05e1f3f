package com.zensazo.app.android.contants;

public class API {

    public static String url = System.getProperty("api.url", "https://backend.example/safegaadi/api/");

    /**
     * Concatenated once at class load from url (which the api.url setting overrides), so later
     * reassigning url leaves this unchanged.
     */
    public static String register = url + "user/register";

    public static String game_url = url + "game/get";
}
