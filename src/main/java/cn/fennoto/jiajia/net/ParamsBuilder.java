/*
 * Collects request parameters into a map, then serialises them once with Gson into a JSON
 * RequestBody emitted by a single-item Observable. Calls chain in order: builder(), any number of
 * add calls, then create.
 */
package cn.fennoto.jiajia.net;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ParamsBuilder {
    private Map mMap = new HashMap();
    private RequestBody mBody;

    private ParamsBuilder() {
    }

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder add(@NonNull String key, @NonNull String value) {
        if (mMap == null) {
            throw new NullPointerException("map can't be null!");
        }
        mMap.put(key, value);
        return this;
    }

    public ParamsBuilder add(@NonNull String key, @NonNull int value) {
        if (mMap == null) {
            throw new NullPointerException("map can't be null");
        }
        mMap.put(key, value);
        return this;
    }

    public ParamsBuilder add(String key, Object obj) {
        mMap.put(key, obj);
        return this;
    }

    /**
     * The body is built on the first call and cached, so add calls made after create no longer
     * change what later create calls emit; an int value is boxed, so add("page", 1) gives
     * {"page":1}.
     */
    public Observable<RequestBody> create(){
        if (mBody == null) {
            mBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(mMap));
        }
        return Observable.just(mBody);
    }
}
