// Stand-in for Play services' clearcut logger task held by zl; zl never schedules it, so it does nothing.
package com.google.android.gms.b;

final class zm
  implements Runnable
{
  zm(zl logger)
  {
  }

  @Override
  public void run()
  {
  }
}
