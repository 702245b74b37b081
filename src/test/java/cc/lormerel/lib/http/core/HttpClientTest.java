/*
 * Exercises HttpClient through XJApiManager against the cloud that TestEnv simulates: each test
 * logs a user in, makes one call and waits until the shared callback has filled user or error. The
 * hook passed to init counts token refusals, which tells a refusal handed to the app apart from
 * one refreshed and retried unseen. JUnit makes a new instance per test, so these fields start
 * empty each time.
 */
package cc.lormerel.lib.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.model.UserEntity;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HttpClient's rules against the cloud stand-in: envelope, token header, refused token, refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    /**
     * Times the refusal hook given to HttpClient.init has run.
     */
    private int refusals;
    private UserEntity user;
    private HttpException error;
    /**
     * Set in onSuccess to whether it ran on the main looper's thread.
     */
    private boolean onMainThread;

    /** Generic in-between class, as the app's BaseRepository.AppHttpModelCallback<T>. */
    abstract static class Recording<T> extends HttpModelCallback<T> {
    }

    /**
     * Extends the generic in-between class rather than HttpModelCallback itself, so UserEntity is
     * declared one level down and the first test shows data still arrives parsed into it.
     */
    private final Recording<UserEntity> callback = new Recording<UserEntity>() {
        @Override
        public void onSuccess(String message, UserEntity data) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            user = data;
        }

        @Override
        public void onError(String message, HttpException e) {
            error = e;
        }
    };

    @Before
    public void setUp() {
        // The hook increments this instance's counter.
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), () -> refusals++);
        TestEnv.reset();
    }

    @Test
    public void resultIsParsedIntoTheCallbacksTypeOnTheMainThreadWithTheTokenSent() {
        TestEnv.login("13800000001", "secret1");
        XJApiManager.getInstance().getUserInfo(callback);
        // Either field ends the wait, so a failed call surfaces in the assertions below rather
        // than as a timeout.
        TestEnv.await(() -> user != null || error != null);
        assertEquals("13800000001", user.getUsername());
        assertTrue(onMainThread);
        // The Authorization header the cloud last saw on this path must equal the stored token.
        assertEquals(SharedPrefUtils.getToken(), TestEnv.cloud.lastAuthorization("/authserver/users/info"));
    }

    @Test
    public void nonZeroStatusIsAnErrorWithTheServersCodeAndMessage() {
        TestEnv.login("13800000002", "pw");
        // Only the next call to this path fails, with code 2005 and message "busy", which the
        // error must carry through.
        TestEnv.cloud.failNext("/authserver/users/info", 2005, "busy");
        XJApiManager.getInstance().getUserInfo(callback);
        TestEnv.await(() -> error != null);
        assertEquals(2005, error.getCode());
        assertEquals("busy", error.getMsg());
    }

    @Test
    public void refusedTokenWithoutRefreshCredentialsTellsTheInterceptor() {
        TestEnv.login("13800000003", "pw");
        TestEnv.cloud.refuseToken(SharedPrefUtils.getToken());
        // With the stored secret removed there is nothing to refresh with, so the refusal reaches
        // the callback as code 401 and the hook runs once.
        SharedPrefUtils.remove("user_secret");
        XJApiManager.getInstance().getUserInfo(callback);
        TestEnv.await(() -> error != null);
        assertEquals(401, error.getCode());
        assertEquals(1, refusals);
    }

    @Test
    public void refusedTokenIsRefreshedAndTheCallRetried() {
        TestEnv.login("13800000004", "pw");
        String old = SharedPrefUtils.getToken();
        TestEnv.cloud.refuseToken(old);
        XJApiManager.getInstance().getUserInfo(callback);
        TestEnv.await(() -> user != null || error != null);
        assertEquals("13800000004", user.getUsername());
        // A new token is stored and the hook never ran, because the retried call succeeded.
        assertNotEquals(old, SharedPrefUtils.getToken());
        assertEquals(0, refusals);
    }

    @Test
    public void syncCallReturnsTheEnvelopesResult() throws Exception {
        TestEnv.login("13800000005", "pw");
        // The synchronous call blocks the test thread and returns the envelope's result as a JSON
        // string.
        String result = XJApiManager.getInstance().getRandomSync("pk1", "dev1", "AA:BB");
        assertFalse(new JSONObject(result).getString("random").isEmpty());
    }
}
