package com.welritia.callbreakoffline;

import app.server.GameServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the program": launches the launcher activity (LoginActivity, which opens DashBoard)
 * under Robolectric and leaves target/screenshot.png of the main menu, on a 1280x720 landscape
 * screen unless other qualifiers are given. Not a unit test (its name matches none of surefire's default
 * includes **&#47;Test*, *Test, *Tests, *TestCase), so plain `mvn test` never runs it.
 * Run: mvn -q test -Dtest=StartApp   [-Dqualifiers=w640dp-h360dp-land-xhdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The default is 640x360 dp at xhdpi (2x), which is 1280x720 pixels. An empty
        // -Dqualifiers= keeps Robolectric's own default screen.
        String qualifiers = System.getProperty("qualifiers", "w640dp-h360dp-land-xhdpi");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // The game's server stand-in, at the address of the server_base_url setting.
        GameServer.start();
        Screenshots.launchAndCapture(new File("target/screenshot.png"));
    }
}
