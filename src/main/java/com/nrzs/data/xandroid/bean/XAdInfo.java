/*
 * One advert: id, title, resource and jump URLs, and an int jump type.
 */
package com.nrzs.data.xandroid.bean;

public class XAdInfo {
    public int AdvertId;
    public String Title;
    public String ResUrl;
    public String JumpUrl;
    public int JumpType;
}
