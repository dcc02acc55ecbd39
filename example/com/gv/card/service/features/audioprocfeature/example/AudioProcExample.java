/*
 * Example start: the hosts' part only. It plays the card service that loads AudioProcFeature (with
 * the state tracker stand-in from stubs/ in place of the tracker server), the card, and the GUI
 * that shows AudioProcFeatureUI inside its owner panel.
 *
 *   no argument: the service side, printed
 *   "panel":     then the runtime panel in a window, continuous pages
 *   "discrete":  then the runtime panel in a window, discrete pages
 */
package com.gv.card.service.features.audioprocfeature.example;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.audioprocfeature.AudioProcFeature;
import com.gv.card.service.features.audioprocfeature.common.AudioProcFeatureCommon;
import com.gv.card.service.features.audioprocfeature.common.AudioProcFilters;
import com.gv.card.service.features.audioprocfeature.ui.AudioProcFeatureUI;
import com.gv.card.service.features.audioprocfeature.util.AudioProcCardParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcUiParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Seeds a StateTracker with one card's audio state, starts AudioProcFeature on it, and prints what
 * the feature publishes. It then replays a card-side gain change, two GUI gain requests, a coarse
 * delay range change and two messages the feature rejects. With an argument it also opens the
 * panel.
 */
public class AudioProcExample {

    /**
     * Sets the channel count for seeding, for the feature, for the printed loops, for the owner
     * panel and for the continuous panel. The discrete panel takes its own per-page counts.
     */
    private static final int CHANNELS = 16;

    /** The card's own filters, indexes and tokens. */
    public enum CardKey implements Filter, Index, Token {
        /**
         * Each constant gives one string that fills whichever key role it is used in, so DELAY
         * serves as both the delay filter and the delay parameter filter in keyInfo().
         */
        LEVEL("AudioLevel"), DELAY("AudioDelay"), SILENCE("AudioSilence"), DELAY_STATUS("AudioDelayStatus"), STATUS("AudioStatus"),
        LEVEL_CONFIG("LevelConfig"), DELAY_CONFIG("DelayConfig"), SILENCE_CONFIG("SilenceConfig"),
        GAIN("gain"), MUTE("mute"), PHASE_INVERT("phaseInvert"), COARSE("coarseDelay"), FINE("fineDelay"),
        MIN_COARSE("minCoarseDelay"), MAX_COARSE("maxCoarseDelay"),
        DETECT("silenceDetect"), THRESHOLD("silenceThreshold"), DURATION("silenceDuration"), DATA_TYPE("audioDataType");

        private final String name;

        CardKey(String name) {
            this.name = name;
        }

        public String filterName() {
            return name;
        }

        public String indexName() {
            return name;
        }

        public String tokenName() {
            return name;
        }

        /**
         * The comparison is exact and case-sensitive; a null argument gives false, because
         * String.equals returns false for null.
         */
        public boolean equalsName(String str) {
            return name.equals(str);
        }
    }

    /**
     * Each call builds a new AudioProcKeyInfo, so a test can null a filter on its copy without
     * changing any other caller's. The UI level filter is the library's AUDIO_EMBED_LEVEL rather
     * than a card constant; it is where the decibel gain keys are published.
     */
    public static AudioProcKeyInfo keyInfo() {
        return new AudioProcKeyInfo()
                .setLevelFilter(CardKey.LEVEL).setDelayFilter(CardKey.DELAY).setSilenceFilter(CardKey.SILENCE)
                .setDelayParamFilter(CardKey.DELAY).setDelayStatusFilter(CardKey.DELAY_STATUS)
                .setUiLevelFilter(AudioProcFilters.AUDIO_EMBED_LEVEL)
                .setAudioLevelConfigIndex(CardKey.LEVEL_CONFIG).setAudioDelayConfigIndex(CardKey.DELAY_CONFIG)
                .setAudioSilenceConfigIndex(CardKey.SILENCE_CONFIG)
                .setAudioLevelGainToken(CardKey.GAIN).setAudioLevelMuteToken(CardKey.MUTE)
                .setAudioLevelPhaseInvertToken(CardKey.PHASE_INVERT)
                .setAudioDelayCoarseToken(CardKey.COARSE).setAudioDelayFinToken(CardKey.FINE)
                .setMinCoarseDelayToken(CardKey.MIN_COARSE).setMaxCoarseDelayToken(CardKey.MAX_COARSE)
                .setAudioSilenceDetectToken(CardKey.DETECT).setAudioSilenceThresholdToken(CardKey.THRESHOLD)
                .setAudioSilenceDurationToken(CardKey.DURATION);
    }

