/*
 * Writes a battery level and charging flag into a nested "device" then "battery" Bundle inside the
 * root Bundle given to writeTo.
 */
package unnamed;

import android.os.Bundle;

public final class BatteryStateBundler implements BundleWriter {
  public final double batteryLevel;
  public final boolean charging;

  public BatteryStateBundler(double batteryLevel, boolean charging) {
    this.batteryLevel = batteryLevel;
    this.charging = charging;
  }

  @Override
  public final void writeTo(Object o) {
    Bundle root = (Bundle) o;
    Bundle bundle = AudioUtil2.getBundleOrEmpty("device", root);
    // Putting the child back ensures later writes reach root even when the lookup produced a new
    // Bundle.
    root.putBundle("device", bundle);
    Bundle bundle2 = AudioUtil2.getBundleOrEmpty("battery", bundle);
    bundle.putBundle("battery", bundle2);
    bundle2.putBoolean("is_charging", charging);
    bundle2.putDouble("battery_level", batteryLevel);
  }
}
