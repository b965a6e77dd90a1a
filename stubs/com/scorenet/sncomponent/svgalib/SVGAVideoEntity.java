// Stand-in for the SVGA player's SVGAVideoEntity (scorenet svgalib): the loaded animation file.
package com.scorenet.sncomponent.svgalib;

public class SVGAVideoEntity {

    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
