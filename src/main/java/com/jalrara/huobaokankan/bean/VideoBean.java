/*
 * Plain data holder with four public string fields and no behaviour.
 */
package com.jalrara.huobaokankan.bean;

public class VideoBean {
    public String id;
    public String title;
    public String cover;
    public String url;
}
