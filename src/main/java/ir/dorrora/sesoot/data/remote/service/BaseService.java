/*
 * Abstract base for the remote services: its static block loads the rsatoken128 and rsatoken256
 * native libraries when the class is first initialized. The native getters resolve from those
 * libraries at call time, and every service shown passes getTokenRsa128 to its API client.
 */
package ir.dorrora.sesoot.data.remote.service;

public abstract class BaseService {
  static {
    // If either library is missing, loadLibrary throws UnsatisfiedLinkError and class
    // initialization fails, so no service can be created.
    System.loadLibrary("rsatoken128");
    System.loadLibrary("rsatoken256");
  }

  protected native String getTokenRsa128();

  protected native String getTokenRsa256();

  protected native String getTokenAES128();

  protected native String getTokenHSM64();

  protected native String getTokenHSM128();

  protected native String getTokenHSM256();

  protected native String getTokenHSM512();

  protected native String getTokenHSM1024();

  protected native String getSalt();

  protected native String getPepper();

  protected native String getSparrowSeed();

  protected native String getEncSeed();

  protected native String getSeedTwo();

  protected native String getSeedThree();

  protected native String getSeedFour();

  protected native String getSeedOne();

  protected native String getSeedExtra();

  protected native String getSatan();

  protected native String getSeedExit();

  public abstract void cancelAllRequests();
}
