/*
 * Adds no fields, so getJson serializes an object that has no fields of its own.
 */
package com.nrzs.data.xnkj.bean.request;

public class BannerRequestInfo extends XJBaseRequestInfo {
}
