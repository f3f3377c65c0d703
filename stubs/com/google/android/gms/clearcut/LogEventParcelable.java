// Stand-in for Play services' clearcut log event: extras providers j and k, extras i_2, serialized extras c.
package com.google.android.gms.clearcut;

public class LogEventParcelable
{
  /** Supplies the bytes of one extra field. */
  public interface Provider
  {
    byte[] a();
  }

  /** The event's extra fields, empty until filled. */
  public static class Extras
  {
    public byte[] k = new byte[0];
    public byte[] r = new byte[0];
  }

  public Provider j;
  public Provider k;
  public final Extras i_2 = new Extras();
  public byte[] c = new byte[0];
}
