package com.renravel.osport.lib;

import java.security.GeneralSecurityException;

/**
 * Stand-in: the bundled data files are hidden from a reader, and by the project's rules no decoder
 * for them is written. decrypt always refuses, so InitService falls back to "[]" and the tables
 * it fills from those files start empty.
 */
public class AESCrypt {

    public static String decrypt(String password, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("bundled data is not decoded here");
    }
}
