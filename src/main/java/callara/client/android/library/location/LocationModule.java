/*
 * Returns the device's last known location, preferring the GPS provider and falling back to the
 * network provider. It returns null when neither location permission is granted.
 */
package callara.client.android.library.location;

import android.content.Context;
import android.location.*;
import callara.client.android.library.BaseApplication;
import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class LocationModule {

  public Location getClientLocation(boolean first, boolean second, boolean third) {
    Context context = BaseApplication.app;
    // Either fine or coarse permission is enough. Only when both are missing does it return early,
    // before LocationManager is touched.
    if (context.checkSelfPermission(ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
        && context.checkSelfPermission(ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
      return null;
    }
    LocationManager manager = context.getSystemService(LocationManager.class);
    Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    // Either provider may have no fix yet, and when both lack one the result is null as well.
    return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
  }
}