    /**
     * Both keys are built straight from CardKey constants rather than from keyInfo, so seedCard
     * publishes them even when a test has nulled the delay status filter. seedCard sets them to 0
     * and 2000; main and the tests later set 40 and 1000 to narrow the coarse delay sliders.
     */
    public static final Key MIN_COARSE_DELAY = KeyWorker.filter(CardKey.DELAY_STATUS, null).token(CardKey.MIN_COARSE);
    public static final Key MAX_COARSE_DELAY = KeyWorker.filter(CardKey.DELAY_STATUS, null).token(CardKey.MAX_COARSE);

    /**
     * What the card holds: per channel the coarse and fine delay and silence duration sliders, the
     * silence detect and threshold descriptions and a raw gain of 192 - 4 * channel; the coarse
     * delay range 0 to 2000.
     */
    public static void seedCard(StateTracker tracker, AudioProcKeyInfo keyInfo, int channels) {
        // Card-side keys; for the sliders the parameter goes under the key's info() name, while
        // the raw gain goes under its name().
        AudioProcParamKeyFactory card = new AudioProcCardParamKeyFactory(keyInfo);
        RuntimeMessage cardState = new RuntimeMessage();
        for (int ch = 0; ch < channels; ch++) {
            // The coarse delay slider's 0 to 2000 matches the MIN and MAX values published below,
            // so the seeded range and slider agree.
            cardState.addParameter(card.getParamKey(ch, ChannelParam.DELAY_COARSE).info(), slider(0, 2000));
            cardState.addParameter(card.getParamKey(ch, ChannelParam.DELAY_FINE).info(), slider(-960, 960));
            cardState.addParameter(card.getParamKey(ch, ChannelParam.SILENCE_DURATION).info(), slider(1, 60));
            cardState.addParameter(card.getParamKey(ch, ChannelParam.SILENCE_DETECT).info(), new MTParameter(Boolean.FALSE, 0, true, 0));
            cardState.addParameter(card.getParamKey(ch, ChannelParam.SILENCE_THRESHOLD).info(),
                    new MTParameter(new String[] { "-60 dB", "-54 dB", "-48 dB", "-42 dB" }, 0, true, 0));
            // The raw gains run from 192 on CH1 down to 132 on CH16. The tests pin 192 to 0 dB and
            // 188 to -2 dB, so CH16 reads -30 dB.
            cardState.addParameter(card.getParamKey(ch, ChannelParam.LEVEL_GAIN).name(), 192 - 4 * ch);
        }
        cardState.addParameter(MIN_COARSE_DELAY.name(), 0);
        cardState.addParameter(MAX_COARSE_DELAY.name(), 2000);
        // All parameters go out in one message; main and the tests call this before the feature's
        // init().
        tracker.set(cardState);
    }

