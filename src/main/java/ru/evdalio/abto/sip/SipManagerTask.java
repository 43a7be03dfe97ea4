/*
 * Wraps a SipManager and a mode so that one of two static SipManager routines can be scheduled as
 * a Runnable. The mode is fixed at construction, so each instance always runs the same routine on
 * the same manager.
 */
package ru.evdalio.abto.sip;

public final class SipManagerTask implements Runnable {
    // 0 runs the primary task, any other value the secondary one.
    public final int mode;
    public final SipManager manager;

    public SipManagerTask(SipManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SipManager.runPrimary(this.manager);
                return;
            default:
                SipManager.runSecondary(this.manager);
                return;
        }
    }
}
