/*
 * A checked exception for encryption failures; as a GeneralSecurityException it can be caught with
 * other JCA errors, and each constructor passes its arguments to the superclass.
 */
package com.selvedex.wacare.Security;

import java.security.GeneralSecurityException;

public class EncryptionErrorException extends GeneralSecurityException {
    private static final long serialVersionUID = 894798122053539237L;

    public EncryptionErrorException() {
    }

    public EncryptionErrorException(final String message) {
        super(message);
    }

    public EncryptionErrorException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public EncryptionErrorException(final Throwable cause) {
        super(cause);
    }
}
