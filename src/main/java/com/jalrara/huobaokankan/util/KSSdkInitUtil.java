/*
 * Thin wrappers over the KsAdSDK library: one builds a scene builder for an ad position id, and
 * the other returns the SDK's load manager.
 */
package com.jalrara.huobaokankan.util;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class KSSdkInitUtil {
    public static KsScene.Builder createKSSceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }
}
