// Stand-in for LibVLC's MediaPlayer: it decodes nothing, and keeps its media and whether it plays.
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer {
    private Media media;
    private boolean playing;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return new IVLCVout() {
            @Override
            public void setVideoView(SurfaceView surfaceView) {
            }

            @Override
            public void attachViews() {
            }
        };
    }

    public void setMedia(Media media) {
        this.media = media;
        playing = false;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        // Takes effect at once here; LibVLC starts playback asynchronously, so isPlaying there can
        // lag.
        playing = media != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        media = null;
        playing = false;
    }
}
