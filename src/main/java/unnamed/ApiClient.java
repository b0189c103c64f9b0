/*
 * Builds one shared Retrofit service over an OkHttp client and hands it out through getInstance.
 * The client's interceptor reads app_token from SpUtils on every request, not once at build time,
 * so a token saved after the client was created is still sent. When the stored token is empty, the
 * request goes out without the token header. getService and getApi return the same ApiService.
 */
package unnamed;

import android.text.TextUtils;

import com.ralteno.ddc.R;
import com.ralteno.ddc.base.Baseapplicton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client for the backend at the api_base_url string resource. Every request
 * carries the header token with the stored app_token, once the user has one.
 */
public class ApiClient {
    /**
     * volatile, so a thread that reads a non-null instance outside the lock also sees a fully
     * built client.
     */
    private static volatile ApiClient instance;

    private final ApiService service;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = SpUtils.getString("app_token", "");
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(Baseapplicton.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        // The first check skips the lock once the client exists. The second check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    public ApiService getApi() {
        return service;
    }
}
