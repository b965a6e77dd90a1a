/*
 * An empty subclass that fixes WInfo as ResponseParser's target type for parsing.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.WInfo;

import rxhttp.wrapper.parse.ResponseParser;

class CommonVM$5 extends ResponseParser<WInfo> {
}
