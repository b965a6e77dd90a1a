/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltetor.sports.sdty.ui.match.parser;

public class JsonReaderWrapper {

}
