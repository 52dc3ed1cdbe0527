/* Replacement of the casting library's Launcher capability: starts YouTube on the device. */
package com.connectsdk.service.capability;

public interface Launcher {
    void launchYouTube(String contentId, MediaPlayer.LaunchListener listener);
}
