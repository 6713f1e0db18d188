// Stand-in for LibVLC's Media: it keeps the address and the hardware-decoding flag it is given.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;
    private boolean hwDecoderEnabled;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /**
     * The force argument is ignored here, unlike in LibVLC.
     */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public Uri getUri() {
        return uri;
    }

    // Read-out of the stand-in: the flag that setHWDecoderEnabled got.
    public boolean isHWDecoderEnabled() {
        return hwDecoderEnabled;
    }
}
