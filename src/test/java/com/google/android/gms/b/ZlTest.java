/*
 * Two tests pass zl().a a LogEventParcelable whose j and k lambdas return byte arrays, then wait
 * on the PendingResult it returns and compare the event's i_2.k, i_2.r and c with fixed arrays.
 * The waitFor helper bounds each wait to five seconds.
 */
package com.google.android.gms.b;

import static org.junit.Assert.*;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ZlTest
{
  private static Status waitFor(PendingResult<Status> result) throws InterruptedException
  {
    // The tests treat a null from await as not completed in time, and the next line turns that
    // into a failure with a message.
    Status status = result.await(5, TimeUnit.SECONDS);
    assertNotNull("result never completed", status);
    return status;
  }

  @Test
  public void logReturnsAtOnceThenFillsSerializesAndSucceeds() throws Exception
  {
    // The latch holds the j lambda until countDown, so the null expected within 50 ms can only
    // come back if a() has returned while j is still blocked.
    CountDownLatch release = new CountDownLatch(1);
    LogEventParcelable event = new LogEventParcelable();
    event.j = () -> {
      // The lambda cannot throw the checked InterruptedException, so it is wrapped in a
      // RuntimeException.
      try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
      return new byte[] {1, 2};
    };
    event.k = () -> new byte[] {3};

    PendingResult<Status> result = new zl().a(new GoogleApiClient(), event);
    assertNull("work ran before a() returned", result.await(50, TimeUnit.MILLISECONDS));
    release.countDown();

    assertTrue(waitFor(result).isSuccess());
    assertArrayEquals(new byte[] {1, 2}, event.i_2.k);
    assertArrayEquals(new byte[] {3}, event.i_2.r);
    assertArrayEquals(new byte[] {0, 0, 0, 2, 1, 2, 0, 0, 0, 1, 3}, event.c);
  }

  @Test
  public void fieldsAlreadySetAreKept() throws Exception
  {
    LogEventParcelable event = new LogEventParcelable();
    // i_2.k is filled in beforehand, so the test can check that it keeps {9} even though j would
    // give {1}.
    event.i_2.k = new byte[] {9};
    event.j = () -> new byte[] {1};
    event.k = () -> new byte[] {3};

    assertTrue(waitFor(new zl().a(new GoogleApiClient(), event)).isSuccess());
    assertArrayEquals(new byte[] {9}, event.i_2.k);
    assertArrayEquals(new byte[] {3}, event.i_2.r);
    assertArrayEquals(new byte[] {0, 0, 0, 1, 9, 0, 0, 0, 1, 3}, event.c);
  }
}
