/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltetor.sports.mission;

public class MissionAuthorAdapterUseDataBean {

}
