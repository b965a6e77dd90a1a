package com.meltetor.sports.user.data;

/**
 * A wallet flow record.
 */
public class WRDetail {



}
