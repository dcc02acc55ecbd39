/*
 * Bridges a card's per-channel audio processing parameters to a control surface: it sets units,
 * nominal values and fast steps on the card's coarse delay, fine delay and silence duration
 * sliders, and adds a decibel gain slider for each channel. init claims ownership first and then
 * registers interests. Card gain integers reach updated and are written to the decibel slider;
 * decibel edits reach requested and are converted back to card integers. When both coarse delay
 * bounds change, updated copies them onto every channel's coarse delay slider. The channel index
 * travels as the numeric suffix of each unit-of-work id and is parsed back in both callbacks.
 */
package com.gv.card.service.features.audioprocfeature;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.audioprocfeature.util.AudioProcCardParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcUiParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.features.common.UnitsEnum;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/** Publishes audio parameters and audio delay compensation units */
public class AudioProcFeature extends AbstractFeature {

    private static final Logger log = Logger.getLogger(AudioProcFeature.class);

    /**
     * Id of the unit of work that watches both coarse delay status bounds; updated matches it
     * exactly.
     */
    private static final String COARSE_DELAY_RANGE_ID = "COARSE_DELAY_RANGE";
    /**
     * Prefix of per-channel interest ids on the card gain; the channel index follows, for example
     * "GAIN_INT#3".
     */
    private static final String GAIN_INT_TO_DECIBELS_PREFIX = "GAIN_INT#";
    /**
     * Prefix of per-channel ownership ids on the decibel gain slider; requested parses the channel
     * index after it.
     */
    private static final String GAIN_DECIBELS_TO_INT_PREFIX = "GAIN_DB#";

    /**
     * Loops run over indexes 0 to channelCount - 1; channels or parameters for which a factory
     * returns no key are skipped while publishing.
     */
    private final int channelCount;
    private final AudioProcParamKeyFactory cardKeyFactory;
    private final AudioProcParamKeyFactory uiKeyFactory;
    private final AudioProcKeyInfo keyInfo;


    private static final int COARSE_DELAY_NOMINAL_VALUE = 0;
    private static final int COARSE_DELAY_FAST_STEP = 200;
    private static final int FINE_DELAY_NOMINAL_VALUE = 0;
    private static final int FINE_DELAY_FAST_STEP = 30;
    private static final int SILENCE_DURATION_NOMINAL_VALUE = 15;
    private static final int SILENCE_DURATION_FAST_STEP = 5;

    /**
     * Gain slider bounds and step; GAIN_STEP is also the scale used by both conversions, so a card
     * value 0 lands exactly on GAIN_MIN.
     */
    private static final double GAIN_MIN = -96;
    private static final double GAIN_MAX = 12;
    private static final double GAIN_STEP = 0.5;
    private static final int GAIN_FAST_STEP = 10;
    private static final double GAIN_NOMINAL_VALUE = 0;


    /**
     * Read only while publishOwnerships builds the delay and silence duration sliders, so a new
     * value affects sliders published by a later call to it.
     */
    private int coarseDelayFastStep;
    private int fineDelayFastStep;
    private int silenceDurationFastStep;

    /**
     * @param maxChannelCount the maximum number of stereo slot.
     */
    public AudioProcFeature(Function<StateObserver, StateHandler> stateHandler, int maxChannelCount, AudioProcKeyInfo keyInfo) {
        // Uses the default coarse and fine delay fast steps, then chains to the full constructor.
        this(stateHandler, maxChannelCount, keyInfo, COARSE_DELAY_FAST_STEP, FINE_DELAY_FAST_STEP);
    }

    public AudioProcFeature(Function<StateObserver, StateHandler> stateHandler, int maxChannelCount, AudioProcKeyInfo keyInfo, int coarseDelayFastStep, int fineDelayFastStep) {
        // Keeps the given delay fast steps and uses the default silence duration fast step.
        this(stateHandler, maxChannelCount, keyInfo, coarseDelayFastStep, fineDelayFastStep, SILENCE_DURATION_FAST_STEP);
    }

    public AudioProcFeature(Function<StateObserver, StateHandler> stateHandler, int maxChannelCount, AudioProcKeyInfo keyInfo, int coarseDelayFastStep, int fineDelayFastStep, int silenceDurationFastStep) {
        super(stateHandler);
        this.channelCount = maxChannelCount;
        this.keyInfo = keyInfo;
        cardKeyFactory = new AudioProcCardParamKeyFactory(keyInfo);
        uiKeyFactory = new AudioProcUiParamKeyFactory(keyInfo);
        this.coarseDelayFastStep = coarseDelayFastStep;
        this.fineDelayFastStep = fineDelayFastStep;
        this.silenceDurationFastStep = silenceDurationFastStep;
    }

