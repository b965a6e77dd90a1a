// Stand-in for jsc WheelView's IWheel: an item of a wheel picker.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
