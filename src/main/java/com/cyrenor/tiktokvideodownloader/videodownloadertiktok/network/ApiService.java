/*
 * Declares a Retrofit endpoint that posts a video URL and its source as form fields, returning the
 * reply as a TiktokResult.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.network;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.model.TiktokResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

  /**
   * The path resolves against the Retrofit base URL, and no request is sent until the returned
   * Call is executed or enqueued.
   */
  @FormUrlEncoded
  @POST("api/tiktokurl/")
  Call<TiktokResult> getTiktokURL(
      @Field("video_url") String video_url,
      @Field("source_from") String source
  );

}
