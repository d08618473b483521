// Stand-in for the Baidu map SDK (no registry serves it): a cloud reverse geocode.
package com.baidu.mapapi.cloud;

public class CloudRgcResult extends BaseCloudSearchResult {
}
