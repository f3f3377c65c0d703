/*
 * Retrofit description of the ad-info request: a GET of getAds/<packageName>.json under
 * AdManager's base URL, with the reply turned into AdInfo by the Gson converter set up there.
 */
package com.norlelor.xpromo;

import com.norlelor.xpromo.model.AdInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdService {
    @GET("getAds/{packageName}.json")
    Call<AdInfo> fetchAdInfo(@Path("packageName") String packageName);
}
