// Stands in for SmartRefreshLayout's RefreshLayout: the refresh layout handed to its listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
