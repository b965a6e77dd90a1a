/*
 * An empty subclass that fixes CommonAdv as the element type for ResponseListParser.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.CommonAdv;

import rxhttp.wrapper.parse.ResponseListParser;

class CommonVM$3 extends ResponseListParser<CommonAdv> {
}
