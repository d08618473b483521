/*
 * Concrete presentation adapter that overrides nothing and uses FlutterPresentationAdapter's
 * behavior with the given host adapter.
 */
package com.lanvevik.plugin.adapter.presentation;

import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;

public class DefaultPresentationAdapter extends FlutterPresentationAdapter {

    public DefaultPresentationAdapter(AbstractFlutterHostAdapter hostAdapter) {
        super(hostAdapter);
    }
}
