// Stand-in for Play services' default clock: the system clock.
package com.google.android.gms.common.util;

public class DefaultClock
  implements Clock
{
  @Override
  public long currentTimeMillis()
  {
    return System.currentTimeMillis();
  }
}
