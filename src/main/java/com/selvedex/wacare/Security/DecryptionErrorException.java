/*
 * A checked exception for decryption failures; as a GeneralSecurityException it can be caught with
 * other JCA errors, and each constructor passes its arguments to the superclass.
 */
package com.selvedex.wacare.Security;

import java.security.GeneralSecurityException;

public class DecryptionErrorException extends GeneralSecurityException {
    private static final long serialVersionUID = 894798122053539237L;

    public DecryptionErrorException() {
    }

    public DecryptionErrorException(final String message) {
        super(message);
    }

    public DecryptionErrorException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DecryptionErrorException(final Throwable cause) {
        super(cause);
    }
}
