/*
 * Adapter contract for starting and stopping location, on top of the base adapter.
 */
package com.lanvevik.plugin.adapter.locate;

import com.lanvevik.plugin.adapter.base.FlutterBaseAdapter;

public interface FlutterLocationAdapter extends FlutterBaseAdapter{
	void startlocation();
	void stoplocation();
}
