package com.meltetor.sports.config;

//SP的KEY常量

public class SpConstant {
}
