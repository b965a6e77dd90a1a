/*
 * Ten methods each return a String for one screen: per-game detail, per-sport match, PC live and
 * main. BaseApplication subclasses supply an instance.
 */
package com.meltetor.sports.common.baseapp;

public interface LoaderClassFactory {
    String loadCsDetailActivity();

    String loadDotaDetailActivity();

    String loadLolDetailActivity();

    String loadKogDetailActivity();

    String loadFootballMatchActivity();

    String loadBasketballMatchActivity();

    String loadTennisballMatchActivity();

    String loadBaseballMatchActivity();

    String loadPCLiveActivity();

    String loadMainActivity();
}
