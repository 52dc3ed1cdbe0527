/*
 * Keeps one fixed text string in LiveData, which every observer of getText receives.
 */
package com.norlavan.screenmirroring.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();

    public GalleryViewModel() {
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
