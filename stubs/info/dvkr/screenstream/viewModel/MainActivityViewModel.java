/* Replacement of the outside streaming app's MainActivityViewModel (not served here): an observable
 * view model with the bindable properties that the web-mirroring and new-main bindings read; each
 * setter notifies with its BR id, so a change reaches the views. */
package info.dvkr.screenstream.viewModel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.norlavan.screenmirroring.BR;

public class MainActivityViewModel extends BaseObservable {
    private boolean streaming;
    private String serverAddressText;
    private int serverAddressColor;
    private String pinTitleText;
    private int pinTitleColor;
    private String pinText;
    private int pinVisibility;
    private boolean toggleButtonEnabled;
    private String resizeText;
    private int resizeTextColor;
    private String connectedClientsText;
    private boolean webmirror;

    @Bindable
    public boolean isStreaming() {
        return streaming;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
        notifyPropertyChanged(BR.streaming);
    }

    @Bindable
    public String getServerAddressText() {
        return serverAddressText;
    }

    public void setServerAddressText(String serverAddressText) {
        this.serverAddressText = serverAddressText;
        notifyPropertyChanged(BR.serverAddressText);
    }

    @Bindable
    public int getServerAddressColor() {
        return serverAddressColor;
    }

    public void setServerAddressColor(int serverAddressColor) {
        this.serverAddressColor = serverAddressColor;
        notifyPropertyChanged(BR.serverAddressColor);
    }

    @Bindable
    public String getPinTitleText() {
        return pinTitleText;
    }

    public void setPinTitleText(String pinTitleText) {
        this.pinTitleText = pinTitleText;
        notifyPropertyChanged(BR.pinTitleText);
    }

    @Bindable
    public int getPinTitleColor() {
        return pinTitleColor;
    }

    public void setPinTitleColor(int pinTitleColor) {
        this.pinTitleColor = pinTitleColor;
        notifyPropertyChanged(BR.pinTitleColor);
    }

    @Bindable
    public String getPinText() {
        return pinText;
    }

    public void setPinText(String pinText) {
        this.pinText = pinText;
        notifyPropertyChanged(BR.pinText);
    }

    @Bindable
    public int getPinVisibility() {
        return pinVisibility;
    }

    public void setPinVisibility(int pinVisibility) {
        this.pinVisibility = pinVisibility;
        notifyPropertyChanged(BR.pinVisibility);
    }

    @Bindable
    public boolean getToggleButtonEnabled() {
        return toggleButtonEnabled;
    }

    public void setToggleButtonEnabled(boolean toggleButtonEnabled) {
        this.toggleButtonEnabled = toggleButtonEnabled;
        notifyPropertyChanged(BR.toggleButtonEnabled);
    }

    @Bindable
    public String getResizeText() {
        return resizeText;
    }

    public void setResizeText(String resizeText) {
        this.resizeText = resizeText;
        notifyPropertyChanged(BR.resizeText);
    }

    @Bindable
    public int getResizeTextColor() {
        return resizeTextColor;
    }

    public void setResizeTextColor(int resizeTextColor) {
        this.resizeTextColor = resizeTextColor;
        notifyPropertyChanged(BR.resizeTextColor);
    }

    @Bindable
    public String getConnectedClientsText() {
        return connectedClientsText;
    }

    public void setConnectedClientsText(String connectedClientsText) {
        this.connectedClientsText = connectedClientsText;
        notifyPropertyChanged(BR.connectedClientsText);
    }

    @Bindable
    public boolean isWebmirror() {
        return webmirror;
    }

    public void setWebmirror(boolean webmirror) {
        this.webmirror = webmirror;
        notifyPropertyChanged(BR.webmirror);
    }
}
