// Stand-in for the Baidu Location SDK (served by no registry): the callback through which
// LocationClient hands each location fix to the app.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
