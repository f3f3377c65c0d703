// Stand-in for Play services' clearcut logger interface: one call that logs an event.
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

public interface h
{
  u<Status> a(q client, LogEventParcelable event);
}
