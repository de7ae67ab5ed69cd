/*
 * Reads the ad lists off the current session's user info and splits the banner list into matching
 * image and title lists for a banner view; every getter falls back to null or an empty list when
 * no user is logged in.
 */
package app.dao;

import com.nrzs.data.xandroid.bean.XAdInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;

import java.util.ArrayList;

/**
 * The banner, welcome and pop ads of the logged-in user's data.
 */
public enum AdManager {
    INSTANCE;

    public ArrayList<XAdInfo> getBannerAd() {
        XUserInfo user = UserSession.INSTANCE.getUserInfo();
        return user == null ? null : user.BannerAdList;
    }

    /** The banner ads' images, in the banner's order. */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // getBannerAd is read afresh on each call, so a missing user or list gives an empty list,
        // never null; both lists have the same length, and index i of each belongs to the same ad.
        if (getBannerAd() != null) {
            for (XAdInfo ad : getBannerAd()) {
                urls.add(ad.ResUrl);
            }
        }
        return urls;
    }

    /** The banner ads' titles, in the banner's order. */
    public ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (getBannerAd() != null) {
            for (XAdInfo ad : getBannerAd()) {
                titles.add(ad.Title);
            }
        }
        return titles;
    }

    public ArrayList<XAdInfo> getWelcomeListAd() {
        XUserInfo user = UserSession.INSTANCE.getUserInfo();
        return user == null ? null : user.WelcomeAdList;
    }

    /** The first pop ad, or null. */
    public XAdInfo getPopAd() {
        XUserInfo user = UserSession.INSTANCE.getUserInfo();
        // Null when there is no user, no pop list or an empty one; entries after the first are
        // ignored.
        return user == null || user.PopAdList == null || user.PopAdList.isEmpty() ? null : user.PopAdList.get(0);
    }
}