    public static void main(String[] args) {
        // Console output, as the service configures it.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);

        AudioProcKeyInfo keyInfo = keyInfo();
        // The two factories differ in the gain key: the UI one yields the decibel gain key, while
        // the card one yields the raw key.
        AudioProcParamKeyFactory card = new AudioProcCardParamKeyFactory(keyInfo);
        AudioProcParamKeyFactory ui = new AudioProcUiParamKeyFactory(keyInfo);
        StateTracker tracker = new StateTracker();
        seedCard(tracker, keyInfo, CHANNELS);

        // The feature receives the tracker's handlerFor as its way to reach the tracker, plus the
        // channel count and key roles. It publishes its sliders and decibel gains when init()
        // runs.
        AudioProcFeature feature = new AudioProcFeature(tracker::handlerFor, CHANNELS, keyInfo);
        feature.init();

        System.out.println("Published sliders and UI gains, per channel:");
        for (int ch = 0; ch < CHANNELS; ch++) {
            // Coarse delay, fine delay and duration are read through card info keys; the factory
            // test shows these equal the UI info keys, so these values are the feature's published
            // sliders.
            System.out.println("CH" + (ch + 1) + " coarse delay " + tracker.get(card.getParamKey(ch, ChannelParam.DELAY_COARSE).info())
                    + "\n    fine delay " + tracker.get(card.getParamKey(ch, ChannelParam.DELAY_FINE).info())
                    + "\n    silence duration " + tracker.get(card.getParamKey(ch, ChannelParam.SILENCE_DURATION).info())
                    + "\n    gain " + tracker.get(ui.getParamKey(ch, ChannelParam.LEVEL_GAIN).info())
                    + " = " + tracker.get(ui.getParamKey(ch, ChannelParam.LEVEL_GAIN).name()) + " dB"
                    + " (raw " + tracker.get(card.getParamKey(ch, ChannelParam.LEVEL_GAIN).name()) + ")");
        }

        System.out.println("Card: raw gain 200 on CH2");
        // CH2 is channel index 1; raw 200 is 8 above 192, so the UI gain becomes 4 dB.
        tracker.set(message(card.getParamKey(1, ChannelParam.LEVEL_GAIN).name(), 200));
        System.out.println("  UI gain CH2 = " + tracker.get(ui.getParamKey(1, ChannelParam.LEVEL_GAIN).name()) + " dB");

        // -6.5 dB sets raw 179 (192 - 13). -0.7 dB lands on raw 190, which reads back as -1.0 dB,
        // so the GUI value follows what the card holds.
        for (double db : new double[] { -6.5, -0.7 }) {
            System.out.println("GUI: request " + db + " dB on CH3");
            tracker.request(message(ui.getParamKey(2, ChannelParam.LEVEL_GAIN).name(), db));
            System.out.println("  card raw gain CH3 = " + tracker.get(card.getParamKey(2, ChannelParam.LEVEL_GAIN).name())
                    + ", UI gain CH3 = " + tracker.get(ui.getParamKey(2, ChannelParam.LEVEL_GAIN).name()) + " dB");
        }

        System.out.println("Card: coarse delay range 40 to 1000");
        // Min and max travel in one message; the tests show each coarse delay slider then spans 40
        // to 1000, while the fine delay slider is left alone.
        RuntimeMessage range = message(MIN_COARSE_DELAY.name(), 40);
        range.addParameter(MAX_COARSE_DELAY.name(), 1000);
        tracker.set(range);
        for (int ch = 0; ch < CHANNELS; ch++) {
            System.out.println("  CH" + (ch + 1) + " coarse delay " + tracker.get(card.getParamKey(ch, ChannelParam.DELAY_COARSE).info()));
        }

        System.out.println("GUI: request a new coarse delay slider on CH1, which the feature owns but takes no request for");
        // The feature logs this request as an unknown event at WARN, and no slider changes.
        tracker.request(message(card.getParamKey(0, ChannelParam.DELAY_COARSE).info(), slider(0, 10)));
        System.out.println("Service: an update the feature has no interest in");
        // Its id matches nothing the feature handles, so it is only logged as a warning.
        feature.updated(new StateChangeEvent("AUDIO_STATUS", new RuntimeMessage()));

        // Any argument opens the panel; only "discrete" picks discrete pages, so "panel" or any
        // other word gives continuous pages. The window is built on the Swing event thread, and
        // the open frame keeps the program running after main returns.
        if (args.length > 0) {
            SwingUtilities.invokeLater(() -> showPanel(tracker, keyInfo, "discrete".equals(args[0])));
        }
    }

