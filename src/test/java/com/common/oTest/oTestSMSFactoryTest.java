package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Field;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

/** oTestSMSFactory against an SMTP server (GreenMail) on localhost:587 */
public class oTestSMSFactoryTest {

	private GreenMail smtp;

	@BeforeMethod
	public void startServer()
	{
		// Port 587 and the user set below match the host, sender and password the factory reads
		// from its properties, so the server accepts its login.
		smtp = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// the sender and password of common/oTestSMSFactory.properties
		smtp.setUser("tester@localhost", "tester@localhost", "otest");
		smtp.start();
	}

	@AfterMethod(alwaysRun = true)
	public void stopServer()
	{
		// Stopping after every test frees the port for the next server and discards the mail
		// received.
		smtp.stop();
	}

	@Test
	public void sendMessageDeliversOverAuthenticatedSMTP() throws Exception
	{
		new oTestSMSFactory().sendMessage("The night test passed", "oTest results");
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(received.length, 1);
		assertEquals(received[0].getFrom()[0].toString(), "tester@localhost");
		// The recipient comes from the factory's properties, not from the call.
		assertEquals(received[0].getAllRecipients()[0].toString(), "qa@localhost");
		assertEquals(received[0].getSubject(), "oTest results");
		assertEquals(GreenMailUtil.getBody(received[0]).trim(), "The night test passed");
	}

	@Test
	public void sendMessageSendsNothingWithoutSenderPasswordOrRecipient() throws Exception
	{
		oTestSMSFactory noSender = new oTestSMSFactory();
		noSender.setFromEmailAddress("");
		assertTrue(TestSupport.output(() -> noSender.sendMessage("body", "subject")).contains("fromEmailAddress not set"));

		oTestSMSFactory noPassword = new oTestSMSFactory();
		noPassword.setFromEmailPassword("");
		assertTrue(TestSupport.output(() -> noPassword.sendMessage("body", "subject")).contains("fromEmailPassword not set"));

		oTestSMSFactory noRecipient = new oTestSMSFactory();
		// The recipient has no setter, so reflection blanks the private field to reach that check.
		Field to = oTestSMSFactory.class.getDeclaredField("to");
		to.setAccessible(true);
		to.set(noRecipient, "");
		assertTrue(TestSupport.output(() -> noRecipient.sendMessage("body", "subject")).contains("message to not set"));

		// None of the three calls reached the server.
		assertEquals(smtp.getReceivedMessages().length, 0);
	}
}
