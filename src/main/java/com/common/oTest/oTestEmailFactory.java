package com.common.oTest;

/**
 * oTestEmailFactory
 * <p>
 * Held by the other factories; it has no members of its own yet.
 * </p>
 */
public class oTestEmailFactory {

}
