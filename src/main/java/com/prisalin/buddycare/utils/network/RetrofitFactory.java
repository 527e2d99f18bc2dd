package com.prisalin.buddycare.utils.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prisalin.buddycare.model.exception.NoContentException;
import com.prisalin.buddycare.utils.undefined.DeviceInfoHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit per base URL, all sharing a single OkHttp client and Gson.
 * <p>When the system property {@code api.server} is set (for example http://127.0.0.1:8080/),
 * every request is sent to that server instead, with its path and query kept.</p>
 */
public class RetrofitFactory {

    private static final String SERVER_PROPERTY = "api.server";

    /**
     * volatile so the double-checked locking in getInstance hands out a fully built factory.
     */
    private static volatile RetrofitFactory instance;

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final OkHttpClient client;
    private final Gson gson;

    private RetrofitFactory(Context context) {
        // Read once, so every request carries the same User-Agent.
        String userAgent = DeviceInfoHelper.getUserAgent(context);
        // Interceptor order matters: the redirect and header are applied first, so noContent sees
        // the rewritten request and the final reply.
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(redirect(chain.request().url()))
                        .header("User-Agent", userAgent)
                        .build()))
                .addInterceptor(RetrofitFactory::noContent)
                .build();
        // Every wire field of the POJOs carries @Expose; Realm's own fields do not.
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    public static RetrofitFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton does not hold on to an
                    // activity.
                    instance = new RetrofitFactory(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two threads asking for the same base URL get the same Retrofit.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Scheme, host and port come from the {@code api.server} setting when it is set; the path
     * and query stay as the service wrote them.
     */
    private static HttpUrl redirect(HttpUrl url) {
        // Read on every request, so a change to the property applies without rebuilding the
        // client.
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty or unparsable value leaves the request unchanged. A path such as /v1/items
        // stays /v1/items on the new host.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) return url;
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /**
     * An HTTP 204 has no body to convert, so it fails the call with NoContentException, except
     * for methods that return the whole retrofit2.Response and read its status themselves.
     */
    private static Response noContent(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Every reply other than 204 passes through unchanged.
        if (response.code() != HttpURLConnection.HTTP_NO_CONTENT || wantsResponse(chain.request())) {
            return response;
        }
        // Closed before throwing, so the connection is released.
        response.close();
        throw new NoContentException(chain.request().method() + " " + chain.request().url().encodedPath());
    }

    private static boolean wantsResponse(Request request) {
        // Retrofit tags each request it makes with its Invocation. Requests without one are
        // treated as not wanting the Response.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) return false;
        Type type = invocation.method().getGenericReturnType();
        if (!(type instanceof ParameterizedType)) return false;
        // For example, Single<Response<Void>> gives Response<Void>, whose raw type is Response.
        Type inner = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (inner instanceof ParameterizedType) inner = ((ParameterizedType) inner).getRawType();
        return inner == retrofit2.Response.class;
    }
}
