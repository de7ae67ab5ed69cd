/*
 * A banner entry that holds only a title string.
 */
package com.nrzs.data.xnkj.bean;

public class XJBannerInfo {
    public String Title;
}
