// Stand-in for Play services' clearcut thread factory: makes the shared executor's (daemon) threads.
package com.google.android.gms.b;

import java.util.concurrent.ThreadFactory;

final class zn
  implements ThreadFactory
{
  zn(zl logger)
  {
  }

  @Override
  public Thread newThread(Runnable task)
  {
    Thread thread = new Thread(task, "clearcut-logger");
    thread.setDaemon(true);
    return thread;
  }
}
