/*
 * Plain holder for three strings, one per ad network, set through the constructor and then read or
 * replaced one at a time; nothing here parses, checks or combines them.
 */
package net.mivorio.dev859428.app977284.Models;

public class ActiveAdsModel
{
    private String admob, facebook, startapp;

    public ActiveAdsModel(String admob, String facebook, String startapp) {
        this.admob = admob;
        this.facebook = facebook;
        this.startapp = startapp;
    }

    /**
     * Despite the is prefix, each of the three readers returns the stored String unchanged, which
     * may be null if null was passed in.
     */
    public String isAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String isFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String isStartapp() {
        return startapp;
    }

    public void setStartapp(String startapp) {
        this.startapp = startapp;
    }
}
