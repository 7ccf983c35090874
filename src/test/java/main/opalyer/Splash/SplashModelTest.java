/*
 * Robolectric tests that run SplashModel and the DefaultHttp client against a local GameServer,
 * which each test starts fresh and stops afterwards. The purchase test must call getCfgInfo first,
 * because it loads the endpoint URLs from /cfg, and each later call uses values that the call
 * before it returned. The other tests check that a bad sign is refused, that an async error
 * reaches its listener, and that a GET is answered from the cache once the network is gone.
 */
package main.opalyer.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.orange.player.MyApplication;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.rbrs.utils.OrgConfigPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SplashModelTest {
    private static final String CHANNEL = "739209";
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        MyApplication.AppContext = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(MyApplication.AppContext.getContentResolver(), Settings.Secure.ANDROID_ID, "u1");
        // The server listens on a free port, so this URL changes with every test and has to be set
        // again each time.
        OrgConfigPath.orgBaseUrl = server.url("/cfg");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsChainAsBuyingChainsThem() {
        SplashModel model = new SplashModel();
        assertEquals("OK", model.getCfgInfo());
        assertEquals(server.url("/android_google_callback"), OrgConfigPath.PayCallback);
        String code = model.getCode("u1", CHANNEL);
        String[] ats = model.getUserATs(CHANNEL);
        // The stub server builds price and name from goods_num, so 6 gives "6.00" and "flower_6".
        String[] order = model.getGenerateOrder(code, ats[0], CHANNEL, ats[1], "6");
        assertNotNull(order[0]);
        assertEquals("6.00", order[1]);
        assertEquals("flower_6", order[2]);
        // Issued order ids end in a counter that starts at 1, so "CG0" is never issued; the
        // callback refuses it with status 0, and the model reports that as 2.
        assertEquals(1, model.sendServerNotify(code, ats[0], CHANNEL, ats[1], "u1", order[0], "GPA.1", 600, order[2]));
        assertEquals(2, model.sendServerNotify(code, ats[0], CHANNEL, ats[1], "u1", "CG0", "GPA.1", 600, order[2]));
    }

    @Test
    public void badSignIsRefusedAndAsyncErrorsReachTheListener() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "u1");
        params.put("sign", "bad");
        // With sign "bad" the server's signature check fails, and it answers {"status":0}.
        assertEquals(0, new DefaultHttp().createPostEncrypt().url(server.url("/get_code")).setParam(params).getResultSyn().status);

        // onSuccess completes with null, so a call that wrongly succeeds fails assertNotNull at
        // once instead of waiting; get throws TimeoutException if neither callback runs within 10
        // seconds.
        final CompletableFuture<Exception> error = new CompletableFuture<>();
        new DefaultHttp().createGet().url("not a url").executeGetS(new OrgWebOnListener<String>() {
            @Override
            public void onSuccess(String result) {
                error.complete(null);
            }

            @Override
            public void onError(Exception e) {
                error.complete(e);
            }
        });
        assertNotNull(error.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void getIsAnsweredFromTheCacheWhenTheNetworkIsDown() throws Exception {
        String url = server.url("/cfg?device=android");
        String online = new DefaultHttp().createGet().url(url).getResultSynBeString();
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Retries every 50 ms for up to 10 s and counts an exception as a miss, so a cache entry
        // written just after the first call still lets the test pass.
        long end = System.currentTimeMillis() + 10000;
        String offline = null;
        while (!online.equals(offline) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            try {
                offline = new DefaultHttp().createGet().url(url).getResultSynBeString();
            } catch (Exception notCachedYet) {
                offline = null;
            }
        }
        assertEquals(online, offline);
        assertTrue(online.contains("create_order"));
    }
}
