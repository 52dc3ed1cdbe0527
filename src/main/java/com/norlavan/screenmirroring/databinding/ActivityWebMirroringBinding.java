/*
 * Connects the activity_web_mirroring layout to typed view fields and one MainActivityViewModel
 * variable. The inflate and bind factories all pass that layout id to ViewDataBinding, which
 * builds the concrete binding. The five view fields are assigned once in the constructor. A
 * subclass supplies setViewModel, which decides how the model is observed.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlavan.screenmirroring.R;

import info.dvkr.screenstream.viewModel.MainActivityViewModel;

public abstract class ActivityWebMirroringBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton btnStartStream;

  @NonNull
  public final ToggleButton btnTest;

  @NonNull
  public final LinearLayout layoutMainView;

  @NonNull
  public final RadioButton radioDirect;

  @NonNull
  public final RadioButton radioWebBrowser;

  /**
   * Written by the subclass's setViewModel and returned as-is by getViewModel; stays null until a
   * model is set.
   */
  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects this binding tracks; the
   * subclass passes 1, for the view model.
   */
  protected ActivityWebMirroringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton btnStartStream, ToggleButton btnTest, LinearLayout layoutMainView,
      RadioButton radioDirect, RadioButton radioWebBrowser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartStream = btnStartStream;
    this.btnTest = btnTest;
    this.layoutMainView = layoutMainView;
    this.radioDirect = radioDirect;
    this.radioWebBrowser = radioWebBrowser;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so the views reflect
   * it.
   */
  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebMirroringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebMirroringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only if attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ActivityWebMirroringBinding>inflateInternal(inflater, R.layout.activity_web_mirroring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebMirroringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebMirroringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityWebMirroringBinding>inflateInternal(inflater, R.layout.activity_web_mirroring, null, false, component);
  }

  public static ActivityWebMirroringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebMirroringBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_web_mirroring; the layout id tells the
    // base class which binding to create.
    return (ActivityWebMirroringBinding)bind(component, view, R.layout.activity_web_mirroring);
  }
}
