package com.meltetor.sports.sdty3;

public final class BuildConfig {
  public static final Boolean trueFlag = Boolean.TRUE;
  public static final Integer versionOne = 1;
  public static final Boolean trueFlagAlias = trueFlag;
  public static final Boolean trueFlagAliasTwo = trueFlagAlias;
  public static final Integer versionTwo = 2;
  public static final Boolean trueFlagAliasThree = trueFlagAliasTwo;
  public static final Boolean falseFlag = Boolean.FALSE;
  public static final Boolean trueFlagAliasFour = trueFlagAliasThree;
  public static final Boolean trueFlagAliasFive = trueFlagAliasFour;
  public static final Integer versionTwoAlias = versionTwo;
  public static final Boolean trueFlagAliasSix = trueFlagAliasFive;
  public static final Boolean falseFlagAlias = falseFlag;
  public static final Boolean trueFlagAliasSeven = trueFlagAliasSix;
  public static final Boolean trueFlagAliasEight = trueFlagAliasSeven;
}
