// Stand-in for Play services' clearcut logger interface: one call that logs an event.
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface h
{
  PendingResult<Status> a(GoogleApiClient client, LogEventParcelable event);
}
