package com.common.oTest;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;

import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Download Log Files
 * <p>
 * A factory method which will allow server detailed logs to be download to a local environcment for troubelesooting
 * <p>
 * Settings are read from the oTestLogFileFactory.properties resource bundle.
 **/

class oTestLogFileFactory {

	private String myFile;
	private String myServer;
	/**
	 * Loaded once for the whole class by the static initializer below; every instance reads the
	 * same bundle.
	 */
	private static ResourceBundle resources;

	private String privateKeyFile = null;
	private String fileLimitString = null;
	/**
	 * 1073741824 is 1024 * 1024 * 1024 bytes. The constructor always replaces it with the bundle's
	 * fileLimit value.
	 */
	private long fileLimit = 1073741824; /* 1 gig in bytes */

	private String numberOfLogs = null;
	private long numOfLogs = 0;
	private String numberOfServers = null;
	private long numOfServers = 0;

	/**
	 * These are static, so they are shared by every instance. promptServerAndLogFile sets both,
	 * and executeCommand overwrites promptedServer.
	 */
	public static String promptedfile;
	public static String promptedServer;
	public static String userName = "sampleuser";
	public static String password = "CHANGE_ME";
	public static String pubKey = "C://Users//sampleuser//workspace//oDeskTestNGJavaFramework//data//sampleuserPrivateKey2.ppk";
	public static String stageDir = "o/odesk-apps/";
	public static String prodDir = "var/log/odesk-apps/centralized/";

	public static String odrStg1 = "staging1.example";
	public static String odrStg2 = "staging2.example";
	public static String stage10 = "stage10.example";
	public static String stage11 = "stg11";
	public static String stage12 = "stg12";
	public static String stage13 = "stg13";
	public static String stage15 = "stg15";
	public static String stage16 = "stg16";
	public static String stage17 = "stg17";
	public static String stage18 = "stg19";
	public static String stage03 = "stg03";
	public static String stage05 = "stg05";
	public static String stage06 = "stg06";
	public static String stage07 = "stg07";
	public static String prodAux02 = "aux02";

	public static String odeskAccertify = "odesk-accertify.log";
	public static String odeskAccessfivs = "odesk-access-fivs.log";
	public static String odeskAccessJobreviewTMS = "odesk-access-jobreview-tms.log";
	public static String odeskAccessORPC = "odesk-access-orpc.log";
	public static String odeskAccessRightsignatureW9 = "odesk-access-rightsignature-w9.log";
	public static String odeskAccountingDump = "odesk-accounting.dump";
	public static String odeskAccountingLog = "odesk-accounting.log";
	public static String odeskBilling = "odesk-billing.log";
	public static String odeskChase = "odesk-chase.log";
	public static String odeskComerica = "odesk-comerica.log";
	public static String odeskCybersource = "odesk-cybersource.log";
	public static String odeskErrorclbd = "odesk-error-clbd.log";
	public static String odeskErrorConsole = "odesk-error-console.log";
	public static String odeskErrorConsoleLogApplication = "odesk-error-console.log.application.log";
	public static String odeskErrorFivs = "odesk-error-fivs.log";
	public static String odeskErrorGdsapi = "odesk-error-gdsapi.log";
	public static String odeskErroroqs = "odesk-error-oqs.log";
	public static String odeskErrororpc = "odesk-error-orpc.log";
	public static String odeskErrorRest = "odesk-error-rest.log";
	public static String odeskErrorTeam = "odesk-error-team.log";
	public static String odeskErrorWebapiext = "odesk-error-webapi-ext.log";
	public static String odeskErrorWebapiint = "odesk-error-webapi-int.log";
	public static String odeskErrorWebapi = "odesk-error-webapi.log";
	public static String odeskErrorYubico = "odesk-error-yubico.log";
	public static String odeskEsn = "odesk-esn.log";
	public static String odeskMail = "odesk-mail.log";
	public static String odeskmc = "odesk-mc.log";
	public static String odeskmes = "odesk-mes.log";
	public static String odeskMoneybookers = "odesk-moneybookers.log";
	public static String odeskMonitoring = "odesk-monitoring.log";
	public static String odeskPayoneer = "odesk-payoneer.log";
	public static String odeskPaypal = "odesk-paypal.log";
	public static String odeskS3Debug = "odesk-s3-debug.log";
	public static String odeskS3Uploader = "odesk-s3-uploader.log";
	public static String odeskTicket = "odesk-ticket.log";
	public static String odeskTMS = "odesk-tms.log";
	public static String odeskTracking = "odesk-tracking.log";
	public static String odeskVault = "odesk-vault.log";
	public static String odeskZendesk2 = "odesk-zendesk2.log";
	public static String odeskZendeskEvent = "odesk-zendesk-event.log";
	public static String odeskZendesk = "odesk-zendesk.log";
	public static String pfdb_timings = "pfdb_timings.log";
	public static String restAPI = "rest.api.log";
	public static String rpcapi = "rpcapi.log";
	public static String throttling = "throttling.log";
	public static String oDeskConsoleErr = "console.err";
	public static String oDeskAppsAll = "odesk-apps-all.log";
	public static String oDeskStageJSErrorLog = "odesk-jserror-console.log";

