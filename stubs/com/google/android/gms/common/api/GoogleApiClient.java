// Stand-in for Play services' api client: callers pass one to the logger; it holds nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient
{
}
