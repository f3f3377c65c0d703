// Stand-in for Play services' clearcut default logger callback.
package com.google.android.gms.b;

public class zs
  implements zr
{
}
