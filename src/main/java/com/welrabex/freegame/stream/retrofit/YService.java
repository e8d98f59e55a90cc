/*
 * Retrofit GET whose type argument is the whole relative path; the options map becomes the query
 * string, and the response arrives as an RxJava Observable.
 */
package com.welrabex.freegame.stream.retrofit;

import com.welrabex.freegame.stream.module.ChannelPlaylistModule;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface YService {

    @GET("{type}")
    Observable<ChannelPlaylistModule> listChannelPlaylist(@Path("type") String type, @QueryMap Map<String, String> options);

}
