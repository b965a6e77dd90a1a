/*
 * An empty subclass that fixes CheckAuthRes as ResponseParser's target type for parsing.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.CheckAuthRes;

import rxhttp.wrapper.parse.ResponseParser;

class CommonVM$9 extends ResponseParser<CheckAuthRes> {
}
