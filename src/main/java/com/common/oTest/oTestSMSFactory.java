/*
 * Sends a plain-text email through an authenticated SMTP server, taking the sender address,
 * password, host and recipient list from the common.oTestSMSFactory bundle when an instance is
 * built. sendMessage checks that the sender, password and recipient are not empty, builds a
 * JavaMail session whose authenticator returns the sender credentials, and sends one message. The
 * setters can replace the sender credentials after construction, and selfTest uses them to send a
 * fixed test message.
 */
package com.common.oTest;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends email Messages over SMTP (port 587, STARTTLS) using the settings of the
 * oTestSMSFactory properties bundle.
 */
 class oTestSMSFactory {
    String  fromEmailAddress = null;
    String  fromEmailPassword = null;
    String  smtphost = null;
    String  to = null; 
    String  body = null;
    
    /**
     * Set by enableMsg and disableMsg and read by isMsgEnable; the constructor starts it at false.
     */
    private boolean   masterMsgSwitch;
    private static ResourceBundle resources = null;

    // Load Properties
    static {
        try {
            // A missing bundle ends the JVM with exit status 0 during class initialization.
            resources = ResourceBundle.getBundle("common.oTestSMSFactory", Locale.getDefault()); //$NON-NLS-1$
        } catch (MissingResourceException mre) {
            System.out.println("oTestSMSFactory.properties not found: " + mre); //$NON-NLS-1$
            System.exit(0);
        }
    }
   
    /**
     * Default constructor. 
     * 
     * Loads properties values
     * fromEmailAddress, fromEmailPassword, to cannot be blank
     * 
     *     
     */
    public oTestSMSFactory() {
        // There is no catch here, so a missing key makes getString throw MissingResourceException
        // and the constructor fails.
        fromEmailAddress = new String(resources.getString("fromEmailAddress"));
        fromEmailPassword = new String(resources.getString("fromEmailPassword"));
        smtphost = new String(resources.getString("smtphost"));
        to = new String(resources.getString("to"));
        masterMsgSwitch = false;
    }

    public void sendMessage(String body, String subject) {
        // Each empty setting prints a notice and returns, so no session is created and nothing is
        // sent.
        if (fromEmailAddress.equals("")) {
            System.out.println("fromEmailAddress not set in oTestSMSFactory properties file..."); //$NON-NLS-1$
            return;
        }
        if (fromEmailPassword.equals("")) {
            System.out.println("fromEmailPassword not set in oTestSMSFactory properties file..."); //$NON-NLS-1$
            return;
        }

        if (to.equals("")) {
            System.out.println("message to not set in oTestSMSFactory properties file..."); //$NON-NLS-1$
            return;
        }

        // setup SMTP requests
        Properties props = new Properties();
        props.put("mail.smtp.auth", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.starttls.enable", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.host", smtphost); //$NON-NLS-1$
        // Port 587 with STARTTLS begins a plain connection and upgrades it to TLS before
        // authentication, which mail.smtp.auth turns on.
        props.put("mail.smtp.port", "587"); //$NON-NLS-1$ //$NON-NLS-2$

        // The anonymous authenticator reads the fields when the session asks for credentials, so
        // values set through the setters before the send are the ones used.
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(fromEmailAddress, fromEmailPassword);
            }
        });

        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(fromEmailAddress));
            // InternetAddress.parse accepts a comma-separated list, so the to setting may name
            // several recipients; a malformed address throws an AddressException, which is a
            // MessagingException.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));

            message.setSubject(subject);
            message.setText(body);

            Transport.send(message);

            System.out.println("Message Sent..."); //$NON-NLS-1$

        } catch (MessagingException e) {
            // Wrapping in an unchecked exception passes any send failure to the caller without a
            // throws clause.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * setFromEmailAddress()
     *   
     */
    public void setFromEmailAddress (String emailAddress) {
        fromEmailAddress = new String (emailAddress); 
    }
    
    /**
     * setFromEmailPassword()
     *   
     */
    public void setFromEmailPassword (String pass) {
        fromEmailPassword = new String (pass); 
    }
    
    public void enableMsg() { masterMsgSwitch = true;}
    public void disableMsg() { masterMsgSwitch = false;}
    public boolean isMsgEnable() { return masterMsgSwitch;}

    /**
     * Tests functionality of oTestSMSFactory class
     * 
     */
    public static class Test {

        /**
         * 
         * @param args
         */
        public static void main(String[] args) {
            oTestSMSFactory sms = new oTestSMSFactory();

            sms.enableMsg();
            sms.selfTest();
        }

    }

    /**
     * selfTest() Auto tests internal functions
     * 
     */
    public void selfTest() {
        // send a test email to the configured recipients
        this.enableMsg();
        // Replaces the bundle's sender address and password with fixed values before sending,
        // while the host and recipients still come from the bundle.
        this.setFromEmailAddress("tester@mail.example"); //$NON-NLS-1$
        this.setFromEmailPassword("<PASSWORD>"); //$NON-NLS-1$
        sendMessage( "Testing oTestSMSFactory", "oTestSMSFactory SelfTest() was called");
    } // selfTest
}
