package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InteractiveProcessShellFactory;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

/**
 * oTestLogFileFactory against an SSH server (Apache MINA SSHD) on port 22 of this
 * machine, with the test's own key pair; stg10 points at this machine in /etc/hosts.
 */
public class oTestLogFileFactoryTest {

	/**
	 * Created and started in startServer and stopped in stopServer; it stays null if startServer
	 * fails before creating it.
	 */
	private SshServer sshd;
	/**
	 * Root of the server's virtual file system; remote paths that begin with stageDir resolve
	 * below it.
	 */
	private Path home;
	// where downloadLogFile writes, below the working folder
	private final Path data = Paths.get("C://Users//sampleuser//workspace//oDeskTestNGJavaFramework//data//");

	@BeforeClass
	public void startServer() throws Exception
	{
		Path keys = Files.createTempDirectory("otest-keys");
		// The private key path is handed to the factory through its static pubKey, so every
		// factory made afterwards authenticates with this pair.
		KeyPair pair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		pair.writePrivateKey(keys.resolve("id_rsa").toString());
		// Writing the public key as authorized_keys lets AuthorizedKeysAuthenticator accept this
		// pair.
		pair.writePublicKey(keys.resolve("authorized_keys").toString(), "otest");
		oTestLogFileFactory.pubKey = keys.resolve("id_rsa").toString();

		home = Files.createTempDirectory("otest-sftp");
		Files.createDirectories(home.resolve(oTestLogFileFactory.stageDir));
		// The data folder must exist before downloadLogFile writes into it.
		Files.createDirectories(data);

		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keys.resolve("host.ser")));
		sshd.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(keys.resolve("authorized_keys")));
		// Password login accepts only the factory's static userName and password.
		sshd.setPasswordAuthenticator((user, password, session) -> user.equals(oTestLogFileFactory.userName) && password.equals(oTestLogFileFactory.password));
		// Rooting file access at home makes a remote path under stageDir land in the temporary
		// folder.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(home));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setShellFactory(InteractiveProcessShellFactory.INSTANCE);
		// commands run through the shell, as a login's shell runs them
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel));
		sshd.start();
	}

	@AfterClass(alwaysRun = true)
	public void stopServer() throws Exception
	{
		// Skips stopping when startServer failed before the server existed.
		if (sshd != null) {
			sshd.stop(true);
		}
	}

	@Test
	public void downloadLogFileFetchesTheLogIntoTheDataFolder() throws Exception
	{
		// The remote log goes under stageDir so the factory finds it at the path it builds.
		Files.write(home.resolve(oTestLogFileFactory.stageDir + oTestLogFileFactory.odeskBilling), "billing run ok\n".getBytes());
		new oTestLogFileFactory().downloadLogFile("localhost", oTestLogFileFactory.odeskBilling);
		// The local copy is named after the host, a dash and the log name, as in localhost-
		// followed by the log name.
		assertEquals(new String(Files.readAllBytes(data.resolve("localhost-" + oTestLogFileFactory.odeskBilling))), "billing run ok\n");
	}

	@Test
	public void downloadLogFileRefusesAFileOverTheLimitOfItsSettings() throws Exception
	{
		// fileLimit=1000 in the tests' own common/oTestLogFileFactory.properties
		Files.write(home.resolve(oTestLogFileFactory.stageDir + oTestLogFileFactory.odeskPaypal), new byte[5000]);
		String output = TestSupport.output(() -> new oTestLogFileFactory().downloadLogFile("localhost", oTestLogFileFactory.odeskPaypal));
		// The 5000 bytes exceed fileLimit 1000, so the factory prints its limit message and writes
		// no local copy.
		assertTrue(output.contains("File: " + oTestLogFileFactory.stageDir + oTestLogFileFactory.odeskPaypal + " is over the 1 gig limit for downloads"));
		assertFalse(Files.exists(data.resolve("localhost-" + oTestLogFileFactory.odeskPaypal)));
	}

	@Test
	public void executeCommandPrintsTheOutputAndTheExitStatus() throws Exception
	{
		// The command runs under the shell, so $(hostname) expands and exit 3 sets the status the
		// factory prints.
		String output = TestSupport.output(() -> new oTestLogFileFactory().executeCommand("echo oTest on $(hostname) && exit 3"));
		// The factory prints stg10 as the host it connects to.
		assertTrue(output.contains("Connecting to stg10"));
		assertTrue(output.contains("oTest on "), output);
		assertTrue(output.contains("exit-status: 3"), output);
	}
}
