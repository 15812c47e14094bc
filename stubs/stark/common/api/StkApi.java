// Stands in for the stark SDK's resource API (SDK not served); StkResourceServer serves it locally.
package stark.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stark.common.basic.retrofit.IReqRetCallback;
import stark.common.bean.StkChildResourceBean;
import stark.common.bean.StkResourceBean;

/**
 * GET url?params on okhttp's worker, body {"code":0,"msg":"","data":[...]} parsed with Gson, the
 * result posted to the main thread. System property stk.api.host (e.g. http://127.0.0.1:8089)
 * replaces the https://api.example host.
 */
public class StkApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /** Body of every answer; code 0 means success. */
    private static class Resp<T> {
        int code;
        String msg;
        T data;
    }

    public static Map<String, Object> createParamMap(int page, int pageSize) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        return map;
    }

    public static void getChildTagResourceList(LifecycleOwner owner, String url, Map<String, Object> params,
                                               IReqRetCallback<List<StkChildResourceBean>> callback) {
        get(owner, url, params, StkChildResourceBean.class, callback);
    }

    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, Object> params,
                                          IReqRetCallback<List<StkResourceBean>> callback) {
        get(owner, url, params, StkResourceBean.class, callback);
    }

    private static <B> void get(LifecycleOwner owner, String url, Map<String, Object> params, Class<B> bean,
                                IReqRetCallback<List<B>> callback) {
        String host = System.getProperty("stk.api.host");
        if (host != null) {
            url = url.replace("https://api.example", host);
        }
        HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        Type type = TypeToken.getParameterized(Resp.class, TypeToken.getParameterized(List.class, bean).getType()).getType();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(ub.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                post(false, e.toString(), null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        post(false, "HTTP " + r.code(), null);
                        return;
                    }
                    Resp<List<B>> resp = GSON.fromJson(r.body().string(), type);
                    post(resp.code == 0, resp.msg, resp.code == 0 ? resp.data : null);
                } catch (IOException | RuntimeException e) {
                    post(false, e.toString(), null);
                }
            }

            private void post(boolean ok, String msg, List<B> data) {
                main.post(() -> callback.onResult(ok, msg, data));
            }
        });
    }
}
