// Stand-in for Play services' api Status: a result code, 0 meaning success.
package com.google.android.gms.common.api;

public final class Status
{
  public static final Status RESULT_SUCCESS = new Status(0);

  private final int code;

  private Status(int code)
  {
    this.code = code;
  }

  public boolean isSuccess()
  {
    return code == 0;
  }
}
