// Stand-in for LibVLC's Android library (its native player can't run on the JVM): it plays nothing.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    public LibVLC(Context context) {
    }

    /**
     * Frees nothing here; LibVLC's release frees its native instance.
     */
    public void release() {
    }
}
