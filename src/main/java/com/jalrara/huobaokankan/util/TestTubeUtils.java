/*
 * Builds a KSTubeParam whose only setting is whether its title bar is shown.
 */
package com.jalrara.huobaokankan.util;

import com.kwad.sdk.api.tube.KSTubeParam;

public class TestTubeUtils {
    public static KSTubeParam getKSTubeParam(boolean showTitleBar) {
        KSTubeParam param = new KSTubeParam();
        param.setShowTitleBar(showTitleBar);
        return param;
    }
}
