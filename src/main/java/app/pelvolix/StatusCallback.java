package app.pelvolix;

import w0.b_2;

/**
 * Declares no members of its own; everything comes from b_2.
 */
public interface StatusCallback extends b_2 {
}
