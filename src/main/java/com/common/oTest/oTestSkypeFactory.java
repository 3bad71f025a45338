package com.common.oTest;

/**
 * oTestSkypeFactory
 * <p>
 * Held by the other factories; it has no members of its own yet.
 * </p>
 */
public class oTestSkypeFactory {

}
