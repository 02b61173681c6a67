package com.torritor.sy.sdk.core.http;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands a 2xx answer's body to onResponse(T). An HTTP error, an empty body, or an exception thrown
 * by onResponse(T) goes to onFailure, whose base only logs it.
 */
public abstract class EntityCallback<T> implements Callback<T> {

    public abstract void onResponse(T response) throws Exception;

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            onResponse(body);
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("sy-http", "request failed: " + call.request().url(), t);
    }
}
