package com.norlavan.screenmirroring;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlavan.screenmirroring.databinding.ActivityWebMirroringBindingImpl;
import com.norlavan.screenmirroring.databinding.FragmentMainBindingImpl;
import com.norlavan.screenmirroring.databinding.FragmentNewMainBindingImpl;
import com.norlavan.screenmirroring.databinding.ItemConnBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this app's four binding layouts, by id and by their root's "layout/NAME_0" tag, to their
 * binding classes, and BR ids to names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] LAYOUT_NAMES = {"activity_web_mirroring", "fragment_main", "fragment_new_main", "item_conn"};
    private static final int[] LAYOUT_IDS = {R.layout.activity_web_mirroring, R.layout.fragment_main, R.layout.fragment_new_main, R.layout.item_conn};
    /** Indexed by BR id. */
    private static final String[] BR_NAMES = {"_all", "connectedClientsText", "pinText", "pinTitleColor", "pinTitleText",
            "pinVisibility", "resizeText", "resizeTextColor", "serverAddressColor", "serverAddressText", "streaming",
            "toggleButtonEnabled", "viewModel", "vm", "webmirror"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] != layoutId) {
                continue;
            }
            Object tag = view.getTag();
            if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0:
                    return new ActivityWebMirroringBindingImpl(component, view);
                case 1:
                    return new FragmentMainBindingImpl(component, view);
                case 2:
                    return new FragmentNewMainBindingImpl(component, view);
                default:
                    return new ItemConnBindingImpl(component, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // none of these layouts has a merge root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
                return LAYOUT_IDS[i];
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
