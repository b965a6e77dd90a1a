package com.meltetor.sports.common.manager;

/** The stream urls of a live anchor's room. */
public class LiveVideoManager extends BaseLiveVideoManager {
}
