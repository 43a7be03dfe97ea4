// Stand-in for the SIP SDK (org.welrivel.sdk) phone and its native pjsua stack, which cannot be
// had here. Nothing native is loaded and no network is used: the phone keeps its account and its
// calls in memory. The remote side of a call (the intercom or the caller) is driven through the
// remote* methods, which a test or the launcher calls in place of the far end.
package org.welrivel.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SipPhone {
  public static final int STATUS_OK = 200;
  public static final int STATUS_UNAUTHORIZED = 401;
  public static final int STATUS_BUSY_HERE = 486;
  public static final int STATUS_REQUEST_TERMINATED = 487;
  public static final int STATUS_DECLINE = 603;

  public enum CallState { CALLING, INCOMING, CONNECTED, DISCONNECTED }

  /** One call as the stack sees it. */
  public static final class Call {
    public final int id;
    public final String remoteContact;
    public final boolean incoming;
    public CallState state;
    /** DTMF tones this side sent, in order. */
    public final StringBuilder sentTones = new StringBuilder();

    Call(int id, String remoteContact, boolean incoming, CallState state) {
      this.id = id;
      this.remoteContact = remoteContact;
      this.incoming = incoming;
      this.state = state;
    }
  }

  private final Map<Integer, Call> calls = new LinkedHashMap<>();
  private final StringBuilder log = new StringBuilder();
  private final Map<String, String> serverAccounts = new LinkedHashMap<>();
  private int nextCallId = 0;
  private String registeredAccount;
  private OnToneReceivedListener toneListener;
  private OnCallStateListener callStateListener;
  private OnRegistrationListener registrationListener;

  /** The stack's log of registrations and calls, one event a line. */
  public synchronized String getLog() {
    return log.toString();
  }

  private void log(String event) {
    log.append(System.currentTimeMillis()).append(' ').append(event).append('\n');
  }

  public void setToneReceivedListener(OnToneReceivedListener listener) {
    this.toneListener = listener;
  }

  public void setCallStateListener(OnCallStateListener listener) {
    this.callStateListener = listener;
  }

  public void setRegistrationListener(OnRegistrationListener listener) {
    this.registrationListener = listener;
  }

  /** The SIP server's side: an account that may register with the given password. */
  public synchronized void addServerAccount(String user, String domain, String password) {
    serverAccounts.put(user + "@" + domain, password);
  }

  /** Registers user@domain; the server side accepts it when the password matches. */
  public synchronized void register(String user, String domain, String password) {
    String account = user + "@" + domain;
    String known = serverAccounts.get(account);
    if (known != null && known.equals(password)) {
      registeredAccount = account;
      log("REGISTER " + account + " " + STATUS_OK);
      if (registrationListener != null) registrationListener.onRegistered(account);
    } else {
      registeredAccount = null;
      log("REGISTER " + account + " " + STATUS_UNAUTHORIZED);
      if (registrationListener != null) {
        registrationListener.onRegistrationFailed(account, STATUS_UNAUTHORIZED, "Unauthorized");
      }
    }
  }

  public synchronized void unregister() {
    String account = registeredAccount;
    for (Call call : new ArrayList<>(calls.values())) {
      if (call.state != CallState.DISCONNECTED) end(call, STATUS_REQUEST_TERMINATED);
    }
    registeredAccount = null;
    if (account != null) log("UNREGISTER " + account);
    if (account != null && registrationListener != null) registrationListener.onUnregistered(account);
  }

  public synchronized boolean isRegistered() {
    return registeredAccount != null;
  }

  /** Places a call; returns its id, or -1 when the phone is not registered. */
  public synchronized int startCall(String remoteContact) {
    if (registeredAccount == null) return -1;
    Call call = new Call(nextCallId++, remoteContact, false, CallState.CALLING);
    calls.put(call.id, call);
    log("CALL " + call.id + " OUT " + remoteContact);
    return call.id;
  }

  public synchronized boolean answerCall(int callId) {
    Call call = calls.get(callId);
    if (call == null || call.state != CallState.INCOMING) return false;
    call.state = CallState.CONNECTED;
    log("CONNECTED " + call.id);
    if (callStateListener != null) callStateListener.onCallConnected(call.id, call.remoteContact);
    return true;
  }

  /** Ends a call from this side: a ringing incoming call is declined, any other is hung up. */
  public synchronized void hangUp(int callId) {
    Call call = calls.get(callId);
    if (call == null || call.state == CallState.DISCONNECTED) return;
    end(call, call.state == CallState.INCOMING ? STATUS_DECLINE : STATUS_OK);
  }

  /** Sends a DTMF tone on a connected call; false if the call is not connected. */
  public synchronized boolean sendTone(int callId, char tone) {
    Call call = calls.get(callId);
    if (call == null || call.state != CallState.CONNECTED) return false;
    call.sentTones.append(tone);
    return true;
  }

  public synchronized Call getCall(int callId) {
    return calls.get(callId);
  }

  // The far end of the calls.

  /** A call from remoteContact rings in; returns its id, or -1 when not registered. */
  public synchronized int remoteCall(String remoteContact) {
    if (registeredAccount == null) return -1;
    Call call = new Call(nextCallId++, remoteContact, true, CallState.INCOMING);
    calls.put(call.id, call);
    log("CALL " + call.id + " IN " + remoteContact);
    if (callStateListener != null) callStateListener.onIncomingCall(call.id, remoteContact);
    return call.id;
  }

  /** The far end picks up an outgoing call. */
  public synchronized void remoteAnswer(int callId) {
    Call call = calls.get(callId);
    if (call == null || call.state != CallState.CALLING) return;
    call.state = CallState.CONNECTED;
    log("CONNECTED " + call.id);
    if (callStateListener != null) callStateListener.onCallConnected(call.id, call.remoteContact);
  }

  /** The far end sends a DTMF tone on a connected call. */
  public synchronized void remoteTone(int callId, char tone) {
    Call call = calls.get(callId);
    if (call == null || call.state != CallState.CONNECTED) return;
    if (toneListener != null) toneListener.onToneReceived(callId, tone);
  }

  /** The far end hangs up (or, for a call still ringing there, rejects it with statusCode). */
  public synchronized void remoteHangUp(int callId, int statusCode) {
    Call call = calls.get(callId);
    if (call == null || call.state == CallState.DISCONNECTED) return;
    end(call, statusCode);
  }

  private void end(Call call, int statusCode) {
    call.state = CallState.DISCONNECTED;
    log("DISCONNECTED " + call.id + " " + statusCode);
    if (callStateListener != null) {
      callStateListener.onCallDisconnected(call.id, call.remoteContact, statusCode);
    }
  }
}
