package com.zensazo.app.android.Model;

/**
 * Rating and help texts of the last game. Kept statically: one screen sets them on a new
 * instance and the next screen reads them from another.
 */
public class ratingModal {
    static String content_help, rate_text, ratecount, status_share, viewcontent;

    public String getContent_help() { return content_help; }
    public void setContent_help(String content_help) { ratingModal.content_help = content_help; }
    public String getRate_text() { return rate_text; }
    public void setRate_text(String rate_text) { ratingModal.rate_text = rate_text; }
    public String getRatecount() { return ratecount; }
    public void setRatecount(String ratecount) { ratingModal.ratecount = ratecount; }
    public String getStatus_share() { return status_share; }
    public void setStatus_share(String status_share) { ratingModal.status_share = status_share; }
    public String getViewcontent() { return viewcontent; }
    public void setViewcontent(String viewcontent) { ratingModal.viewcontent = viewcontent; }
}
