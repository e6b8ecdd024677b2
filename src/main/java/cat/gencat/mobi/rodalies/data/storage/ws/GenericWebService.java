/*
 * Lazily creates one OkHttpClient and two Retrofit instances and keeps them in static fields. One
 * Retrofit targets the maps server and converts JSON with Gson; the other targets the real-time
 * server and converts XML with Simple XML. Both share the same HTTP client, which has 10-second
 * connect and read timeouts. Each getter builds its object only on first use, so the base URL is
 * read from the first caller's Context and later Contexts are ignored.
 */
package cat.gencat.mobi.rodalies.data.storage.ws;

import android.content.Context;

import cat.gencat.mobi.rodalies.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class GenericWebService {
    private static GenericWebService genericWebService;
    /**
     * These fields are static, so every GenericWebService object sees the same cached clients.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofitRealTime;
    private static OkHttpClient okHttpClient;

    /**
     * Returns the one cached instance, creating it only on the first call.
     */
    public static GenericWebService newInstance(){
        if(null == genericWebService){
            genericWebService = new GenericWebService();
        }
        return genericWebService;
    }

    public Retrofit getRetrofit(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(context.getResources().getString(R.string.service_name_server_planols))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();
        }
        return retrofit;
    }

    public Retrofit getRetrofitRealTime(Context context) {
        if (retrofitRealTime == null) {
            retrofitRealTime = new Retrofit.Builder().baseUrl(context.getResources().getString(R.string.service_name_server_real_time))
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .client(getHttpClient())
                    .build();
        }
        return retrofitRealTime;
    }

    /**
     * The client is built once and reused, so both Retrofit instances share its connection pool
     * and timeouts.
     */
    private OkHttpClient getHttpClient(){
            if (okHttpClient == null){
                okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .build();
            }
        return okHttpClient;
    }
}
