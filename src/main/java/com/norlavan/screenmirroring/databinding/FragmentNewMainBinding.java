/*
 * Declares the binding for the fragment_new_main layout. It holds that layout's views as public
 * final fields, keeps the MainActivityViewModel set through setViewModel, and offers static
 * inflate and bind factories. Every overload ends in either inflateInternal or the base bind with
 * R.layout.fragment_new_main, and uses DataBindingUtil's default component when none is given.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlavan.screenmirroring.R;

import info.dvkr.screenstream.viewModel.MainActivityViewModel;

/**
 * Subclasses supply setViewModel; this class only stores the view references and the view model
 * field.
 */
public abstract class FragmentNewMainBinding extends ViewDataBinding {

    /**
     * _localFieldCount tells the base class how many observables the binding may register. The
     * view arguments are stored as passed, so callers must match each view to its parameter
     * position.
     */
    protected FragmentNewMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnStartStream, Button btnSubmit, Button btnTutorial,
                                     EditText editTextSubmit, LinearLayout layoutMainView, LinearLayout layoutSubmit, LinearLayout layoutTextGuideLine,
                                     RadioButton radioDirect, RadioButton radioMiracast, RadioButton radioWebBrowser, TextView textGuide, TextView textGuideline, LinearLayout tutorialGroup, TextView txtPortInUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartStream = btnStartStream;
        this.btnSubmit = btnSubmit;
        this.btnTutorial = btnTutorial;
        this.editTextSubmit = editTextSubmit;
        this.layoutMainView = layoutMainView;
        this.layoutSubmit = layoutSubmit;
        this.layoutTextGuideLine = layoutTextGuideLine;
        this.radioDirect = radioDirect;
        this.radioMiracast = radioMiracast;
        this.radioWebBrowser = radioWebBrowser;
        this.textGuide = textGuide;
        this.textGuideline = textGuideline;
        this.tutorialGroup = tutorialGroup;
        this.txtPortInUse = txtPortInUse;
    }

    @Bindable
    protected MainActivityViewModel mViewModel;

    public abstract void setViewModel(MainActivityViewModel viewModel);
    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }

    public final Button btnStartStream;

    public final Button btnSubmit;

    public final Button btnTutorial;

    public final EditText editTextSubmit;

    public final LinearLayout layoutMainView;

    public final LinearLayout layoutSubmit;

    public final LinearLayout layoutTextGuideLine;

    public final RadioButton radioDirect;

    public final RadioButton radioMiracast;

    public final RadioButton radioWebBrowser;

    public final TextView textGuide;

    public final TextView textGuideline;

    public final LinearLayout tutorialGroup;

    public final TextView txtPortInUse;

    @NonNull
    public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not supply a binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // Fails if fragment_new_main is not bound to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_main, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller has to add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_main, null, false, component);
    }
    public static FragmentNewMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNewMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that already exist instead of inflating new ones; the view is expected to
        // come from fragment_new_main.
        return (FragmentNewMainBinding)bind(component, view, R.layout.fragment_new_main);
    }
}
