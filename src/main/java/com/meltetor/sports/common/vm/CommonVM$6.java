/*
 * An empty subclass that fixes IntegralBalance as ResponseParser's target type for parsing.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.data.bean.IntegralBalance;

import rxhttp.wrapper.parse.ResponseParser;

class CommonVM$6 extends ResponseParser<IntegralBalance> {
}
