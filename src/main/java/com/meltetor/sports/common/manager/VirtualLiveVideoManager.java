package com.meltetor.sports.common.manager;

public class VirtualLiveVideoManager {
}
