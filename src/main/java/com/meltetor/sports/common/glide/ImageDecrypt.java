/*
 * Reads a stream to its end and XORs every byte with a single key, returning the result as a new
 * byte array.
 */
package com.meltetor.sports.common.glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageDecrypt {

    // 逐字节异或还原，出错时返回 null
    public static byte[] decrypt(InputStream stream, int decryptTimes) {
        try {
            // The stream is left open here; whoever passed it must close it.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int data = stream.read();
            while (data != -1) {
                // Only the low 8 bits reach the output: byte 0x41 with key 5 gives 0x44, and a key
                // of 0x105 acts the same as 5.
                data ^= decryptTimes;
                outStream.write(data);
                data = stream.read() ;
            }
            return outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
