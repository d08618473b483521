/*
 * Adds no methods to FlutterBaseAdapter, so implementers supply only the inherited contract.
 */
package com.lanvevik.plugin.adapter.cardview;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

public interface FlutterCardViewAdapter extends FlutterBaseAdapter {
}
