// Stand-in for the Kuaishou content SDK: options for the tube (short-series) page.
package com.kwad.sdk.api.tube;

public class KSTubeParam {
    private boolean showTitleBar;

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }
}
