package ru.evdalio.abto.ui;

import dagger.internal.InjectedFieldSignature;

import ru.evdalio.abto.sip.SipManager;

/**
 * Sets CallActivity's injected fields, in the form Hilt generates (it sits in the activity's
 * package, so it reaches the package-private field).
 */
public final class CallActivity_MembersInjector {
    private CallActivity_MembersInjector() {
    }

    @InjectedFieldSignature("ru.evdalio.abto.ui.CallActivity.injectedSipManager")
    public static void injectInjectedSipManager(CallActivity instance, SipManager injectedSipManager) {
        instance.injectedSipManager = injectedSipManager;
    }
}
