/*
 * An empty subclass that fixes Marquee as the element type for ResponseListParser.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.Marquee;

import rxhttp.wrapper.parse.ResponseListParser;

class CommonVM$10 extends ResponseListParser<Marquee> {
}
