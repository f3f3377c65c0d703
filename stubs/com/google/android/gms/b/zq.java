// Stand-in for Play services' clearcut completion listener: told when a request completes; records nothing.
package com.google.android.gms.b;

import com.google.android.gms.common.api.PendingResult;

final class zq
{
  zq(zl logger)
  {
  }

  void a(PendingResult<?> completed)
  {
  }
}
