package com.zensazo.app.android.Model;

/**
 * Game 13's id, text and status (1 or 2), kept statically for its second screen.
 */
public class game13Modal {
    static String gameid, value1;
    static int status;

    public String getGameid() { return gameid; }
    public void setGameid(String gameid) { game13Modal.gameid = gameid; }
    public String getValue1() { return value1; }
    public void setValue1(String value1) { game13Modal.value1 = value1; }
    public int getStatus() { return status; }
    public void setStatus(int status) { game13Modal.status = status; }
}
