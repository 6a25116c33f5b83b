/*
 * Stand-in for the decoder that this code reads its hidden strings through. It decodes nothing:
 * the data comes back unchanged.
 */
package com.beingyi.encrypt;

public class BYDecoder {

    public static String decode(String data, String key) {
        return data;
    }
}