    /** Push our ownership and interest */
    @Override
    public void init() {
        // Ownership comes first so that the parameters this feature writes in its callbacks are
        // already claimed and described when interest events begin to arrive.
        publishOwnerships();
        publishInterests();
    }


    private void publishOwnerships() {
        StateHandler stateHandler = getStateHandler();
        RuntimeMessage paramInfos = new RuntimeMessage();
        // Passed as the name of every decibel gain slider created below.
        String emptyName = "";

        for (int chIndex = 0; chIndex < channelCount; chIndex++) {
            // Publication of delay parameter (coarse delay)
            Key key = getParamKey(chIndex, ChannelParam.DELAY_COARSE);
            if (key != null) {
                // The card's existing parameter is fetched and its slider info is changed in place
                // before the whole parameter is published again.
                MTParameter param = (MTParameter) stateHandler.get(key.info());
                FeatureUtils.updateSliderInfo((MTSliderInfo) param.getValue(), UnitsEnum.MILLISECONDS.unitName(), COARSE_DELAY_NOMINAL_VALUE, coarseDelayFastStep);
                paramInfos.addParameter(key.info(), param);
            }
            // Publication of delay parameter (fine delay)
            key = getParamKey(chIndex, ChannelParam.DELAY_FINE);
            if (key != null) {
                MTParameter param = (MTParameter) stateHandler.get(key.info());
                FeatureUtils.updateSliderInfo((MTSliderInfo) param.getValue(), UnitsEnum.SAMPLES.unitName(), FINE_DELAY_NOMINAL_VALUE, fineDelayFastStep);
                paramInfos.addParameter(key.info(), param);
            }
            // Publication of silence duration parameter
            key = getParamKey(chIndex, ChannelParam.SILENCE_DURATION);
            if (key != null) {
                MTParameter param = (MTParameter) stateHandler.get(key.info());
                FeatureUtils.updateSliderInfo((MTSliderInfo) param.getValue(), UnitsEnum.SECONDS.unitName(), SILENCE_DURATION_NOMINAL_VALUE, silenceDurationFastStep);
                paramInfos.addParameter(key.info(), param);
            }
            // Publication for audio level parameters
            key = getUiParamKey(chIndex, ChannelParam.LEVEL_GAIN);
            if (key != null) {
                // The decibel slider is built here rather than read from state, because the card
                // exposes gain only as an integer.
                MTSliderInfo sliderInfo = new MTSliderInfo(emptyName, GAIN_MIN, GAIN_MAX, GAIN_STEP, GAIN_FAST_STEP, GAIN_NOMINAL_VALUE, UnitsEnum.DECIBELS.unitName());
                MTParameter param = new MTParameter(sliderInfo, 21, true, 2);
                paramInfos.addParameter(key.info(), param);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("publishOwnerships - Parameters: " + paramInfos.getAllParameters().keySet());
        }
        // All collected parameter names go into one unit of work, claimed with FORCE_SET before
        // the updated slider infos are set.
        UnitOfWork work = new UnitOfWork("myParamInfos", new ArrayList<String>(paramInfos.getAllParameters().keySet()));
        stateHandler.requestOwnership(Collections.singleton(work), StateHandler.PushStrategyType.FORCE_SET);
        stateHandler.set(paramInfos);
        // Each decibel gain parameter is also claimed alone under its own id with SET, so a change
        // to it reaches requested with the channel index in the id.
        for (int chIndex = 0; chIndex < channelCount; chIndex++) {
            Key key = getUiParamKey(chIndex, ChannelParam.LEVEL_GAIN);
            if (key != null) {
                List<String> nameList = Arrays.asList(new String[] { key.name() });
                stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(GAIN_DECIBELS_TO_INT_PREFIX+chIndex, nameList)), StateHandler.PushStrategyType.SET);
            }
        }
    }

    private void publishInterests() {
        Set<UnitOfWork> interests = new HashSet<>();


        // Interests for coarse delay range
        addCoarseDelayRangeInterests(interests);

        // Interests for audio level (gain)
        for (int chIndex = 0; chIndex < channelCount; chIndex++) {
            // A new list per channel, so each interest holds only that channel's card gain name.
            List<String> audioLevels = new ArrayList<>();
            Key key = getParamKey(chIndex, ChannelParam.LEVEL_GAIN);
            if (key != null) {
                audioLevels.add(key.name());
                interests.add(new UnitOfWork(GAIN_INT_TO_DECIBELS_PREFIX + chIndex, audioLevels));
            }
        }


        if (log.isDebugEnabled()) {
            log.debug("publishInterests - Interests: " + interests);
        }

        // IMMEDIATE fetch is requested for the coarse delay bounds and the card gains.
        getStateHandler().addInterests(interests, StateHandler.FetchStrategyType.IMMEDIATE);
    }

    private void addCoarseDelayRangeInterests(Set<UnitOfWork> interests) {
        // Without a delay status filter no range interest is registered, and
        // addCoarseDelayRangeValues does nothing either.
        if (keyInfo.getDelayStatusFilter() != null) {
            // Min and max ids come from the same filter and differ only by token; updated reads
            // both from the event under these names.
            String minId = KeyWorker.filter(keyInfo.getDelayStatusFilter(), null).token(keyInfo.getMinCoarseDelayToken()).name();
            String maxId = KeyWorker.filter(keyInfo.getDelayStatusFilter(), null).token(keyInfo.getMaxCoarseDelayToken()).name();
            interests.add(new UnitOfWork(COARSE_DELAY_RANGE_ID, Arrays.asList(new String[] { minId, maxId })));
        }
    }


    @Override
    public void requested(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("requested - " + event);
        }

        String id = event.getId();
        // Only decibel gain ownership ids are handled; any other id is logged and ignored.
        if (id.startsWith(GAIN_DECIBELS_TO_INT_PREFIX)) {
            processAudioGainRequest(event);
        }
        else {
            log.warn("requested - Unknown event: " + event);
        }
    }

    private void processAudioGainRequest(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("processAudioGainRequest - " + event);
        }

        String eventId = event.getId();
        // The channel is the text after the prefix, for example "GAIN_DB#2" gives 2; unlike the
        // update path, no NumberFormatException is caught here.
        String chValue = eventId.substring(GAIN_DECIBELS_TO_INT_PREFIX.length());
        int chIndex = Integer.parseInt(chValue);
        String uiParamId = getUiParamKey(chIndex, ChannelParam.LEVEL_GAIN).name();

        // Convert decibels to the card value.
        RuntimeMessage message = event.getState();
        double dbValue = message.getDoubleParameter(uiParamId);
        // A 6 dB request gives 6 / 0.5 + 192 = 204, which is written to the card's gain parameter
        // for the same channel.
        int intValue = convertFromDecibels(dbValue);

        String cardParamId = getParamKey(chIndex, ChannelParam.LEVEL_GAIN).name();

        RuntimeMessage updates = new RuntimeMessage();
        updates.addParameter(cardParamId, intValue);
        if (log.isDebugEnabled()) {
            log.debug("processAudioGainRequest - Set: " + updates.getAllParameters());
        }
        getStateHandler().set(updates);
    }



    @Override
    public void updated(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("updated - " + event);
        }

        String id = event.getId();
        // Per-channel gain ids are matched by prefix, because their suffix varies; the fixed range
        // id is matched exactly in the switch.
        if (id.startsWith(GAIN_INT_TO_DECIBELS_PREFIX)) {
            updateAudioLevelDecibels(event);
        }
        else {
            switch (id) {
            case COARSE_DELAY_RANGE_ID:
                updateCoarseDelayRange(event);
                break;
            default:
                log.warn("updated - Unknown event: " + id);
                break;
            }
        }
    }

    private void updateCoarseDelayRange(StateChangeEvent event) {
        RuntimeMessage message = event.getState();
        RuntimeMessage updates = new RuntimeMessage();
        // The updates message is filled in place; the returned reference is not needed here.
        addCoarseDelayRangeValues(message, updates);

        if (log.isDebugEnabled()) {
            log.debug("updateCoarseDelayRange - Applying updates: " + updates);
        }
        getStateHandler().set(updates);
    }

    private RuntimeMessage addCoarseDelayRangeValues(RuntimeMessage message, RuntimeMessage updates) {
        if (keyInfo.getDelayStatusFilter() != null) {
            // Both bounds are read from the incoming message under the same names registered in
            // addCoarseDelayRangeInterests.
            int minValue = message.getIntParameter(KeyWorker.filter(keyInfo.getDelayStatusFilter(), null).token(keyInfo.getMinCoarseDelayToken()).name());
            int maxValue = message.getIntParameter(KeyWorker.filter(keyInfo.getDelayStatusFilter(), null).token(keyInfo.getMaxCoarseDelayToken()).name());
            Set<String> paramInfos = new HashSet<>();
            for (int i = 0; i < channelCount; i++) {
                // Coarse delay keys are built straight from the delay parameter filter, indexed by
                // the audio delay config index and the channel, rather than through the card key
                // factory.
                Key key = KeyWorker.filter(keyInfo.getDelayParamFilter(), null).index(keyInfo.getAudioDelayConfigIndex(), i).token(keyInfo.getAudioDelayCoarseToken());
                paramInfos.add(key.info());
            }
            // The current parameters are fetched so their other slider fields are kept; only min
            // and max are overwritten.
            RuntimeMessage requests = getStateHandler().get(paramInfos);

            List<String> paramIds = requests.getParamNames();
            for (String id : paramIds) {
                MTParameter param = (MTParameter) requests.getParameter(id);
                MTSliderInfo sliderInfo = (MTSliderInfo) param.getValue();
                sliderInfo.max = maxValue;
                sliderInfo.min = minValue;
                updates.addParameter(id, param);
            }
        }
        // Returns the same updates object that was passed in, left empty when there is no delay
        // status filter.
        return updates;
    }

    private void updateAudioLevelDecibels(StateChangeEvent event) {
        String eventId = event.getId();
        int chIndex;
        try {
            // A suffix that is not an integer is logged and the event dropped, with nothing
            // written.
            chIndex = Integer.parseInt(eventId.substring(GAIN_INT_TO_DECIBELS_PREFIX.length()));
        }
        catch (NumberFormatException e) {
            log.warn("updateAudioLevelDecibels - Unexpected event id: " + eventId);
            return;
        }

        RuntimeMessage inMessage = event.getState();
        Key chParamKey = getParamKey(chIndex, ChannelParam.LEVEL_GAIN);
        // The card gain is read under the card key of the channel parsed from the id.
        int intValue = inMessage.getIntParameter(chParamKey.name());

        // Convert to decibels.
        double dbValue = convertToDecibels(intValue);

        RuntimeMessage outMessage = new RuntimeMessage();
        String featureParamId = getUiParamKey(chIndex, ChannelParam.LEVEL_GAIN).name();
        outMessage.addParameter(featureParamId, dbValue);
        // One parameter is added just above, so the set call is the branch taken.
        if (outMessage.getParametersCount() > 0) {
            getStateHandler().set(outMessage);
        }
        else {
            log.warn("updateAudioLevelDecibels - No parameter to send: " + event);
        }
    }


    @Override
    public String getInfo() {
        return "audioProcFeature";
    }

    /**
     * Returns the card-side key, or null where publishOwnerships and publishInterests expect one;
     * processAudioGainRequest and updateAudioLevelDecibels call name() on it without that check.
     */
    private Key getParamKey(int chIndex, ChannelParam paramEnum) {
        return cardKeyFactory.getParamKey(chIndex, paramEnum);
    }

    /**
     * Returns the decibel slider key for the channel, with the same null possibility as the
     * card-side key.
     */
    private Key getUiParamKey(int chIndex, ChannelParam paramEnum) {
        return uiKeyFactory.getParamKey(chIndex, paramEnum);
    }

    private static double convertToDecibels(int intValue) {
        // Maps the card's integer gain to decibels in 0.5 dB steps with 192 at 0 dB, so card
        // values 0 to 216 cover the slider range of -96 to 12 dB.
        return (intValue - 192) * GAIN_STEP;
    }

    private static int convertFromDecibels(double dbValue) {
        // The cast truncates toward zero, so -0.25 dB gives -0.5 + 192 = 191.5 and becomes 191.
        return (int) (dbValue / GAIN_STEP + 192);
    }

    @Override
    public String toString() {
        return "AudioProcFeature";
    }

    public void setCoarseDelayFastStep(int newFastStep) {
        // Only changes the value used by a later publishOwnerships call; sliders already published
        // keep their fast step.
        coarseDelayFastStep = newFastStep;
    }
}
