// Stand-in for Play services' clock interface.
package com.google.android.gms.common.util;

public interface c_2
{
  /** Current time in milliseconds. */
  long a();
}
