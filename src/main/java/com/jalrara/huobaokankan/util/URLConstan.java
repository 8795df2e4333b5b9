/*
 * Base addresses for the main API and the creator service, held in mutable static fields.
 */
package com.jalrara.huobaokankan.util;

public class URLConstan {
    public static String BASE_URL = "https://api.huobaokankan.example/";
    public static String BASE_CREATOR_URL = "https://creator.huobaokankan.example/";
}
