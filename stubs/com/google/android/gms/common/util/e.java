// Stand-in for Play services' default clock: the system clock.
package com.google.android.gms.common.util;

public class e
  implements c_2
{
  @Override
  public long a()
  {
    return System.currentTimeMillis();
  }
}
