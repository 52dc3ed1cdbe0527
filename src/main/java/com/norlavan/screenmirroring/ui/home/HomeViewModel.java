/*
 * Wraps one observable string for the activity's observers. setText uses setValue, so it must be
 * called on the main thread, and active observers receive the value synchronously.
 */
package com.norlavan.screenmirroring.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The activity's shared home state: the name of the Wi-Fi the device is on, set by MainActivity.
 */
public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> mText = new MutableLiveData<>();

    public LiveData<String> getText() {
        return mText;
    }

    public void setText(String text) {
        mText.setValue(text);
    }
}
