// Stand-in for Tencent VasDolly's channel reader: reads the channel from the installed APK's zip comment.
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null || !new File(info.sourceDir).isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(info.sourceDir)) {
            // Returns the whole trimmed comment as the channel. Real VasDolly also looks for a
            // channel in the v2 signing block.
            String comment = zip.getComment();
            if (comment == null || comment.trim().isEmpty()) {
                return null;
            }
            return comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
