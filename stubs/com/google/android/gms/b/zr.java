// Stand-in for Play services' clearcut logger callback type; zl only holds it.
package com.google.android.gms.b;

public interface zr
{
}
