package com.zensazo.app.android.contants;

public class API {

    public static String url = "https://backend.example/safegaadi/api/";

    /**
     * Concatenated once at class load, so later reassigning url leaves this unchanged.
     */
    public static String register = url + "user/register";

    public static String game_url = url + "game/get";
}
