/*
 * Declares the binding type for the item_conn layout, holding one bindable ConnViewModel in mVm
 * that is set through the abstract setVm and read through getVm. Every inflate and bind factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.item_conn. The non-deprecated
 * overloads pass DataBindingUtil's default component.
 */
package com.norlavan.screenmirroring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.main.viewModel.ConnViewModel;

public abstract class ItemConnBinding extends ViewDataBinding {
  /**
   * mVm is written by the subclass's setVm.
   */
  @Bindable
  protected ConnViewModel mVm;

  protected ItemConnBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ConnViewModel vm);

  @Nullable
  public ConnViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConnBinding>inflateInternal(inflater, R.layout.item_conn, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<ItemConnBinding>inflateInternal(inflater, R.layout.item_conn, null, false, component);
  }

  public static ItemConnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConnBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for the view; the cast assumes the view came
    // from item_conn.
    return (ItemConnBinding)bind(component, view, R.layout.item_conn);
  }
}
