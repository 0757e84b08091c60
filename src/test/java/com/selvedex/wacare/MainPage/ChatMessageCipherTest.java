package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.DecryptModel;
import com.selvedex.wacare.Security.EncryptModel;

import app.display2.UserInfoDao;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A one-to-one chat message sealed on the sender's device and opened on the receiver's, signed by the sender. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageCipherTest {

    private static KeyPair pair(String algorithm, int size) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(size);
        return generator.generateKeyPair();
    }

    private static String b64(byte[] encoded) {
        return Base64.getEncoder().encodeToString(encoded);
    }

    private static void signIn(WaCareCore core, KeyPair rsa, KeyPair ecc) {
        UserInfoDao dao = new UserInfoDao(core);
        dao.clear();
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setMyPublicRsaKey(b64(rsa.getPublic().getEncoded()));
        user.setMyPrivateRsaKey(b64(rsa.getPrivate().getEncoded()));
        user.setMyPublicEccKey(b64(ecc.getPublic().getEncoded()));
        user.setMyPrivateEccKey(b64(ecc.getPrivate().getEncoded()));
        dao.insert(user);
    }

    @Test
    public void messageSealedForTheReceiverOpensOnlyWithTheSendersKey() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        KeyPair aliceRsa = pair("RSA", 2048), aliceEcc = pair("EC", 256);
        KeyPair bobRsa = pair("RSA", 2048), bobEcc = pair("EC", 256);

        signIn(core, aliceRsa, aliceEcc);
        EncryptModel sealed = core.buildEncryptModelWithKey("晚餐七點 / dinner at 7", b64(bobRsa.getPublic().getEncoded()));

        signIn(core, bobRsa, bobEcc);
        DecryptModel opened = WaCareCore.decryptChatRoomOneToOne(sealed, b64(aliceEcc.getPublic().getEncoded()));
        assertEquals("晚餐七點 / dinner at 7", opened.getPlainText());
        assertTrue(opened.isSign());
        // a message that claims another sender fails the signature check
        assertNull(WaCareCore.decryptChatRoomOneToOne(sealed, b64(bobEcc.getPublic().getEncoded())));
        // a message sealed for someone else cannot be opened
        signIn(core, aliceRsa, aliceEcc);
        assertNull(WaCareCore.decryptChatRoomOneToOne(sealed, b64(aliceEcc.getPublic().getEncoded())));
    }
}
