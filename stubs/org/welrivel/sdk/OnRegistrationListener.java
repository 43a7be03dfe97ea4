// Stand-in for the SIP SDK's (org.welrivel.sdk) registration callbacks; the SDK cannot be had here.
package org.welrivel.sdk;

/** Told when the account's registration with the SIP server succeeds, fails or ends. */
public interface OnRegistrationListener {
  void onRegistered(String account);

  void onRegistrationFailed(String account, int statusCode, String reason);

  void onUnregistered(String account);
}
