// Stand-in for the SIP SDK's (org.welrivel.sdk) call-state callbacks; the SDK cannot be had here.
package org.welrivel.sdk;

/** Told when a call rings in, connects or ends. */
public interface OnCallStateListener {
  void onIncomingCall(int callId, String remoteContact);

  void onCallConnected(int callId, String remoteContact);

  void onCallDisconnected(int callId, String remoteContact, int statusCode);
}
