// Host stand-in: the part of the phone that Robolectric does not play by itself. Robolectric calls
// this before it creates the app's Application, as a phone's system is there before the app.
package ir.dorrora.sesoot.host;

import java.security.Provider;
import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowBuild;

/**
 * Makes the test JVM look like an ordinary phone to the app.
 */
public class Phone implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Phones carry Bouncy Castle as the "BC" provider, which makes the AES keys the app asks for
        // (any size); it stays behind the first provider, as on a phone.
        if (Security.getProvider("BC") == null) {
            Security.insertProviderAt(new PhoneBouncyCastle(), 2);
        }
        AndroidKeyStoreStandIn.install();
        PaymentProcess.install();
        // An ordinary phone's build, not an emulator's or a development build's.
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-A515F");
        ShadowBuild.setDevice("a51");
        ShadowBuild.setProduct("a51nsxx");
        ShadowBuild.setBoard("exynos9611");
        ShadowBuild.setHardware("exynos9611");
        ShadowBuild.setId("SP1A.210812.016");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        ShadowBuild.setFingerprint("samsung/a51nsxx/a51:12/SP1A.210812.016/A515FXXU5FVK1:user/release-keys");
    }

    /** The part of a phone's Bouncy Castle provider that the app uses, from Spongy Castle. */
    static final class PhoneBouncyCastle extends Provider {
        PhoneBouncyCastle() {
            super("BC", 1.58, "Bouncy Castle, as phones carry it");
            put("KeyGenerator.AES", "org.spongycastle.jcajce.provider.symmetric.AES$KeyGen");
        }
    }
}
