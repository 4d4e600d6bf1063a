// Stand-in for Walle (com.meituan.android.walle:library), which no registry here serves.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /**
     * The channel written into the APK's signing block by the Walle packer, or null when the APK carries none.
     * This build writes no channel, so there is none to read.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
