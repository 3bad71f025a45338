package com.common.oTest;

/**
 * oTestScrollIntoView
 * <p>
 * Held by the other factories; it has no members of its own yet.
 * </p>
 */
public class oTestScrollIntoView {

}
