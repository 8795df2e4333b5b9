// Stand-in for the WindMill (Sigmob) ads SDK: reward granted at the end of a rewarded video.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final String transId;

    public WMRewardInfo(String transId) {
        this.transId = transId;
    }

    public String getTrans_id() {
        return transId;
    }
}
