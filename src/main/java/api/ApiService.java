package api;

import model.AppConfig;
import model.AppListResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The config, promo and token servers' endpoints. Each server has its own base URL, and the
 * app id goes with every request.
 */
public interface ApiService {
    @GET("config.json")
    Call<AppConfig> request(@Query("app_id") String appId);

    @GET("apps.json")
    Call<AppListResponse> getApps(@Query("app_id") String appId);

    @GET("apps.json")
    Call<AppListResponse> fetchApps(@Query("app_id") String appId);

    @GET("register.json")
    Call<ResponseBody> register(@Query("app_id") String appId, @Query("token") String token);
}
