/*
 * One object serves many unrelated callback interfaces, and the final type field picks the branch
 * each callback takes. onActivityResult sends 1 to 4 to specific screens and every other value to
 * the dialpad fragment. invoke(Object) uses 7, 8 and 14 upward for player or analytics listeners,
 * and createExtractors uses 9 to 12 plus its default. Tone events and apply ignore type. Because
 * type is fixed at construction, an instance must be built with the code that matches the
 * interface it is used through, or it falls into that method's default branch.
 */
package ru.evdalio.abto.sip;

import androidx.media3.exoplayer.ExoTimeoutException;

import androidx.media3.common.Format;
import com.google.common.collect.ImmutableList;
import java.util.List;

import androidx.activity.result.ActivityResultCallback;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.Map;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;

import org.welrivel.sdk.OnToneReceivedListener;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.TimestampAdjuster;

import ru.evdalio.abto.ui.BaseCallActivity;
import ru.evdalio.abto.ui.LoginActivity;
import ru.evdalio.abto.ui.MainActivity;
import ru.evdalio.abto.ui.settings.SettingsActivity;
import ru.evdalio.abto.ui.tabs.dialpad.DialpadFragment;


import androidx.media3.exoplayer.ExoPlaybackException;

import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class SipCallbackRouter implements OnToneReceivedListener, Function, ActivityResultCallback, ListenerSet.IterationFinishedEvent, ExtractorsFactory, ListenerSet.Event {
    // Selects which behaviour the shared callback methods perform.
    public final int type;

    /**
     * Stores the code as given with no range check, so an unknown value reaches each method's
     * default branch.
     */
    public SipCallbackRouter(int type) {
        this.type = type;
    }

    /**
     * The event time and value are not kept, and this constructor always yields type 20, which
     * invoke(Object) handles like the other analytics cases.
     */
    public SipCallbackRouter(AnalyticsListener.EventTime sessionState, long value) {
        this.type = 20;
    }

    /**
     * Only the type is kept; the event time and payload are dropped.
     */
    public SipCallbackRouter(AnalyticsListener.EventTime sessionState, Serializable payload, int type) {
        this.type = type;
    }

    /**
     * Always type 22; the event time, text and both longs are not stored.
     */
    public SipCallbackRouter(AnalyticsListener.EventTime sessionState, String text, long first, long second) {
        this.type = 22;
    }

    @Override
    public void onToneReceived(int id, char tone) {
        // Forwards every tone to CallManager, whatever the type.
        CallManager.handleTone(id, tone);
    }

    @Override
    public void invoke(Object value, FlagSet listener) {
        // Only casts the value, so anything other than an AnalyticsListener throws
        // ClassCastException; nothing else happens.
        AnalyticsListener session = (AnalyticsListener) value;
    }

    @Override
    public void onActivityResult(Object result) {
        int type = this.type;
        // The result must be a Map, or the cast throws before any routing.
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
            // Any type other than 1 to 4, including 0 and the extractor codes, lands here.
            default:
                DialpadFragment.onResult(map);
                return;
        }
    }

    @Override
    public void invoke(Object target) {
        // Types 14 upward and the default only cast target to AnalyticsListener and call getClass.
        // That throws ClassCastException for the wrong type or NullPointerException for null, and
        // otherwise has no effect.
        switch (this.type) {
            case 7:
                Player.Listener player = (Player.Listener) target;
                // Type 7 reports a release-operation timeout to the player listener, wrapped as an
                // unexpected playback error with code 1003.
                ExoTimeoutException wrappedException = new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE);
                player.onPlayerError(ExoPlaybackException.createForUnexpected(wrappedException, 1003));
                return;
            case 8:
                ((Player.Listener) target).onRenderedFirstFrame();
                return;
            case 14:
                ((AnalyticsListener) target).getClass();
                return;
            case 15:
                ((AnalyticsListener) target).getClass();
                return;
            case 16:
                ((AnalyticsListener) target).getClass();
                return;
            case 17:
                ((AnalyticsListener) target).getClass();
                return;
            case 18:
                ((AnalyticsListener) target).getClass();
                return;
            case 19:
                ((AnalyticsListener) target).getClass();
                return;
            case 20:
                ((AnalyticsListener) target).getClass();
                return;
            case 21:
                ((AnalyticsListener) target).getClass();
                return;
            case 22:
                ((AnalyticsListener) target).getClass();
                return;
            case 23:
                ((AnalyticsListener) target).getClass();
                return;
            case 24:
                ((AnalyticsListener) target).getClass();
                return;
            case 25:
                ((AnalyticsListener) target).getClass();
                return;
            case 26:
                ((AnalyticsListener) target).getClass();
                return;
            case 27:
                ((AnalyticsListener) target).getClass();
                return;
            default:
                ((AnalyticsListener) target).getClass();
                return;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call builds new extractor instances, so no parsing state is shared between calls.
        switch (this.type) {
            case 9:
                return new Extractor[]{new AdtsExtractor()};
            case 10:
                return new Extractor[]{new PsExtractor()};
            case 11:
                return new Extractor[]{new OggExtractor()};
            case 12:
                return new Extractor[]{new FlacExtractor()};
            // Any type other than 9 to 12 yields a transport-stream extractor. It has no subtitle
            // parsing, a timestamp adjuster starting at 0, a payload reader factory with no flags
            // and no closed-caption formats, and the library's default timestamp search size.
            default:
                SubtitleParser.Factory screenType = SubtitleParser.Factory.UNSUPPORTED;
                TimestampAdjuster clock = new TimestampAdjuster(0L);
                List<Format> allocator = ImmutableList.of();
                List<Format> rate = allocator;
                DefaultTsPayloadReaderFactory retryPolicy = new DefaultTsPayloadReaderFactory(0, rate);
                return new Extractor[]{new TsExtractor(1, 1, screenType, clock, retryPolicy, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)};
        }
    }

    @Override
    public Object apply(Object input) {
        // Builds an analytics collector on the given clock, whatever the type; a non-Clock input
        // throws ClassCastException.
        return new DefaultAnalyticsCollector((Clock) input);
    }
}
