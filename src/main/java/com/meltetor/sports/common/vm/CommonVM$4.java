/*
 * An empty subclass that fixes String as ResponseParser's target type for parsing.
 */
package com.meltetor.sports.common.vm;

import rxhttp.wrapper.parse.ResponseParser;

class CommonVM$4 extends ResponseParser<String> {
}
