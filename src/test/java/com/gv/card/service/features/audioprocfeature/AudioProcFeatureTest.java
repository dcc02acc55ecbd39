/*
 * Checks AudioProcFeature against a StateTracker seeded by AudioProcExample.seedCard: the units,
 * nominal values and fast steps of the published sliders, the raw-to-decibel gain mapping in both
 * directions, narrowing of the coarse delay range, the case with no delay status filter, and
 * warnings for requests and updates the feature does not handle. JUnit builds a new instance for
 * each test, so each test gets its own tracker, key roles and factories.
 */
package com.gv.card.service.features.audioprocfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.audioprocfeature.example.AudioProcExample;
import com.gv.card.service.features.audioprocfeature.util.AudioProcCardParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcUiParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class AudioProcFeatureTest {

    private final StateTracker tracker = new StateTracker();
    /**
     * Tests mutate this copy, for example by nulling the delay status filter; that stays within
     * one test because the instance is rebuilt for the next.
     */
    private final AudioProcKeyInfo keyInfo = AudioProcExample.keyInfo();
    private final AudioProcParamKeyFactory card = new AudioProcCardParamKeyFactory(keyInfo);
    private final AudioProcParamKeyFactory ui = new AudioProcUiParamKeyFactory(keyInfo);

    private AudioProcFeature start(AudioProcFeature feature) {
        feature.init();
        return feature;
    }

    /** Two channels, raw gains 192 and 188, coarse delay range 0 to 2000. */
    private AudioProcFeature start() {
        AudioProcExample.seedCard(tracker, keyInfo, 2);
        return start(new AudioProcFeature(tracker::handlerFor, 2, keyInfo));
    }

    private MTSliderInfo slider(int ch, ChannelParam param) {
        // The slider sits inside an MTParameter under the UI info key; any other value type fails
        // the casts.
        return (MTSliderInfo) ((MTParameter) tracker.get(ui.getParamKey(ch, param).info())).getValue();
    }

    private void assertSlider(String unit, double nominal, int fastStep, MTSliderInfo slider) {
        assertEquals(unit, slider.unit);
        // A delta of 0 demands an exact nominal value.
        assertEquals(nominal, slider.nominalValue, 0);
        assertEquals(fastStep, slider.fastStep);
    }

    private void set(String name, Object value) {
        RuntimeMessage message = new RuntimeMessage();
        message.addParameter(name, value);
        tracker.set(message);
    }

    private double uiGain(int ch) {
        // The decibel gain is published as a Double under the UI gain name.
        return (Double) tracker.get(ui.getParamKey(ch, ChannelParam.LEVEL_GAIN).name());
    }

    /**
     * Reads the card's raw gain right after request() returns, so these tests rely on the request
     * being fully handled by then.
     */
    private Object cardGainAfterRequest(int ch, double db) {
        RuntimeMessage request = new RuntimeMessage();
        request.addParameter(ui.getParamKey(ch, ChannelParam.LEVEL_GAIN).name(), db);
        tracker.request(request);
        return tracker.get(card.getParamKey(ch, ChannelParam.LEVEL_GAIN).name());
    }

    @Test
    public void publishesSlidersWithUnitsStepsAndTheCardsRange() {
        start();
        for (int ch = 0; ch < 2; ch++) {
            // These are the defaults: coarse fast step 200 ms, fine 30 samples, duration nominal
            // 15 s with fast step 5. The gain slider runs -96 to 12 dB in 0.5 dB steps.
            assertSlider("ms", 0, 200, slider(ch, ChannelParam.DELAY_COARSE));
            assertSlider("samples", 0, 30, slider(ch, ChannelParam.DELAY_FINE));
            assertSlider("s", 15, 5, slider(ch, ChannelParam.SILENCE_DURATION));
            MTSliderInfo gain = slider(ch, ChannelParam.LEVEL_GAIN);
            assertSlider("dB", 0, 10, gain);
            assertEquals(-96, gain.min, 0);
            assertEquals(12, gain.max, 0);
            assertEquals(0.5, gain.step, 0);
        }
        // Fine min -960 and coarse max 2000 come from seedCard's sliders, so the feature keeps the
        // card's ranges and adds only units and steps.
        assertEquals(-960, slider(1, ChannelParam.DELAY_FINE).min, 0);
        assertEquals(2000, slider(1, ChannelParam.DELAY_COARSE).max, 0);
    }

    @Test
    public void otherFastStepsArePublished() {
        AudioProcExample.seedCard(tracker, keyInfo, 1);
        // The two extra arguments replace the coarse and fine fast steps, 200 and 30, with 100 and
        // 10; the duration step stays 5.
        start(new AudioProcFeature(tracker::handlerFor, 1, keyInfo, 100, 10));
        assertSlider("ms", 0, 100, slider(0, ChannelParam.DELAY_COARSE));
        assertSlider("samples", 0, 10, slider(0, ChannelParam.DELAY_FINE));
        assertSlider("s", 15, 5, slider(0, ChannelParam.SILENCE_DURATION));

        // The sixth argument sets the duration fast step to 3. setCoarseDelayFastStep before init
        // replaces the 100 with 50. This feature publishes to the same tracker, so the reads after
        // its init see its values.
        AudioProcFeature feature = new AudioProcFeature(tracker::handlerFor, 1, keyInfo, 100, 10, 3);
        feature.setCoarseDelayFastStep(50);
        start(feature);
        assertEquals(50, slider(0, ChannelParam.DELAY_COARSE).fastStep);
        assertEquals(3, slider(0, ChannelParam.SILENCE_DURATION).fastStep);
    }

    @Test
    public void decibelGainFollowsTheCardsRawGain() {
        start();
        // The pairs 192 to 0, 188 to -2, 200 to 4, 0 to -96 and 216 to 12 all fit dB = (raw - 192)
        // / 2.
        assertEquals(0.0, uiGain(0), 0);
        assertEquals(-2.0, uiGain(1), 0);

        set(card.getParamKey(1, ChannelParam.LEVEL_GAIN).name(), 200);
        assertEquals(4.0, uiGain(1), 0);
        assertEquals(0.0, uiGain(0), 0);
        set(card.getParamKey(1, ChannelParam.LEVEL_GAIN).name(), 0);
        assertEquals(-96.0, uiGain(1), 0);
        set(card.getParamKey(1, ChannelParam.LEVEL_GAIN).name(), 216);
        assertEquals(12.0, uiGain(1), 0);
    }

    @Test
    public void requestedDecibelGainSetsTheCardsRawGain() {
        start();
        // Traced: -6.5 gives raw 179; -0.7 gives raw 190, which reads back as -1.0. The slider
        // ends, 12 and -96, give raw 216 and 0.
        assertEquals(179, cardGainAfterRequest(1, -6.5));
        assertEquals(-6.5, uiGain(1), 0);
        assertEquals(190, cardGainAfterRequest(1, -0.7));
        assertEquals(-1.0, uiGain(1), 0);
        assertEquals(216, cardGainAfterRequest(0, 12));
        assertEquals(0, cardGainAfterRequest(0, -96));
        // The requests on CH1 leave CH2 at its last value, 190.
        assertEquals(190, tracker.get(card.getParamKey(1, ChannelParam.LEVEL_GAIN).name()));
    }

    @Test
    public void coarseDelaySlidersNarrowToTheCardsRange() {
        start();
        RuntimeMessage range = new RuntimeMessage();
        range.addParameter(AudioProcExample.MIN_COARSE_DELAY.name(), 40);
        range.addParameter(AudioProcExample.MAX_COARSE_DELAY.name(), 1000);
        tracker.set(range);
        for (int ch = 0; ch < 2; ch++) {
            assertEquals(40, slider(ch, ChannelParam.DELAY_COARSE).min, 0);
            assertEquals(1000, slider(ch, ChannelParam.DELAY_COARSE).max, 0);
            assertEquals("ms", slider(ch, ChannelParam.DELAY_COARSE).unit);
        }
        // The fine delay slider keeps its 960 max; only coarse delay follows the range.
        assertEquals(960, slider(0, ChannelParam.DELAY_FINE).max, 0);
    }

    @Test
    public void noDelayStatusFilterPublishesNoRangeInterest() {
        // Nulled before start(), so the feature is built without a delay status filter. seedCard
        // still publishes the range keys because they come from CardKey constants.
        keyInfo.setDelayStatusFilter(null);
        start();
        set(AudioProcExample.MAX_COARSE_DELAY.name(), 1000);
        // The max change to 1000 has no effect, while the gain mapping still gives CH2 -2 dB.
        assertEquals(2000, slider(0, ChannelParam.DELAY_COARSE).max, 0);
        assertEquals(-2.0, uiGain(1), 0);
    }

    @Test
    public void unknownRequestAndUpdateIdsAreLoggedAsWarnings() {
        AudioProcFeature feature = start();
        List<String> warnings = new ArrayList<>();
        // Collects the rendered text of WARN events only.
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                if (event.getLevel() == Level.WARN) {
                    warnings.add(event.getRenderedMessage());
                }
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getLogger(AudioProcFeature.class).addAppender(appender);
        try {
            RuntimeMessage request = new RuntimeMessage();
            request.addParameter(card.getParamKey(0, ChannelParam.DELAY_COARSE).info(), "any");
            tracker.request(request);
            feature.updated(new StateChangeEvent("AUDIO_STATUS", new RuntimeMessage()));
        }
        finally {
            // Loggers are process-wide, so the appender is removed even if an assertion or call
            // throws, keeping it out of later tests.
            Logger.getLogger(AudioProcFeature.class).removeAppender(appender);
        }
        assertEquals(2, warnings.size());
        // The request uses the card's coarse delay info key with a String value; the feature warns
        // and leaves the state alone, so CH1 gain still reads 0 dB.
        assertTrue(warnings.get(0), warnings.get(0).startsWith("requested - Unknown event: StateChangeEvent myParamInfos"));
        assertEquals("updated - Unknown event: AUDIO_STATUS", warnings.get(1));
        assertEquals(0.0, uiGain(0), 0);
    }
}
