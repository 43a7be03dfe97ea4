package ru.evdalio.abto.ui;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import ru.evdalio.abto.sip.SipManager;

/**
 * The intercom call screen, with its SIP manager injected by Hilt (see {@link Hilt_CallActivity}).
 */
@AndroidEntryPoint
public class CallActivity extends Hilt_CallActivity {
    @Inject
    SipManager injectedSipManager;

    @Override
    protected SipManager getSipManager() {
        return injectedSipManager;
    }
}
