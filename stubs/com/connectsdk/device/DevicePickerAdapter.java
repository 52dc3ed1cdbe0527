/* Replacement of the casting library's DevicePickerAdapter: lists devices by name, the model name
 * when the device gave none. */
package com.connectsdk.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DevicePickerAdapter extends ArrayAdapter<ConnectableDevice> {
    public DevicePickerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        ConnectableDevice device = getItem(position);
        view.setText(device.getFriendlyName() != null ? device.getFriendlyName() : device.getModelName());
        return view;
    }
}
