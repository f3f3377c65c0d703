// Stand-in for Play services' clearcut extras serializer: length-prefixed k, then length-prefixed r.
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ba
{
  private ba()
  {
  }

  static byte[] a(LogEventParcelable.Extras extras)
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try
    {
      out.writeInt(extras.k.length);
      out.write(extras.k);
      out.writeInt(extras.r.length);
      out.write(extras.r);
      out.flush();
    }
    catch (IOException impossible)
    {
      throw new IllegalStateException(impossible);
    }
    return bytes.toByteArray();
  }
}
