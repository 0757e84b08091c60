/*
 * Null checks that return the checked value, so they can sit inside assignments and constructor
 * arguments. Each throws NullPointerException on null; checkNotNullWithMessage also validates its
 * template, but only when the reference is null.
 */
package inject;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    /**
     * On a null reference the template must hold exactly one %s, replaced by the argument: for "%s
     * is null" with String.class the message becomes "java.lang.String is null". Zero or several
     * %s give IllegalArgumentException instead.
     */
    public static <T> T checkNotNullWithMessage(T reference, String errorMessageTemplate, Object errorMessageArgs0) {
        if (reference == null) {
            if (errorMessageTemplate.contains("%s")) {
                // First and last index match only when %s occurs exactly once.
                if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
                    Object argStr = errorMessageArgs0;
                    // Class arguments print their canonical name; anything else goes through
                    // String.valueOf, so a null argument prints as "null".
                    if(errorMessageArgs0 instanceof Class){
                        argStr = ((Class<?>) errorMessageArgs0).getCanonicalName();
                    } else {
                        argStr = String.valueOf(errorMessageArgs0);
                    }
                    errorMessageTemplate = errorMessageTemplate.replace("%s",(String) argStr);
                    throw new NullPointerException(errorMessageTemplate);
                } else {
                    throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
                }
            } else {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }
        } else {
            return reference;
        }
    }


    /**
     * Returns the given {@code reference} if it is non-null, otherwise throws a new {@link
     * NullPointerException}.
     */
    public static <T> T requireNonNull(T reference) {
        // Unlike checkNotNull, this throws with no message.
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }
}
