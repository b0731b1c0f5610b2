/*
 * A singleton repository that points the inherited BooRepository Retrofit set-up at the game
 * server and wraps the brand lookup. getBaseUrl reads Constants.SERVER_URL on every call rather
 * than keeping a copy, so tests can redirect it before building an API proxy. getBrandInfo creates
 * a GameSDKApi proxy and sends the stored brand. It moves delivery to the main thread and reduces
 * the reply to either success carrying the raw text or a plain failure for the GameBrandListener.
 */
package com.game.sdk.login;

import com.alibaba.fastjson.JSON;
import com.game.sdk.api.GameSDKApi;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.face.GameBrandListener;
import com.game.sdk.net.BooRepository;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UserInfoManager extends BooRepository {

    private static UserInfoManager instance;

    /**
     * Lazily creates the one shared instance. The method is synchronized so that two threads
     * racing on first use cannot build two repositories.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return Constants.SERVER_URL;
    }

    /**
     * 获取品牌信息: asks game/firstLoad with the stored brand and answers on the main thread,
     * onGetBrandSuccess with the reply's text when its code is "200", else onGetBrandFailed.
     */
    public void getBrandInfo(final GameBrandListener listener) {
        // A fresh proxy is built for each call. observeOn moves onNext and onError to the main
        // thread, so the listener may touch views directly.
        baseRetrofit().create(GameSDKApi.class)
                .gameBrand(PreferenceManager.getInstance().getBrand())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String brand) {
                        String code;
                        // The reply arrives as raw text. Malformed JSON throws, and text that
                        // parses to null makes getString throw. Both land in the catch as a null
                        // code instead of crashing the subscriber.
                        try {
                            code = JSON.parseObject(brand).getString("code");
                        } catch (RuntimeException e) {
                            code = null;
                        }
                        // Only the exact code "200" counts as success. For example, {"code":"400"}
                        // or a reply with no code (null) goes to onGetBrandFailed. On success the
                        // whole raw reply is handed on, not just its data.
                        if ("200".equals(code)) {
                            listener.onGetBrandSuccess(brand);
                        } else {
                            listener.onGetBrandFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and non-2xx replies end here. Sdk9917PlashActivityTest
                        // expects an HTTP 500 on firstLoad to end as init failure.
                        LogUtil.e("getBrandInfo " + e);
                        listener.onGetBrandFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
