package com.zensazo.app.android.activities;

import android.app.Application;

import com.zensazo.app.android.Model.gameModal;

import java.util.ArrayList;

/**
 * Application class. Holds the game lists that several screens share.
 */
public class fetchArray extends Application {
    public ArrayList<gameModal> gamearray = new ArrayList<>();
    public ArrayList<gameModal> changeArray = new ArrayList<>();
    public ArrayList<gameModal> unchangeArray = new ArrayList<>();
    public ArrayList<String> gameidArray = new ArrayList<>();
}