	static {
		try {

			// The base name is looked up on the classpath as
			// common/oTestLogFileFactory.properties, with a variant for the default locale tried
			// first.
			resources = ResourceBundle.getBundle("common.oTestLogFileFactory", Locale.getDefault());
		} catch (MissingResourceException mre) {
			// A missing bundle ends the whole JVM with status 0, so no caller ever gets a usable
			// class or an exception.
			System.out.println("oTestLogFileFactory.properties not found: " + mre);
			System.exit(0);
		}
	}

	/**
	 * oLogFileFactory constructor Factory construtor to allow for parsing of
	 * these log archives.
	 */
	oTestLogFileFactory() {

		// The key path starts out as pubKey. getPrivateKeyFile replaces it only when the user
		// approves a file.
		privateKeyFile = new String(pubKey);

		// getString throws MissingResourceException if the key is absent. parseLong throws
		// NumberFormatException on non-numeric text. trim lets the property carry surrounding
		// spaces, so "  2048 " becomes 2048.
		fileLimitString = new String(resources.getString("fileLimit"));
		fileLimit = Long.parseLong(fileLimitString.trim());

		numberOfLogs = new String(resources.getString("numberOfLogs"));
		numOfLogs = Long.parseLong(numberOfLogs.trim());
		numberOfServers = new String(resources.getString("numberOfServers"));
		numOfServers = Long.parseLong(numberOfServers.trim());

		for (int x = 0; x < numOfLogs; x++) {
		}

		for (int x = 0; x < numOfServers; x++) {
		}

	}

