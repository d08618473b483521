// Stand-in for the Baidu map SDK (no registry serves it): the map's window in screen pixels.
package com.baidu.mapapi.map;

public class WinRound {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
