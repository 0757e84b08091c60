/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package com.selvedex.wacare.Expert.model;

public final class ExpertSessionStub {
}
