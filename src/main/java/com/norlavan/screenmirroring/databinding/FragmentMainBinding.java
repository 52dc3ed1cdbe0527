package com.norlavan.screenmirroring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavan.screenmirroring.R;
import com.norlavan.screenmirroring.main.view.CustomModeView;
import com.norlavan.screenmirroring.main.viewModel.MainViewModel;

/**
 * Binding for the fragment_main layout: the views with ids as final fields, and the bindable
 * MainViewModel the layout reads from.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnServer;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnTutorial;

  @NonNull
  public final EditText editTextSubmit;

  @NonNull
  public final ImageView imgRefreshIp;

  @NonNull
  public final LinearLayout layoutTextGuideLine;

  @NonNull
  public final CustomModeView modeViewHotspot;

  @NonNull
  public final CustomModeView modeViewWifi;

  @NonNull
  public final RadioButton radioDirect;

  @NonNull
  public final RadioButton radioWebBrowser;

  @NonNull
  public final RecyclerView recyclerViewConn;

  @NonNull
  public final Space spaceCenter;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textGuideline;

  @NonNull
  public final LinearLayout tutorialGroup;

  @NonNull
  public final TextView tvLocalIp;

  @NonNull
  public final TextView tvLocalPort;

  @Bindable
  protected MainViewModel mVm;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecord, Button btnServer, Button btnSubmit, Button btnTutorial,
      EditText editTextSubmit, ImageView imgRefreshIp, LinearLayout layoutTextGuideLine,
      CustomModeView modeViewHotspot, CustomModeView modeViewWifi, RadioButton radioDirect,
      RadioButton radioWebBrowser, RecyclerView recyclerViewConn, Space spaceCenter,
      TextView textGuide, TextView textGuideline, LinearLayout tutorialGroup, TextView tvLocalIp,
      TextView tvLocalPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecord = btnRecord;
    this.btnServer = btnServer;
    this.btnSubmit = btnSubmit;
    this.btnTutorial = btnTutorial;
    this.editTextSubmit = editTextSubmit;
    this.imgRefreshIp = imgRefreshIp;
    this.layoutTextGuideLine = layoutTextGuideLine;
    this.modeViewHotspot = modeViewHotspot;
    this.modeViewWifi = modeViewWifi;
    this.radioDirect = radioDirect;
    this.radioWebBrowser = radioWebBrowser;
    this.recyclerViewConn = recyclerViewConn;
    this.spaceCenter = spaceCenter;
    this.textGuide = textGuide;
    this.textGuideline = textGuideline;
    this.tutorialGroup = tutorialGroup;
    this.tvLocalIp = tvLocalIp;
    this.tvLocalPort = tvLocalPort;
  }

  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
