package example;

import java.net.URI;

import app.lgame.common.net.config.SdkConfig;
import app.lgame.sdk.SdkTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import platform.PlatformServer;

/**
 * The start: `mvn test -Dtest=ExampleRun` runs the platform stand-in on the manifest's port,
 * launches the example game under Robolectric and prints the init answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void start() throws Exception {
        PlatformServer server = new PlatformServer(URI.create(SdkConfig.getInstance().initUrl).getPort());
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            SdkTestBase.await(() -> !ShadowLog.getLogsForTag(ExampleGameActivity.TAG).isEmpty());
            System.out.println("init answer: " + ShadowLog.getLogsForTag(ExampleGameActivity.TAG).get(0).msg);
        } finally {
            server.stop();
        }
    }
}
