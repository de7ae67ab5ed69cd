/*
 * Pairs a service pack id with its image URL; XUserInfo holds a list of these.
 */
package com.nrzs.data.xandroid.bean;

public class VIPBuyRotationvip {
    public int ServicePackId;
    public String ImageUrl;
}
