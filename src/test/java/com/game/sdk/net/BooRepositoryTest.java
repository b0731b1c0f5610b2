/*
 * Sends real Retrofit calls, built from UserInfoManager's baseRetrofit, to a MockWebServer. It
 * pins down the common headers BooRepository adds, their signature, which optional headers appear,
 * and how bodies convert. A second test registers on EventBus to check that a code -10 reply
 * becomes exactly one NetErrorEvent, delivered on the main thread. The static state touched here
 * (SERVER_URL, persist, isVerifyFalse, the cloud system property and EventBus registration) is set
 * inside tests and reset in tearDown, so test order does not matter.
 */
package com.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.game.sdk.api.GameSDKApi;
import com.game.sdk.api.event.NetErrorEvent;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.login.LoginBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.stub.Host;
import com.game.sdk.utils.PreferenceManager;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BooRepositoryTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private final PreferenceManager settings = PreferenceManager.getInstance();
    /**
     * Copy-on-write because the subscriber adds from the main thread while the test thread reads
     * the size.
     */
    private final List<Thread> netErrorThreads = new CopyOnWriteArrayList<>();
    private GameSDKApi api;

    @Before
    public void setUp() {
        // The base URL must point at this server before baseRetrofit builds the proxy. clearAllKey
        // wipes stored brand, ids and token, so the first request sees only default headers.
        Constants.SERVER_URL = server.url("/").toString();
        settings.clearAllKey();
        api = UserInfoManager.getInstance().baseRetrofit().create(GameSDKApi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty(MessageSdkHelper.RUNNING_ON_CLOUD);
        // Undoes static state so a later test does not inherit the persist source value or the
        // captcha headers.
        SDKApplication.persist = false;
        Constants.isVerifyFalse = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetError(NetErrorEvent event) {
        netErrorThreads.add(Thread.currentThread());
    }

    /**
     * Recomputes the signature independently: sort the characters of timestamp + noncestr + the
     * salt string, take the MD5, and print 32 lower-case hex digits. If the production recipe
     * changes, the sign assertions fail.
     */
    private static String sign(String timestamp, String noncestr) throws Exception {
        char[] chars = (timestamp + noncestr + "SIGN_SALT_PLACEHOLDER").toCharArray();
        Arrays.sort(chars);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(new String(chars).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void callsCarryTheSignedCommonHeadersAndConvertBodies() throws Exception {
        settings.setBrand("demo");
        settings.setGameAppid("app-1");
        settings.setGameId("g-1");
        settings.setGameChannel("ch-7");
        settings.setGameAppversion("3");
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        // gameBrand declares String, so the converter returns the body text unparsed.
        assertEquals("{\"code\":\"200\"}", api.gameBrand("demo").blockingFirst());
        RecordedRequest plain = server.takeRequest();
        // The brand travels both as a query parameter here and as the brand header checked below.
        assertEquals("/game/firstLoad?brand=demo", plain.getPath());
        String noncestr = plain.getHeader("noncestr");
        // Twelve letters or digits, which is what Md5Util.createRandomStr yields with length 12.
        assertTrue(noncestr.matches("[A-Za-z0-9]{12}"));
        assertEquals(sign(plain.getHeader("timestamp"), noncestr), plain.getHeader("sign"));
        assertEquals("demo", plain.getHeader("brand"));
        assertEquals(Constants.SDK_VERSION, plain.getHeader("sdk-version"));
        assertEquals("app-1", plain.getHeader("appid"));
        assertEquals("g-1", plain.getHeader("game-id"));
        assertEquals("ch-7", plain.getHeader("agent"));
        // device is expected as "2", and deviceinfo is expected as the platform's model name,
        // whatever the stored settings say.
        assertEquals("2", plain.getHeader("device"));
        assertEquals("3", plain.getHeader("game-version"));
        assertEquals(Build.MODEL, plain.getHeader("deviceinfo"));
        // With cleared settings and both flags off, these headers must be left out entirely rather
        // than sent empty.
        for (String absent : new String[]{"source", "oaid", "imeil", "androidid", "xh-username", "token",
                "username", "captcha-randstr", "captcha-ticket"}) {
            assertNull(absent, plain.getHeader(absent));
        }

        // Fills every optional source so that each conditional header is expected on the next
        // request.
        settings.setSdkDeviceOaid("oaid-1");
        settings.setSdkDeviceId("imei-1");
        settings.setAndroidID("aid-1");
        settings.setXHUserName("xh-1");
        settings.setAccessToken("tok-1");
        settings.setUserName("user-1");
        // With persist set, the source header takes its first value. The captcha headers appear
        // only because isVerifyFalse is now true.
        SDKApplication.persist = true;
        Constants.isVerifyFalse = true;
        Constants.captcharandstr = "rand-1";
        Constants.captchaticket = "ticket-1";
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"channel\":\"ch-7\"}}"));
        // getLensTypes declares JSONObject, so this reply goes through fastjson parsing rather
        // than coming back as text.
        JSONObject appInfo = api.getLensTypes(1, "ch-7", "2").blockingFirst();
        assertEquals("ch-7", appInfo.getJSONObject("data").getString("channel"));
        RecordedRequest stored = server.takeRequest();
        // Query parameters keep the order of the method's arguments: sex, channel, app_type.
        assertEquals("/app/appinfo?sex=1&channel=ch-7&app_type=2", stored.getPath());
        assertEquals("suqiyun", stored.getHeader("source"));
        assertEquals("oaid-1", stored.getHeader("oaid"));
        assertEquals("imei-1", stored.getHeader("imeil"));
        assertEquals("aid-1", stored.getHeader("androidid"));
        assertEquals("xh-1", stored.getHeader("xh-username"));
        assertEquals("tok-1", stored.getHeader("token"));
        assertEquals("user-1", stored.getHeader("username"));
        assertEquals("rand-1", stored.getHeader("captcha-randstr"));
        assertEquals("ticket-1", stored.getHeader("captcha-ticket"));

        // persist is still true here, yet source changes to another value. So the cloud property
        // takes precedence over persist.
        System.setProperty(MessageSdkHelper.RUNNING_ON_CLOUD, "true");
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        // An empty LoginBean must go out as a POST whose JSON body is exactly {}.
        api.getSmsCode(new LoginBean()).blockingFirst();
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertTrue(post.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{}", post.getBody().readUtf8());
        assertEquals("youshangyun", post.getHeader("source"));
    }

    @Test
    public void refusalPostsNetErrorEventOnTheMainThread() throws Exception {
        // Registered only in this test; tearDown unregisters it.
        EventBus.getDefault().register(this);
        // The first reply has code 200 and only a msg containing -10. It must not post an event,
        // which shows that the code field is checked, not the text.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"order-10\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"-10\",\"msg\":\"logged in elsewhere\"}"));
        api.gameBrand("demo").blockingFirst();
        api.gameBrand("demo").blockingFirst();
        // Waits for the single event expected from the second reply.
        assertTrue(Host.runUntil(() -> netErrorThreads.size() == 1));
        // Gives any stray second delivery time to arrive before the count is checked.
        Thread.sleep(200);
        Host.runUntil(() -> true);
        assertEquals(1, netErrorThreads.size());
        // Delivery must happen on the main looper's thread, not on the network thread that
        // received the reply.
        assertEquals(Looper.getMainLooper().getThread(), netErrorThreads.get(0));
    }
}
