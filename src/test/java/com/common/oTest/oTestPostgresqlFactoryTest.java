/*
 * Tests oTestPostgresqlFactory on the database named in common.postGRESQLConnection. A news row is
 * first inserted over plain JDBC. The factory then connects, inserts two login names and prints
 * the login names, the news and the table schema, which the assertions read from the captured
 * output.
 */
package com.common.oTest;

import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ResourceBundle;

import org.testng.annotations.Test;

/** oTestPostgresqlFactory against the PostgreSQL of this machine, with src/main/resources/sql/otest.sql loaded */
public class oTestPostgresqlFactoryTest {

	private final ResourceBundle settings = ResourceBundle.getBundle("common.postGRESQLConnection");

	@Test
	public void insertAndShowLoginNamesNewsAndSchema() throws Exception
	{
		String url = settings.getString("postGRESQLConnection.dbConnection");
		String login = settings.getString("postGRESQLConnection.dbLogin");
		String password = settings.getString("postGRESQLConnection.dbPassword");
		// nanoTime makes the names and titles unique to this run, so rows left by earlier runs
		// cannot satisfy the assertions.
		String stamp = Long.toString(System.nanoTime());
		try (Connection connection = DriverManager.getConnection(url, login, password);
				Statement statement = connection.createStatement()) {
			// The row is inserted outside the factory so that showTeamInfo has a known news row to
			// print.
			statement.executeUpdate("INSERT INTO news (weight, title, url, enabled, urltext) VALUES (5, 'Release " + stamp + "', 'http://localhost/news', true, 'Read more')");
		}

		oTestPostgresqlFactory factory = new oTestPostgresqlFactory();
		// makeConnection must succeed before the insert and show calls, which use its connection;
		// closeConnection comes after them.
		assertTrue(factory.makeConnection(url, login, password));
		String output = TestSupport.output(() -> {
			factory.insertLogin("Jane" + stamp, "Roe");
			factory.insertLogin("John" + stamp, "Doe");
			factory.showLoginNames();
			factory.showTeamInfo();
			factory.revealSchema();
		});
		factory.closeConnection();

		// (?s) lets .* span lines; the two spaces after "First Name =" match the printed format.
		assertTrue(output.matches("(?s).*Index = \\d+\\s+First Name =  Jane" + stamp + "\\s+Last Name = Roe.*"), output);
		assertTrue(output.matches("(?s).*Index = \\d+\\s+First Name =  John" + stamp + "\\s+Last Name = Doe.*"), output);
		assertTrue(output.contains("title = Release " + stamp));
		assertTrue(output.contains("url Text = Read more"));
		// The schema listing must show each table followed by its columns in this order.
		assertTrue(output.matches("(?s).*Table: loginname\\s+Column: keyindex.*Column: firstname.*Column: lastname.*"), output);
		assertTrue(output.matches("(?s).*Table: news\\s+Column: id.*Column: weight.*Column: title.*Column: url.*Column: enabled.*Column: urltext.*"), output);
	}
}
