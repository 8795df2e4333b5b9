// Stand-in for the WindMill (Sigmob) ads SDK: info about the ad being played.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }
}
