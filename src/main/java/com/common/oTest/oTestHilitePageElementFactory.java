package com.common.oTest;

/**
 * oTestHilitePageElementFactory
 * <p>
 * Held by the other factories; it has no members of its own yet.
 * </p>
 */
public class oTestHilitePageElementFactory {

}
