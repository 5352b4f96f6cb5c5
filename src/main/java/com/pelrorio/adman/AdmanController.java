/*
 * Declares the operations an ad controller exposes: configuring and finding named slots,
 * controlling playback and skipping, registering listeners and handlers, and reaching the request,
 * session, settings, players, tracker and parsed VAST inline ads.
 */
package com.pelrorio.adman;

import android.content.Context;

import com.pelrorio.player.PlayerCore;
import com.pelrorio.vast.VastTracker;
import com.pelrorio.vast.model.VASTInline;

import java.util.List;

import a7.AdSlots;
import f7.AdPlayer;
import j7.AdSession;
import u6.AdSettings;
import v6.AdEvents;
import v6.AdState;
import w6.AdBase;

public interface AdmanController {

    void addListener(AdBase value);

    void configure(String name, int index, boolean allowSkip);

    AdSlots.Slot findSlot(String name);

    AdState getAdState();

    String getAdSessionId();

    AdSession getAdSession();

    void skip();

    void addAdHandler(AdEvents.Listener adHandler);

    List<VASTInline> getInlineAds();

    <T extends AdBase> T getAdModel(String name);

    VastTracker getTracker();

    Context getContext();

    AdmanRequest getRequest();

    VASTInline getInlineAd();

    AdPlayer getPlayer();

    PlayerCore getPlayerCore();

    void resume();

    void removeListener(AdEvents.Listener value);

    void pause();

    void release();

    <T extends AdBase> T getAdByType(String type, Class<T> expectedType);

    /**
     * Pairs with addListener, which also takes an AdBase; removeListener instead takes an
     * AdEvents.Listener, the type addAdHandler accepts.
     */
    void removeAdListener(AdBase value);

    void skipAd();

    boolean isPlaying();

    boolean isFinished();

    void mute();

    void reset();

    AdSettings getSettings();

    void start();

}
