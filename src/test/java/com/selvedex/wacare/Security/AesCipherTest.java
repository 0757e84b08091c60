package com.selvedex.wacare.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesCipherTest {

    @Test
    public void encryptedTextDecryptsBackWithTheSameKeyAndIv() throws Exception {
        String key = Base64.encodeToString("0123456789abcdef".getBytes("UTF-8"), Base64.NO_WRAP);
        String iv = Base64.encodeToString("fedcba9876543210".getBytes("UTF-8"), Base64.NO_WRAP);

        String sealed = AesCipher.encryptAesToBase64("血壓 128/82", key, iv);

        assertNotEquals("血壓 128/82", sealed);
        assertEquals("血壓 128/82", AesCipher.decryptAesBase64(sealed, key, iv));
    }
}
