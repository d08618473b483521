package com.lanvevik.plugin.adapter.support.network.monitor;

import java.io.IOException;

/**
 * 无网络连接
 */
public class NoNetworkException extends IOException {

}
