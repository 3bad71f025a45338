package com.common.oTest;

import com.jcraft.jsch.UserInfo;

/**
 * myUserInfoSSHFactory
 * <p>
 * Answers JSch for oTestLogFileFactory with no person present: the server's
 * host key is accepted and oTestLogFileFactory.password is given when asked.
 * </p>
 */
public class myUserInfoSSHFactory implements UserInfo {

	public String getPassphrase()
	{
		return null;
	}

	public String getPassword()
	{
		return oTestLogFileFactory.password;
	}

	public boolean promptPassword(String message)
	{
		return true;
	}

	public boolean promptPassphrase(String message)
	{
		return false;
	}

	public boolean promptYesNo(String message)
	{
		System.out.println(message);
		return true;
	}

	public void showMessage(String message)
	{
		System.out.println(message);
	}
}
