/*
 * An empty subclass that fixes CheckRoomInfo as ResponseParser's target type.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.CheckRoomInfo;

import rxhttp.wrapper.parse.ResponseParser;

class CommonVM$2 extends ResponseParser<CheckRoomInfo> {
}
