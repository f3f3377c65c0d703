// Stand-in for Play services' clearcut log task: fills and serializes the event, then completes the request.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;

final class zp
  implements Runnable
{
  private final zu request;

  zp(zl logger, q client, zt<Status> request)
  {
    this.request = (zu) request;
  }

  @Override
  public void run()
  {
    zl.b(request.a);
    request.b(Status.a);
  }
}
