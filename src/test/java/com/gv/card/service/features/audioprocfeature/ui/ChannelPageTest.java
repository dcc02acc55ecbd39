/*
 * Checks how ChannelPage.createMulti splits a channel range into titled pages of channel groups,
 * and checks the one-based titles and channel index lists of MultiChannelGroup and
 * SingleChannelGroup.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.features.audioprocfeature.example.AudioProcExample;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChannelPageTest {

    @Test
    public void createMultiSplitsChannelsIntoPagesClippedToTheRange() {
        // These arguments give two pages, CH1-8 and CH9-10. The second is clipped to two channels,
        // indexes 8 and 9, in one group.
        List<ChannelPage> pages = ChannelPage.createMulti("N", -1, 0, 9, 2, 8, AudioProcExample.keyInfo(), true);
        assertEquals(2, pages.size());
        assertEquals("N CH1-8", pages.get(0).getTitle());
        assertEquals("N CH9-10", pages.get(1).getTitle());
        List<ChannelGroup> groups = pages.get(1).getChannelGroups();
        assertEquals(1, groups.size());
        assertEquals(Arrays.asList(8, 9), groups.get(0).getChannelIndexes());

        // These arguments give page titles "N 7" and "N 9". With false as the last argument, the
        // groups have empty titles.
        pages = ChannelPage.createMulti("N", 2, 4, 7, 1, 2, AudioProcExample.keyInfo(), false);
        assertEquals("N 7", pages.get(0).getTitle());
        assertEquals("N 9", pages.get(1).getTitle());
        assertEquals("", pages.get(1).getChannelGroups().get(0).getGroupTitle());
    }

    @Test
    public void groupTitlesAreOneBased() {
        // Zero-based 0 to 3 shows as CH1-4. A group with one channel, 2 to 2, shows as "N 3"
        // without the CH prefix, and the range 2 to 4 is inclusive.
        assertEquals("N CH1-4", MultiChannelGroup.formatGroupTitle("N", 0, 3));
        assertEquals("N 3", MultiChannelGroup.formatGroupTitle("N", 2, 2));
        MultiChannelGroup multi = new MultiChannelGroup("N", 2, 4);
        assertEquals("N CH3-5", multi.getGroupTitle());
        assertEquals(Arrays.asList(2, 3, 4), multi.getChannelIndexes());

        SingleChannelGroup single = new SingleChannelGroup("N", 4, true);
        assertEquals("N CH5", single.getGroupTitle());
        assertEquals(Arrays.asList(4), single.getChannelIndexes());
        // With false, a single-channel group has an empty title.
        assertEquals("", new SingleChannelGroup("N", 4, false).getGroupTitle());
    }
}
