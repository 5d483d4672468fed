// Host stand-in: the part of the phone that Robolectric does not play by itself. Robolectric calls
// this before it creates the app's Application, as a phone's system is there before the app.
package ir.dorrora.sesoot.host;

import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Makes the test JVM look like an ordinary phone to the app.
 */
public class Phone implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Phones carry a Bouncy Castle security provider ahead of the JVM's own crypto provider;
        // it stays behind the first provider, which supplies SecureRandom.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.insertProviderAt(new BouncyCastleProvider(), 2);
        }
    }
}
