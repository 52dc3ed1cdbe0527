/* Replacement of the casting library's MediaPlayer capability: shows an image or plays media that
 * the device fetches from the given URL. */
package com.connectsdk.service.capability;

import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

public interface MediaPlayer {
    void displayImage(String url, String mimeType, String title, LaunchListener listener);

    void playMedia(String url, String mimeType, String title, LaunchListener listener);

    interface LaunchListener {
        void onSuccess(LaunchSession session);

        void onError(ServiceCommandError error);
    }
}
