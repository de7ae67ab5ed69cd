/*
 * Holds only a title; UserSession reads a list of these from preferences.
 */
package com.nrzs.data.xandroid.bean;

/** One entry of the camera's SDK menu. */
public class SDKMenuInfo {
    public String Title;
}
