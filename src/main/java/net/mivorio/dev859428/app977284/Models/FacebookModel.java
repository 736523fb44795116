/*
 * Plain holder for two placement strings, one banner and one interstitial, filled by the
 * constructor and read or replaced through matching getters and setters, with no checks on the
 * values.
 */
package net.mivorio.dev859428.app977284.Models;

public class FacebookModel
{
    private String bannerPlacement, interstitialPlacement;

    public FacebookModel(String bannerPlacement, String interstitialPlacement) {
        this.bannerPlacement = bannerPlacement;
        this.interstitialPlacement = interstitialPlacement;
    }

    public String getBannerPlacement() {
        return bannerPlacement;
    }

    public void setBannerPlacement(String bannerPlacement) {
        this.bannerPlacement = bannerPlacement;
    }

    public String getInterstitialPlacement() {
        return interstitialPlacement;
    }

    public void setInterstitialPlacement(String interstitialPlacement) {
        this.interstitialPlacement = interstitialPlacement;
    }
}
