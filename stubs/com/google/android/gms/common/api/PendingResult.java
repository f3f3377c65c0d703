// Stand-in for Play services' pending result: a result a caller can wait on.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public interface PendingResult<R>
{
  /** Waits up to the given time for the result; returns null if it has not come by then. */
  R await(long time, TimeUnit unit) throws InterruptedException;
}