	/**
	 * getPrivateKeyFile Method
	 * 
	 * Popup window to retrieve the private key location on local envronment...
	 * 
	 **/
	public void getPrivateKeyFile() {

		try {
			// With a null parent, showOpenDialog blocks until the dialog closes and centres it on
			// screen.
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Choose your privatekey(ex. ~/.ssh/id_dsa)");
			// Hidden files stay visible so that dot directories such as ~/.ssh can be browsed to.
			chooser.setFileHidingEnabled(false);
			int returnVal = chooser.showOpenDialog(null);
			// Cancel, close or error leaves privateKeyFile unchanged.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				System.out.println("You chose " + chooser.getSelectedFile().getAbsolutePath() + ".");
				privateKeyFile = new String(chooser.getSelectedFile().getAbsolutePath());
			}

		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * promptServerAndLogFile Method
	 * 
	 * Popup window to retrieve the Server and log file to download & parse
	 * 
	 **/
	public boolean promptServerAndLogFile() {

		// Insertion order is the order shown in the combo box, and the first entry starts out
		// selected.
		Vector<String> serverSelection = new Vector<String>();
		serverSelection.addElement(odrStg1);
		serverSelection.addElement(odrStg2);
		serverSelection.addElement(stage10);
		serverSelection.addElement(stage11);
		serverSelection.addElement(stage12);
		serverSelection.addElement(stage13);
		serverSelection.addElement(stage15);
		serverSelection.addElement(stage16);
		serverSelection.addElement(stage17);
		serverSelection.addElement(stage18);
		serverSelection.addElement(stage03);
		serverSelection.addElement(stage05);
		serverSelection.addElement(stage06);
		serverSelection.addElement(stage07);
		serverSelection.addElement(prodAux02);

		JComboBox<String> serverSelectionBox = new JComboBox<String>(serverSelection);

		Vector<String> fileSelection = new Vector<String>();
		fileSelection.addElement(odeskAccertify);
		fileSelection.addElement(odeskAccessfivs);
		fileSelection.addElement(odeskAccessJobreviewTMS);
		fileSelection.addElement(odeskAccessORPC);
		fileSelection.addElement(odeskAccessRightsignatureW9);
		fileSelection.addElement(odeskAccountingDump);
		fileSelection.addElement(odeskAccountingLog);
		fileSelection.addElement(odeskBilling);
		fileSelection.addElement(odeskChase);
		fileSelection.addElement(odeskComerica);
		fileSelection.addElement(odeskCybersource);
		fileSelection.addElement(odeskErrorclbd);
		fileSelection.addElement(odeskErrorConsole);
		fileSelection.addElement(odeskErrorConsoleLogApplication);
		fileSelection.addElement(odeskErrorFivs);
		fileSelection.addElement(odeskErrorGdsapi);
		fileSelection.addElement(odeskErroroqs);
		fileSelection.addElement(odeskErrororpc);
		fileSelection.addElement(odeskErrorRest);
		fileSelection.addElement(odeskErrorTeam);
		fileSelection.addElement(odeskErrorWebapiext);
		fileSelection.addElement(odeskErrorWebapiint);
		fileSelection.addElement(odeskErrorWebapi);
		fileSelection.addElement(odeskErrorYubico);
		fileSelection.addElement(odeskEsn);
		fileSelection.addElement(odeskMail);
		fileSelection.addElement(odeskmc);
		fileSelection.addElement(odeskmes);
		fileSelection.addElement(odeskMoneybookers);
		fileSelection.addElement(odeskMonitoring);
		fileSelection.addElement(odeskPayoneer);
		fileSelection.addElement(odeskPaypal);
		fileSelection.addElement(odeskS3Debug);
		fileSelection.addElement(odeskS3Uploader);
		fileSelection.addElement(odeskTicket);
		fileSelection.addElement(odeskTMS);
		fileSelection.addElement(odeskTracking);
		fileSelection.addElement(odeskVault);
		fileSelection.addElement(odeskZendesk2);
		fileSelection.addElement(odeskZendeskEvent);
		fileSelection.addElement(odeskZendesk);
		fileSelection.addElement(pfdb_timings);
		fileSelection.addElement(restAPI);
		fileSelection.addElement(throttling);
		fileSelection.addElement(oDeskConsoleErr);
		fileSelection.addElement(oDeskAppsAll);
		fileSelection.addElement(oDeskStageJSErrorLog);

		JComboBox<String> fileSelectionBox = new JComboBox<String>(fileSelection);

		// JOptionPane lays out the array in order, showing each string as a label and each
		// component as it is.
		Object[] message = { "server: ", serverSelectionBox, "file: ", fileSelectionBox };

		// Closing the window returns CLOSED_OPTION, which is handled the same way as Cancel.
		int result = JOptionPane.showConfirmDialog(null, message, "Enter Server & FIle", JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION) {
			// The boxes are not editable and their lists are non-empty, so the selected item is
			// always one of the listed strings.
			promptedServer = new String((String) serverSelectionBox.getSelectedItem());
			promptedfile = new String((String) fileSelectionBox.getSelectedItem());
			return true;
		} else {
			return false;
		}

	}

	/**
	 * downloadLogFile Method
	 * 
	 * This method will accept a server and a log file name and download the
	 * log over SFTP to the local host, unless it is 1 gig or larger.
	 * 
	 **/
	public void downloadLogFile(String server, String fileName) {
		JSch jsch = new JSch();
		Session session = null;
		System.out.println("Connecting to SFTP server...");
		System.out.println("Connecting to " + server);

		try {

			// Port 22 is fixed.
			session = jsch.getSession(userName, server, 22);
			if (privateKeyFile == null) {
				getPrivateKeyFile();
			}
			// The key identity is added and a password is also set, so JSch can offer both kinds
			// of authentication during connect.
			jsch.addIdentity(privateKeyFile);

			// JSch calls the UserInfo for any interactive prompts it raises while connecting.
			UserInfo ui = new myUserInfoSSHFactory();
			session.setUserInfo(ui);

			session.setPassword(password.getBytes());
			session.connect();
			Channel channel = session.openChannel("sftp");
			Channel channelShell = session.openChannel("shell");
			// The timeout is in milliseconds. The no-argument connect waits without a limit.
			channel.connect(3000);
			channelShell.connect();

			ChannelSftp sftpChannel = (ChannelSftp) channel;

			// stageDir has no leading slash, so the path resolves against the remote login
			// directory.
			String getFilePath = new String(stageDir + fileName);
			System.out.println("downloading:  " + getFilePath);
			// lstat does not follow symbolic links. If the path is a link, the size is the link's
			// own. A missing file throws SftpException, which is printed below, and nothing is
			// downloaded.
			SftpATTRS myattr = sftpChannel.lstat(getFilePath);
			long fileSize = myattr.getSize();

			// The comparison is strict: with the default limit, a file of exactly 1073741824 bytes
			// is skipped.
			if (fileSize < fileLimit) {
				// The local name is the server and file joined by "-", for example
				// "stg11-rest.api.log". ChannelSftp.get overwrites an existing local file by
				// default.
				sftpChannel.get(getFilePath, "C://Users//sampleuser//workspace//oDeskTestNGJavaFramework//data//" + server + "-" + fileName);
			} else {
				System.out.println("File: " + getFilePath + " is over the 1 gig limit for downloads");
			}

			sftpChannel.exit();
			session.disconnect();

		} catch (JSchException e) {
			e.printStackTrace();
		} catch (SftpException e) {
			e.printStackTrace();
		} finally {
			// This also disconnects when an exception skipped the disconnect above. Exceptions
			// other than the two caught types still propagate after this runs.
			if (session != null) {
				session.disconnect();
			}
		}

	}

	/**
	 * downloadLogFile Method
	 * 
	 * This method will prompt for a server and a log file name and download
	 * the log over SFTP to the local host, unless it is 1 gig or larger.
	 * 
	 **/
	public void downloadLogFile() {
		// Nothing connects when the dialog is cancelled.
		if (promptServerAndLogFile() == false) {
			return;
		}

		JSch jsch = new JSch();
		Session session = null;

		System.out.println("Connecting to SFTP server...");
		System.out.println("Connecting to " + promptedServer);

		try {

			// The host comes from the static field set by the prompt just above.
			session = jsch.getSession(userName, promptedServer, 22);
			if (privateKeyFile == null) {
				getPrivateKeyFile();
			}
			jsch.addIdentity(privateKeyFile);

			UserInfo ui = new myUserInfoSSHFactory();
			session.setUserInfo(ui);

			session.setPassword(password.getBytes());
			session.connect();
			Channel channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;

			String getFilePath = new String(stageDir + promptedfile);
			System.out.println("downloading:  " + getFilePath);
			SftpATTRS myattr = sftpChannel.lstat(getFilePath);
			long fileSize = myattr.getSize();

			if (fileSize < fileLimit) {
				sftpChannel.get(getFilePath, "C://Users//sampleuser//workspace//oDeskTestNGJavaFramework//data//" + promptedServer + "-" + promptedfile);
			} else {
				System.out.println("File: " + getFilePath + " is over the 1 gig limit for downloads");
			}

			sftpChannel.exit();
			session.disconnect();

		} catch (JSchException e) {
			e.printStackTrace();
		} catch (SftpException e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.disconnect();
			}
		}
	}

