// Stand-in for the SIP SDK's (org.welrivel.sdk) DTMF listener; the SDK cannot be had here.
package org.welrivel.sdk;

/** Told of each DTMF tone that the remote side of a call sends. */
public interface OnToneReceivedListener {
  void onToneReceived(int callId, char tone);
}
