package ru.evdalio.abto.sip;

import errors.WrappedException;

import allocation.Allocator;
import allocation.Allocators;
import allocation.Rate;

import dispatch.MapDispatcher;

import modules.Module;
import modules.ModuleProvider;

import retry.RetryPolicy;

import app.ui.actions2.ApartmentsScreenType;

import mapping.Mapper;

import java.io.Serializable;
import java.util.Map;

import players.Listener;
import players.Player;

import org.welrivel.sdk.OnToneReceivedListener;

import events.Clock;
import events.Event;
import events.EventCallback;
import events.Invoker;

import ru.evdalio.abto.ui.BaseCallActivity;
import ru.evdalio.abto.ui.LoginActivity;
import ru.evdalio.abto.ui.MainActivity;
import ru.evdalio.abto.ui.settings.SettingsActivity;
import ru.evdalio.abto.ui.tabs.dialpad.DialpadFragment;

import defaults.Defaults;

import playback.PlaybackException;

import media.AudioModule;
import media.MetadataModule;
import media.Source;
import media.TextModule;
import media.VideoModule;

import analytics.AnalyticsCollector;
import analytics.Session;
import analytics.SessionState;

/**
 * One class serves several callback interfaces. The type field picks the branch each method takes,
 * so an instance is meaningful only for the interface its type belongs to.
 */
public final class SipCallbackRouter implements OnToneReceivedListener, Mapper, MapDispatcher, EventCallback, ModuleProvider, Invoker {
    // Selects which behaviour the shared callback methods perform.
    public final int type;

    public SipCallbackRouter(int type) {
        this.type = type;
    }

    /**
     * The session state and value are not stored; this form always sets type 20.
     */
    public SipCallbackRouter(SessionState sessionState, long value) {
        this.type = 20;
    }

    /**
     * Only the type is kept; the session state and payload are dropped.
     */
    public SipCallbackRouter(SessionState sessionState, Serializable payload, int type) {
        this.type = type;
    }

    /**
     * None of the arguments are stored; this form always sets type 22.
     */
    public SipCallbackRouter(SessionState sessionState, String text, long first, long second) {
        this.type = 22;
    }

    @Override
    public void onToneReceived(int id, char tone) {
        // Passes every tone with its id to CallManager unchanged.
        CallManager.handleTone(id, tone);
    }

    @Override
    public void onEvent(Object value, Listener listener) {
        // The cast throws ClassCastException for any value that is not a Session.
        Session session = (Session) value;
    }

    @Override
    public void dispatch(Object result) {
        // Types 1 to 4 each go to one screen. Any other value, including 0 and the types used by
        // the other methods, goes to DialpadFragment.
        int type = this.type;
        // A result that is not a Map throws ClassCastException before any handler runs.
        Map map = (Map) result;
        switch (type) {
            case 1:
                BaseCallActivity.onResult(map);
                return;
            case 2:
                LoginActivity.onResult(map);
                return;
            case 3:
                MainActivity.onResult(map);
                return;
            case 4:
                SettingsActivity.onResult(map);
                return;
            default:
                DialpadFragment.onResult(map);
                return;
        }
    }

    @Override
    public void invoke(Object target) {
        // Only 7 and 8 expect a Player. Every other type, the default included, casts to Session,
        // so another target type throws ClassCastException.
        switch (this.type) {
            case 7:
                Player player = (Player) target;
                // The timeout is sent to the player as a PlaybackException event, so invoke
                // returns normally.
                WrappedException wrappedException = new WrappedException("Player release timed out.", 14);
                player.emitEvent(new PlaybackException(wrappedException, 2, 1003));
                return;
            case 8:
                ((Player) target).release();
                return;
            case 14:
                ((Session) target).getClass();
                return;
            case 15:
                ((Session) target).getClass();
                return;
            case 16:
                ((Session) target).getClass();
                return;
            case 17:
                ((Session) target).getClass();
                return;
            case 18:
                ((Session) target).getClass();
                return;
            case 19:
                ((Session) target).getClass();
                return;
            case 20:
                ((Session) target).getClass();
                return;
            case 21:
                ((Session) target).getClass();
                return;
            case 22:
                ((Session) target).getClass();
                return;
            case 23:
                ((Session) target).getClass();
                return;
            case 24:
                ((Session) target).getClass();
                return;
            case 25:
                ((Session) target).getClass();
                return;
            case 26:
                ((Session) target).getClass();
                return;
            case 27:
                ((Session) target).getClass();
                return;
            default:
                ((Session) target).getClass();
                return;
        }
    }

    @Override
    public Module[] createModules() {
        // Types 9 to 12 each return a one-element array of one module kind. Every other type
        // builds a Source.
        switch (this.type) {
            case 9:
                return new Module[]{new AudioModule()};
            case 10:
                return new Module[]{new VideoModule()};
            case 11:
                return new Module[]{new TextModule()};
            case 12:
                return new Module[]{new MetadataModule()};
            default:
                ApartmentsScreenType screenType = Defaults.screenType;
                // The Source gets a clock starting at 0 and a RetryPolicy of 0 with the default
                // rate.
                Clock clock = new Clock(0L);
                Allocator allocator = Allocators.DEFAULT;
                Rate rate = Rate.DEFAULT;
                RetryPolicy retryPolicy = new RetryPolicy(0, rate);
                return new Module[]{new Source(1, 1, screenType, clock, retryPolicy)};
        }
    }

    @Override
    public Object apply(Object input) {
        // Builds a new collector for each input; input that is not an Event throws
        // ClassCastException.
        return new AnalyticsCollector((Event) input);
    }
}
