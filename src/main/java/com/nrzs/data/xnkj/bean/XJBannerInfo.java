package com.nrzs.data.xnkj.bean;

public class XJBannerInfo {
    public int Id;
    public String Title;
    public String ImageUrl;
    public String JumpUrl;
}
