package com.meltetor.sports.sdty1;

public final class BuildConfig {
  public static final Boolean FLAG_A = true;
  public static final Integer VERSION_ONE = 1;

  public static final Boolean FLAG_C = BuildConfig.FLAG_A;
  public static final Boolean FLAG_D = BuildConfig.FLAG_C;

  public static final Integer VERSION_TWO = 2;

  public static final Boolean FLAG_F = BuildConfig.FLAG_D;
  public static final Boolean FLAG_G = false;

  public static final Boolean FLAG_H = BuildConfig.FLAG_F;
  public static final Boolean FLAG_I = BuildConfig.FLAG_H;

  public static final Integer VERSION_THREE = BuildConfig.VERSION_TWO;

  public static final Boolean FLAG_K = BuildConfig.FLAG_I;
  public static final Boolean FLAG_L = BuildConfig.FLAG_G;
  public static final Boolean FLAG_M = BuildConfig.FLAG_K;
  public static final Boolean FLAG_N = BuildConfig.FLAG_M;
}
