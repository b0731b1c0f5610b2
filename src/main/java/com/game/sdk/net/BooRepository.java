/*
 * Base for network repositories: a subclass supplies the base URL, and baseRetrofit builds a
 * Retrofit on one OkHttpClient per instance. The client first runs a header interceptor that
 * stamps every request with a timestamp, a random string, an MD5 signature, game and device
 * identifiers and the user's token. It then runs a body-level logging interceptor. Each logged
 * line is also scanned for a JSON body whose code is "-10"; when found, a NetErrorEvent is posted
 * on the main thread through EventBus. Field order matters, because both interceptors must exist
 * before the client field initializer runs.
 */
package com.game.sdk.net;

import android.os.Build;
import android.text.TextUtils;

import com.game.sdk.api.event.NetErrorEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.UiUtil;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BooRepository {

    private static final String BASE_URL = "";


    /**
     * 打印返回结果的数据，这里可以使用Logger
     */
    private final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.d("返回结果  UserInfoManager " + message);
            // Every logged line, including request lines and headers, goes through toastError, so
            // it must tolerate non-JSON text.
            toastError(message);
        }
    });

    /**
     * Despite its name, this only posts NetErrorEvent and logs the message. A line is first
     * filtered by containing "-10", then parsed as a JSON object. The event fires only when its
     * code field equals "-10", as in {"code":"-10","msg":"x"}. Lines that fail to parse or lack
     * code or msg throw JSONException, which is printed and swallowed, so nothing is emitted.
     */
    private void toastError(String message) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (message.contains("-10")) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("code").equals("-10")) {
                            String msg = jsonObject.getString("msg");
                            emitter.onNext(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        LogUtil.d("query11111-== getBoxLoginInfo   adID  " + msg);
                        // Posted on the main thread because of observeOn; the message text itself
                        // is not carried in the event.
                        EventBus.getDefault().post(new NetErrorEvent());

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 使用拦截器给BaseUrl设置通用字段，如手机类型Android IOS
     */
    private final Interceptor httpHeadInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();

            // Seconds since the epoch, sent as the timestamp header and mixed into the signature.
            long timestamp = System.currentTimeMillis() / 1000;
            // nextInt(20) yields 0 to 19, and % 11 maps that to 0 to 10, so the nonce ranges from
            // 10 to 20. For example, 15 % 11 = 4 gives 14. The nonce is not part of the signature.
            int randomNumber = new Random().nextInt(20) % 11 + 10;

            requestBuilder.addHeader("Nonce", randomNumber + "");


            String gameToken = PreferenceManager.getInstance().getAccessToken();
            String userName = PreferenceManager.getInstance().getUserName();

            String xhUserName = PreferenceManager.getInstance().getXHUserName();


            String randomStr = Md5Util.createRandomStr(12);

            // The signature input is timestamp + the 12-character random string + a fixed salt.
            // Md5Util.sortChars reorders it and the MD5 of the result is sent. The server can only
            // verify the signature by repeating these same steps with the timestamp and noncestr
            // headers.
            String signStr = timestamp + randomStr + "SIGN_SALT_PLACEHOLDER";
            String sortedSignStr = Md5Util.sortChars(signStr);

            String sign = Md5Util.md5(sortedSignStr);
            //添加公共请求参数
            requestBuilder.addHeader("timestamp", timestamp + "");
            requestBuilder.addHeader("noncestr", randomStr);
            requestBuilder.addHeader("sign", sign);
            requestBuilder.addHeader("brand", PreferenceManager.getInstance().getBrand());
            requestBuilder.addHeader("sdk-version", Constants.SDK_VERSION);
            requestBuilder.addHeader("appid", PreferenceManager.getInstance().getGameAppid());
            requestBuilder.addHeader("game-id", PreferenceManager.getInstance().getGameId());
            requestBuilder.addHeader("agent", PreferenceManager.getInstance().getGameChannel());
            requestBuilder.addHeader("device", "2");
            // MessageSdkHelper's cloud check takes priority; UiUtil.checkCloud is consulted only
            // when it is false. When neither reports a cloud environment, no source header is
            // added.
            if (MessageSdkHelper.isRunningOnCloud()) {
                requestBuilder.addHeader("source", "youshangyun");
            } else {
                if (UiUtil.checkCloud()) {
                    requestBuilder.addHeader("source", "suqiyun");
                }
            }
            requestBuilder.addHeader("game-version", PreferenceManager.getInstance().getGameAppversion());

            //开启验证情况
            if (Constants.isVerifyFalse) {
                requestBuilder.addHeader("captcha-randstr", Constants.captcharandstr);
                requestBuilder.addHeader("captcha-ticket", Constants.captchaticket);
            }


            String deviceID = PreferenceManager.getInstance().getSdkDeviceId();
            String oaid = PreferenceManager.getInstance().getSdkDeviceOaid();

            LogUtil.e("deviceID-----   " + deviceID + "   oaid---  " + oaid);

            // Identifier and session headers are added only when non-empty, so requests made
            // before login carry no token or username.
            if (!TextUtils.isEmpty(oaid)) {
                requestBuilder.addHeader("oaid", oaid);
            }
            if (!TextUtils.isEmpty(deviceID)) {

                // The SDK device id is sent under the header name imeil.
                requestBuilder.addHeader("imeil", deviceID);
            }

            requestBuilder.addHeader("deviceinfo", Build.MODEL);


            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getAndroidID())) {
                requestBuilder.addHeader("androidid", PreferenceManager.getInstance().getAndroidID());
            }


            if (!TextUtils.isEmpty(xhUserName)) {
                requestBuilder.addHeader("xh-username", xhUserName);
            }
            if (!TextUtils.isEmpty(gameToken)) {
                requestBuilder.addHeader("token", gameToken);
            }
            if (!TextUtils.isEmpty(userName)) {
                requestBuilder.addHeader("username", userName);
            }
            Request request = requestBuilder.build();
            // The caller receives the response of the rebuilt request, so the logging interceptor
            // added after this one sees these headers.
            return chain.proceed(request);
        }
    };

    /**
     * 使用OKHTTP，获取OkHttpClient
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(httpHeadInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();


    /**
     * Sets the shared logging interceptor to BODY, then builds a new Retrofit on this instance's
     * client each time it is called. Calls are scheduled on the io scheduler, and bodies are
     * converted with FastJson. A null getBaseUrl falls back to BASE_URL. Retrofit requires the
     * base URL to end with "/" for the relative paths in GameSDKApi to resolve.
     */
    protected Retrofit baseRetrofit() {

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(getBaseUrl() == null ? BASE_URL : getBaseUrl())
                .build();
    }

    /**
     * Implemented by subclasses; it is called up to twice per baseRetrofit call, so it should
     * return the same value each time.
     */
    protected abstract String getBaseUrl();

}
