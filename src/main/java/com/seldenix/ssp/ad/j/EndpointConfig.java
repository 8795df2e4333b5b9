/*
 * Holds three fixed endpoint sets, each a statistics log URL and a backup base URL, and exposes
 * exactly one as activeConfig, chosen once when the class initializes.
 */
package com.seldenix.ssp.ad.j;

/**
 * 端点配置类 - 集中管理所有环境的URL配置
 */
public final class EndpointConfig {

    private static final EndpointConfig testConfig = new EndpointConfig(
            "",
            "http://jp.adsit.adserver.example/stat/adstat/adnlog",
            "http://de.adsit.adserver.example/"
    );

    private static final EndpointConfig preConfig = new EndpointConfig(
            "",
            "https://jp.adpre.adserver.example/stat/adstat/adnlog",
            "https://de.adpre.adserver.example/"
    );

    private static final EndpointConfig prodConfig = new EndpointConfig(
            "prod",
            "https://jp.ad.adserver.example/stat/adstat/adnlog",
            "https://de.ad.adserver.example/"
    );

    private final String environment;
    public final String statUrl;
    public final String backupUrl;

    private EndpointConfig(String environment, String statUrl, String backupUrl) {
        this.environment = environment;
        this.statUrl = statUrl;
        this.backupUrl = backupUrl;
    }

    /**
     * Callers read statUrl and backupUrl from here, so pointing this at testConfig or preConfig
     * switches every caller's endpoints together.
     */
    public static final EndpointConfig activeConfig = prodConfig;
}
