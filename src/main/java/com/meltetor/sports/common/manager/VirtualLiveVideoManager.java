package com.meltetor.sports.common.manager;

/** The stream urls of a robot anchor's room: its play address, and the high-definition url fetched for it. */
public class VirtualLiveVideoManager extends BaseLiveVideoManager {
}
