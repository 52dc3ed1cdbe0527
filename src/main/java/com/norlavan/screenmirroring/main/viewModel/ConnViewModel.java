/*
 * Holds a client's address in an observable string, so a layout bound to it redraws whenever the
 * value is set.
 */
package com.norlavan.screenmirroring.main.viewModel;

import androidx.databinding.ObservableField;

/**
 * One connected client, shown by item_conn.
 */
public class ConnViewModel {
    public final ObservableField<String> connIp = new ObservableField<>();
}
