package com.meltetor.sports.utils;

public interface PollingCall {
}
