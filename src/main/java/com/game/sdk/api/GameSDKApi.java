/*
 * Declares the HTTP endpoints the SDK calls for app info, login configuration, account, mobile and
 * invite-code login, SMS codes, password and real-name updates, messages, guild (xh) records, ads,
 * updates and activity switches. Each method maps to a path relative to a base URL and returns an
 * RxJava Observable. The return types match the RxJava2CallAdapterFactory and FastJson converter
 * that BooRepository.baseRetrofit configures. When built from that Retrofit, every call runs on
 * the io scheduler and passes through the shared header-signing interceptor. Endpoints typed
 * Observable<String> give the caller raw response text to parse itself, while bean-typed ones
 * arrive already converted.
 */
package com.game.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.AddXhSucessBean;
import com.game.sdk.api.bean.AgreenPricyBean;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.AuthMemberBean;
import com.game.sdk.api.bean.GameActivityStatus;
import com.game.sdk.api.bean.GameIsChangeBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginConfigBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.MembersReadBean;
import com.game.sdk.api.bean.SendMSgBean;
import com.game.sdk.api.bean.SuspensionBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.bean.UpdatePsSucessBean;
import com.game.sdk.api.bean.XhListBean;
import com.game.sdk.login.LoginBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Two methods share the path app/appinfo but send different queries. getSdkInfo sends only brand,
 * while getLensTypes sends sex, channel and app_type and expects a JSON object back. Because sex
 * is a primitive int it is always sent, even as 0. The String query values are nullable, and
 * Retrofit leaves a null query parameter out of the URL. Body-annotated parameters are serialized
 * by the converter factory, so their fields must be readable by it.
 */
public interface GameSDKApi {


    /**
     * 获取SDK信息
     */
    @GET("app/appinfo")
    Observable<String> getSdkInfo(@Query("brand") String brand);


    /**
     * 获取悬浮消息
     */
    @GET("msg/getSuspension")
    Observable<SuspensionBean> getSuspension();



    /**
     * 行会新增
     */
    @POST("xh/addXh")
    Observable<AddXhSucessBean> getAddXh(@Body AddXhBean body);

    /**
     * 行会信息列表
     */
    @GET("xh/getXhList")
    Observable<XhListBean> getXhList();

    /**
     * 上报spm
     */
    @GET("spm")
    Observable<String> spm(@Query("spm") String spm);


    /**
     * 获取登录配置
     */
    @GET("app/loginConfig")
    Observable<LoginConfigBean> getLoginConfig();

    /**
     * 获取游戏渠道信息
     */
    @GET("app/appinfo")
    Observable<JSONObject> getLensTypes(@Query("sex") int sex, @Query("channel") String channel, @Query("app_type") String app_type);


    /**
     * 注册协议配置
     */
    @GET("app/agreementConfig")
    Observable<AgreenPricyBean> getAgreementConfig(@Query("name") String name);

    /**
     * 注册账号
     */
    @POST("user/register")
    Observable<String> signRegister(@Body LoginAccountBean accountBean);

    /**
     * 注册账号登录
     */
    @POST("user/login")
    Observable<String> accountLogin(@Body LoginAccountBean accountBean);

    /**
     * 手机号验证码登录
     */
    @POST("user/mobileLogin")
    Observable<String> mobileLogin(@Body LoginMobileBean mobileBean);

    /**
     * 获取短信验证码接
     */
    @POST("sms/getSmsCode")
    Observable<String> getSmsCode(@Body LoginBean smsCodeBean);

    /**
     * 邀请码登录接口
     */
    @GET("xh/login")
    Observable<String> loginXh(@Query("xh_username") String xh_username, @Query("is_default") String is_default);

    /**
     * 修改密码
     */
    @POST("user/updatePassword")
    Observable<String> updatePassword(@Body UpdatePasswordBean passwordBean);

    /**
     * 实名认证接口
     */
    @POST("user/authentication")
    Observable<UpdatePsSucessBean> authentication(@Body AuthMemberBean memberBean);

    /**
     * 将消息设置成已读
     */
    @POST("msg/setMembersRead")
    Observable<SendMSgBean> setMembersRead(@Body MembersReadBean memberBean);


    /**
     * 游戏发送获取广告baoguang
     */
    @GET("game/gameAdvertList")
    Observable<String> gameAd(@Query("user_id") String user_id);

    /**
     * 获取广告是不是平台切换加速器
     */
    @GET("game/isChangeSpeedv")
    Observable<GameIsChangeBean> isChangeSpeedv();


    /**
     * 检测更新
     */
    @GET("game/detectionUpdate")
    Observable<String> getDetectionUpdate();


    /**
     * 获取礼包码
     */
    @GET("game/receiveAd")
    Observable<String> receiveAd(@Query("game_id") String game_id, @Query("username") String username);


    /**
     * 游戏名称是否存在（如果存在将返回加速器名称）
     */
    @GET("game/firstLoad")
    Observable<String> gameBrand(@Query("brand") String brand);


    /**
     * 获取活动开关配置
     */
    @GET("game/getActivityStatus")
    Observable<GameActivityStatus> getActivityStatus();


    /**
     * SDK远程调用物理设备登录
     */
    @POST("user/appLogin")
    Observable<String> getAppLogin(@Body AppLoginBean body);


    /**
     * 获取SDK例行用户是否绑定手机
     */
    @POST("user/isBindMobile")
    Observable<String> isBindMobile(@Body GameUserBean body);
}