    private static MTParameter slider(int min, int max) {
        // The card's sliders carry empty unit strings; the feature's published copies carry "ms",
        // "samples" and "s", as the feature test checks.
        return new MTParameter(new MTSliderInfo("", min, max, 1, 1, 0, ""), 0, true, 0);
    }

    private static RuntimeMessage message(String name, Object value) {
        RuntimeMessage message = new RuntimeMessage();
        message.addParameter(name, value);
        return message;
    }

    /** The GUI's owner panel, given the card's silence descriptions as the service publishes them. */
    public static MTGenericPanel createOwner(StateTracker tracker, AudioProcKeyInfo keyInfo, int channels) {
        MTGenericPanel owner = new MTGenericPanel();
        AudioProcParamKeyFactory keys = new AudioProcUiParamKeyFactory(keyInfo);
        for (int ch = 0; ch < channels; ch++) {
            for (ChannelParam param : new ChannelParam[] { ChannelParam.SILENCE_DETECT, ChannelParam.SILENCE_THRESHOLD, ChannelParam.SILENCE_DURATION }) {
                String info = keys.getParamKey(ch, param).info();
                owner.setInfo(info, (MTParameter) tracker.get(info));
            }
        }
        return owner;
    }

    /** The GUI: the runtime panel inside its owner, in a window. */
    private static void showPanel(StateTracker tracker, AudioProcKeyInfo keyInfo, boolean discrete) {
        MTGenericPanel owner = createOwner(tracker, keyInfo, CHANNELS);
        AudioProcFeatureUI panel;
        if (discrete) {
            // Two pages, Input with 4 channels and Output with 2, grouped two channels at a time,
            // so Input shows CH1-2 and CH3-4.
            panel = AudioProcFeatureUI.createWithDiscretePages(owner, new String[] { "Input", "Output" },
                    new AudioProcKeyInfo[] { keyInfo, keyInfo }, new int[] { 4, 2 }, 2, true, true);
        }
        else {
            // With 1 and 4, each page holds four single-channel groups, so the 16 channels make
            // pages Embedded 1, 5, 9 and 13.
            panel = AudioProcFeatureUI.createWithContinuousPages(owner, "Embedded", keyInfo, CHANNELS, 1, 4, true, true);
            Key dataType = KeyWorker.filter(CardKey.STATUS, null).token(CardKey.DATA_TYPE);
            // The key has to be set before deliver: the UI test shows that statuses delivered
            // under any other name are ignored.
            panel.setAudioDataTypeKey(dataType);
            String[] types = { AudioProcFeatureCommon.AUDIO_TYPE_PCM, AudioProcFeatureCommon.AUDIO_TYPE_DOLBY_E,
                    AudioProcFeatureCommon.AUDIO_TYPE_NO_SIGNAL, AudioProcFeatureCommon.AUDIO_TYPE_DOLBY_DIGITAL };
            ArrayList<String> statuses = new ArrayList<>();
            for (int ch = 0; ch < CHANNELS; ch++) {
                // The four types repeat every four channels, so CH1, CH5, CH9 and CH13 get the PCM
                // type and CH2 gets Dolby E.
                statuses.add(types[ch % types.length]);
            }
            owner.deliver(dataType.name(), statuses);
            // The last page's channels are not fitted on this card.
            panel.enableTabAt(3, false);
        }
        owner.add(panel);
        JFrame frame = new JFrame(AudioProcFeatureUI.TITLE);
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(owner);
        frame.setSize(900, 720);
        frame.setVisible(true);
    }
}
