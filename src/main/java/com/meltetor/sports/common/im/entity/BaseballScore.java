package com.meltetor.sports.common.im.entity;

public class BaseballScore {
}
