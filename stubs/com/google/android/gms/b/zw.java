// Stand-in for Play services' clearcut request counter.
package com.google.android.gms.b;

import java.util.concurrent.atomic.AtomicLong;

final class zw
{
  private final AtomicLong count = new AtomicLong();

  void a()
  {
    count.incrementAndGet();
  }
}
