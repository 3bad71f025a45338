/*
 * Stand-in for the licence check KeyVerifier that oTestPostgresqlFactory.Test
 * calls; the licence server is not part of oTest. It always refuses: no key is
 * made for it.
 */
package com.common.oTest;

public class KeyVerifier {

	/**
	 * @return false: no licence is valid here
	 */
	public Boolean verifySoftwareKey()
	{
		return false;
	}
}
