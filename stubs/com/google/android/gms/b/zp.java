// Stand-in for Play services' clearcut log task: fills and serializes the event, then completes the request.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

final class zp
  implements Runnable
{
  private final zu request;

  zp(zl logger, GoogleApiClient client, zt<Status> request)
  {
    this.request = (zu) request;
  }

  @Override
  public void run()
  {
    zl.b(request.a);
    request.b(Status.RESULT_SUCCESS);
  }
}
