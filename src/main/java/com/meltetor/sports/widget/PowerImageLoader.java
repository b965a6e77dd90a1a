package com.meltetor.sports.widget;

public class PowerImageLoader {
}