	/**
	 * executeCommand Method
	 * 
	 * This method will execute a linux command on a remote stage engine
	 * and log the output.
	 **/
	public void executeCommand(String command) {
		// hard code for stage.
		promptedServer = "stg10";

		JSch jsch = new JSch();
		Session session = null;

		System.out.println("Connecting to SSH server...");
		System.out.println("Connecting to " + promptedServer);

		try {

			// The host comes from the static field assigned at the top of this method.
			session = jsch.getSession(userName, promptedServer, 22);

			// if we do not have a private key file yet then pup up the GUI file
			// selection
			if (privateKeyFile == null) {
				getPrivateKeyFile();
			}
			jsch.addIdentity(privateKeyFile);
			UserInfo ui = new myUserInfoSSHFactory();
			session.setUserInfo(ui);

			session.setPassword(password.getBytes());
			session.connect();
			Channel channel = session.openChannel("exec");
			((ChannelExec) channel).setCommand(command);

			// The remote command gets no stdin. The err stream is sent to System.err with the flag
			// set so that System.err is not closed when the channel closes.
			channel.setInputStream(null);

			((ChannelExec) channel).setErrStream(System.err, true);

			// This is obtained before connect so that output written as soon as the command starts
			// is not lost.
			InputStream in = channel.getInputStream();

			channel.connect();

			byte[] tmp = new byte[1024];
			while (true) {
				// Only bytes already buffered are read, so the loop never blocks. Text is decoded
				// with the platform default charset.
				while (in.available() > 0) {
					int i = in.read(tmp, 0, 1024);
					if (i < 0)
						break;
					System.out.print(new String(tmp, 0, i));
				}
				// Buffered output is drained before the closed check so the final output is
				// printed. getExitStatus is meaningful only after the channel has closed.
				if (channel.isClosed()) {
					System.out.println("exit-status: " + channel.getExitStatus());
					break;
				}
				try {
					// The loop polls once per second until the channel closes.
					Thread.sleep(1000);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			channel.disconnect();
			session.disconnect();

		} catch (JSchException e) {
			e.printStackTrace();
		} // try & catch
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.disconnect();
			}
		}
	}

	public static class Test {
		public static void main(String[] args) {
			// Construction needs the bundle keys fileLimit, numberOfLogs and numberOfServers.
			oTestLogFileFactory log = new oTestLogFileFactory();
			try {

				log.downloadLogFile();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
