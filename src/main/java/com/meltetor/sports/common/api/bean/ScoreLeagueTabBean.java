package com.meltetor.sports.common.api.bean;

public class ScoreLeagueTabBean {
}
