// Stand-in for Play services' clearcut log request: the pending Status of logging one event.
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

final class zu
  extends zt<Status>
{
  final LogEventParcelable a;

  zu(LogEventParcelable event, GoogleApiClient client)
  {
    this.a = event;
  }
}
