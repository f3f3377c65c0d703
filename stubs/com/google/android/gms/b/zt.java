// Stand-in for Play services' base pending result: completed once, waited on by callers, tells its listener.
package com.google.android.gms.b;

import com.google.android.gms.common.api.PendingResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract class zt<R>
  implements PendingResult<R>
{
  private final CountDownLatch done = new CountDownLatch(1);
  private volatile R result;
  private volatile zq listener;

  /** Attaches the listener told of completion. */
  void a(zq listener)
  {
    this.listener = listener;
  }

  /** Completes with the given result and tells the listener. */
  void b(R result)
  {
    this.result = result;
    done.countDown();
    listener.a(this);
  }

  @Override
  public R await(long time, TimeUnit unit) throws InterruptedException
  {
    return done.await(time, unit) ? result : null;
  }
}
