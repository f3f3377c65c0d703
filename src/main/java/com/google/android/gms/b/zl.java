/*
 * Implements the clearcut logging interface. The public a builds a request from the client and
 * event, hands it to a shared single-thread scheduled executor, and returns that same request as
 * the pending result. The executor is created lazily under a static lock, so every instance shares
 * one worker thread. The static b(LogEventParcelable) fills two event arrays from j and k when
 * they are empty, then stores the result of ba.a on event.c.
 */
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class zl
  implements com.google.android.gms.clearcut.h
{
  private static ScheduledExecutorService b;
  private static final Object a = new Object();
  static final zw c = new zw();
  /**
   * Two minutes in milliseconds (120000), used as the delay by the no-argument constructor.
   */
  private static final long d = TimeUnit.MILLISECONDS.convert(2L, TimeUnit.MINUTES);
  final Object g = new Object();
  private long h = 0L;
  private ScheduledFuture<?> j = null;
  GoogleApiClient k = null;
  private final Runnable l = new zm(this);
  final Clock e;
  private final long i;
  private final zr f;
  
  public zl()
  {
    this(new DefaultClock(), d, new zs());
  }
  
  public zl(Clock clock, long delay, zr callback)
  {
    this.e = clock;
    this.i = delay;
    this.f = callback;
  }
  
  /**
   * Queues the work on the shared executor and returns the same result object at once, so callers
   * hold a pending result before the work runs.
   */
  private PendingResult<Status> a(GoogleApiClient client, zt<Status> result)
  {
    b().execute(new zp(this, client, result));
    return result;
  }
  
  static long access$6600(zl logger)
  {
    return 0L;
  }
  
  private zu b(GoogleApiClient client, LogEventParcelable event)
  {
    c.a();
    zu request = new zu(event, client);
    request.a(new zq(this));
    return request;
  }
  
  /**
   * Creates the executor on first use; the static lock stops two threads from each creating one.
   */
  private ScheduledExecutorService b()
  {
    synchronized (a)
    {
      if (b == null) {
        b = Executors.newSingleThreadScheduledExecutor(new zn(this));
      }
    }
    return b;
  }
  
  /**
   * Fills k and r only while they are still empty, so values already set on the event are kept; c
   * is recomputed from i_2 on every call.
   */
  static void b(LogEventParcelable event)
  {
    if ((event.j != null) && (event.i_2.k.length == 0)) {
      event.i_2.k = event.j.a();
    }
    if ((event.k != null) && (event.i_2.r.length == 0)) {
      event.i_2.r = event.k.a();
    }
    event.c = ba.a(event.i_2);
  }
  
  @Override
  public PendingResult<Status> a(GoogleApiClient client, LogEventParcelable event)
  {
    return a(client, b(client, event));
  }
}
