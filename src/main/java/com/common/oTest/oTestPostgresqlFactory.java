/*
 * Reads PostgreSQL connection settings from the common.postGRESQLConnection bundle, opens one JDBC
 * connection and prints the tables, columns and rows it finds. The bundle is loaded once when the
 * class initializes, and the constructor then copies its entries into fields, most of them static.
 * makeConnection stores the connection in field c, which revealSchema, insertLogin,
 * showLoginNames, showTeamInfo and closeConnection all use, so it must run first and
 * closeConnection last. Each of these methods catches SQLException and prints the whole exception
 * chain to standard error instead of throwing. The nested Test class reads static staging settings
 * that are filled only once an instance has been constructed.
 */
package com.common.oTest;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Connects to the PostgreSQL server using the settings of the
 * postGRESQLConnection properties bundle and prints table contents.
 */
class oTestPostgresqlFactory {
    /**
     * Driver class name that makeConnection loads with Class.forName; it is set per instance by
     * the constructor.
     */
    private String JDBCName = null;
    private String dbName = null;
    /**
     * These static settings are rewritten by every constructor call, so all instances and the
     * nested Test share the values from the latest construction; they stay null until the first
     * instance exists.
     */
    private static String dbPassword = null;
    private static String dbConnection = null;
    private static String dbLogin = null;
    private static String ofsDBName = null;
    private static String jarDBName = null;
    private static String qbDBName = null;
    private static String postgresDBName = null;
    private static String dbConnectionSTG1 = null;
    private static String dbConnectionSTG2 = null;
    private static String dbConnectionSTG3 = null;
    private static String dbConnectionSTG5 = null;
    private static String dbConnectionSTG6 = null;
    private static String dbConnectionSTG7 = null;
    private static String stageDBLogin = null;
    private static String stageDBPassword = null;

    /**
     * The single open connection; it is null until makeConnection succeeds, and every query method
     * calls methods on it.
     */
    Connection c = null;
    /**
     * Holds the result set of the latest query from showLoginNames or showTeamInfo; each call
     * replaces it.
     */
    ResultSet results = null;
    private static ResourceBundle resources = null;

    // Load Properties
    static {
    	// If the bundle cannot be found for the default locale, class initialization ends the
    	// whole JVM with exit status 0, so no instance is ever created.
    	try {
    		resources = ResourceBundle.getBundle("common.postGRESQLConnection", Locale.getDefault()); //$NON-NLS-1$
    	} catch (MissingResourceException mre) {
    		System.err.println("postGRESQLConnection.properties not found"); //$NON-NLS-1$
    		mre.printStackTrace();
    		System.exit(0);
    	}
    }

    /**
     * Provides constructor.
     */
    public oTestPostgresqlFactory () {
    	// getString throws MissingResourceException for an absent key, and the single catch means
    	// the first missing key skips every later assignment, leaving those fields at their
    	// previous values (null on first construction) while construction still completes.
    	try {
    		JDBCName = resources.getString("postGRESQLConnection.jdbc"); //$NON-NLS-1$
    		dbName = resources.getString("postGRESQLConnection.dbName"); //$NON-NLS-1$
    		dbLogin = resources.getString("postGRESQLConnection.dbLogin"); //$NON-NLS-1$
    		dbPassword = resources.getString("postGRESQLConnection.dbPassword"); //$NON-NLS-1$
    		dbConnection = resources.getString("postGRESQLConnection.dbConnection"); //$NON-NLS-1$
    		ofsDBName = resources.getString("postGRESQLConnection.dbName.ofs"); //$NON-NLS-1$
    		jarDBName = resources.getString("postGRESQLConnection.dbName.jar");	 //$NON-NLS-1$
    		qbDBName = resources.getString("postGRESQLConnection.dbName.qb"); //$NON-NLS-1$
    		postgresDBName = resources.getString("postGRESQLConnection.dbName.postgres"); //$NON-NLS-1$
    		dbConnectionSTG1 = resources.getString("postGRESQLConnection.dbConnectionSTG1"); //$NON-NLS-1$
    		dbConnectionSTG2 = resources.getString("postGRESQLConnection.dbConnectionSTG2");  //$NON-NLS-1$
    		dbConnectionSTG3 = resources.getString("postGRESQLConnection.dbConnectionSTG3");  //$NON-NLS-1$
    		dbConnectionSTG5 = resources.getString("postGRESQLConnection.dbConnectionSTG5");  //$NON-NLS-1$
    		dbConnectionSTG6 = resources.getString("postGRESQLConnection.dbConnectionSTG6");  //$NON-NLS-1$
    		dbConnectionSTG7 = resources.getString("postGRESQLConnection.dbConnectionSTG7");  //$NON-NLS-1$
    		stageDBLogin = resources.getString("postGRESQLConnection.stage.dbLogin"); //$NON-NLS-1$
    		stageDBPassword = resources.getString("postGRESQLConnection.stage.dbPassword"); //$NON-NLS-1$
    	} catch (Exception ex) {
    		System.err.println("Error: "+ex); //$NON-NLS-1$
    	}
        // This sits outside the try, so it also prints after a failed lookup, showing whatever
        // JDBCName holds at that point.
        System.out.println("Driver Information: " + JDBCName); //$NON-NLS-1$
        
    }

    /**
     * Closes a connection
     */
    public void closeConnection() {
        try {
            c.close();
        } catch (SQLException e) {
            // getNextException follows the chain of exceptions a driver may attach, printing the
            // state, vendor code and message of each until it reaches null.
            for (SQLException exp = e; exp != null; exp = exp.getNextException()) {
                System.err.println("SQLState: " + exp.getSQLState()); //$NON-NLS-1$
                System.err.println("    Code: " + exp.getErrorCode()); //$NON-NLS-1$
                System.err.println(" Message: "); //$NON-NLS-1$
                System.err.println(exp.getMessage());
            }
        }
    }

    /**
     * Shows database schema
     */
    public void revealSchema() {
        try {
            DatabaseMetaData meta = c.getMetaData();
            // The "%" pattern with null catalog and schema matches every table in every schema,
            // and the type filter keeps only ordinary tables, leaving out views and other object
            // types.
            ResultSet tables = meta.getTables(null, null, "%", new String[] { "TABLE" }); //$NON-NLS-1$ //$NON-NLS-2$
            while (tables.next()) {
                String table = tables.getString("TABLE_NAME"); //$NON-NLS-1$
                System.out.println("Table: " + table); //$NON-NLS-1$
                // The row's own schema is passed so that tables with the same name in different
                // schemas list only their own columns; each column set is closed before moving to
                // the next table.
                ResultSet columns = meta.getColumns(null, tables.getString("TABLE_SCHEM"), table, "%"); //$NON-NLS-1$ //$NON-NLS-2$
                while (columns.next()) {
                    System.out.println("    Column: " + columns.getString("COLUMN_NAME") + " " + columns.getString("TYPE_NAME")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
                columns.close();
            }
            tables.close();
        } catch (SQLException e) {
            for (SQLException exp = e; exp != null; exp = exp.getNextException()) {
                System.err.println("SQLState: " + exp.getSQLState()); //$NON-NLS-1$
                System.err.println("    Code: " + exp.getErrorCode()); //$NON-NLS-1$
                System.err.println(" Message: "); //$NON-NLS-1$
                System.err.println(exp.getMessage());
            }
        }
    }

    /**
     * Inserts login into postgres
     * 
     * @param firstName
     * @param lastName
     */
    public void insertLogin(String firstName, String lastName) {
        try {
            // The key column takes nextval of the loginsequence sequence on the server, so callers
            // supply only the two names, which are bound as parameters rather than joined into the
            // SQL text.
            PreparedStatement st = c
                    .prepareStatement(
                            "INSERT INTO loginname (keyindex,FirstName,LastName) VALUES(" + "nextval('loginsequence'),?,?)");
            st.setString(1, firstName);
            st.setString(2, lastName);
            // executeUpdate returns the number of affected rows, which is 1 for this single-row
            // insert when it succeeds.
            int rowsInserted = st.executeUpdate();
            System.out.println(rowsInserted + " rows inserted"); //$NON-NLS-1$
            st.close();
        } catch (SQLException e) {
            for (SQLException exp = e; exp != null; exp = exp.getNextException()) {
                System.err.println("SQLState: " + exp.getSQLState()); //$NON-NLS-1$
                System.err.println("    Code: " + exp.getErrorCode()); //$NON-NLS-1$
                System.err.println(" Message: "); //$NON-NLS-1$
                System.err.println(exp.getMessage());
            }
        }
    }

    /**
     * Prints all rows of the LoginName table
     */
    public void showLoginNames() {
        try {
            Statement st = c.createStatement();
            // Columns are read by position, so the printed labels hold only if the table's first
            // three columns are index, first name and last name in that order.
            results = st.executeQuery("SELECT * FROM LoginName"); //$NON-NLS-1$
            if (null != results) {
                while (results.next()) {
                    System.out.println("     Index = " + results.getString(1)); //$NON-NLS-1$
                    System.out.println("First Name =  " + results.getString(2)); //$NON-NLS-1$
                    System.out.println(" Last Name = " + results.getString(3)); //$NON-NLS-1$
                }
            }
            // Closing the statement also closes its result set, so the results field then refers
            // to a closed set.
            st.close();
        } catch (SQLException e) {
            for (SQLException exp = e; exp != null; exp = exp.getNextException()) {
                System.err.println("SQLState: " + exp.getSQLState()); //$NON-NLS-1$
                System.err.println("    Code: " + exp.getErrorCode()); //$NON-NLS-1$
                System.err.println(" Message: "); //$NON-NLS-1$
                System.err.println(exp.getMessage());
            }
        }
    }

    /**
     * Prints all rows of the news table
     */
    public void showTeamInfo() {
        try {
            Statement st = c.createStatement();
            // Six columns are read by position; if the table has fewer than six, getString throws
            // SQLException partway through the first row, and the catch below prints it.
            results = st.executeQuery("SELECT * FROM news"); //$NON-NLS-1$//
            if (null != results) {
                while (results.next()) {
                    System.out.println("      \nID = " + results.getString(1)); //$NON-NLS-1$
                    System.out.println("  \nweight =  " + results.getString(2)); //$NON-NLS-1$
                    System.out.println("    \ntitle = " + results.getString(3)); //$NON-NLS-1$
                    System.out.println("   \nurl = " + results.getString(4)); //$NON-NLS-1$
                    System.out.println("     \nenabled = " + results.getString(5)); //$NON-NLS-1$
                    System.out.println("\n url Text = " + results.getString(6)); //$NON-NLS-1$
                }
            }
            st.close();
        } catch (SQLException e) {
            for (SQLException exp = e; exp != null; exp = exp.getNextException()) {
                System.err.println("SQLState: " + exp.getSQLState()); //$NON-NLS-1$
                System.err.println("    Code: " + exp.getErrorCode()); //$NON-NLS-1$
                System.err.println(" Message: "); //$NON-NLS-1$
                System.err.println(exp.getMessage());
            }
        }
    }

    /**
     * Opens a connection to the specifed postGRESQL database
     * 
     * @param connectionServer the connection server i.e. jdbc:postgresql://db.example
     * @param login the postgres database login
     * @param password description of password
     * @return boolean TRUE: if able to connection FALSE: Unable to make connection
     */
    public boolean makeConnection(String connectionServer, String login, String password) {
        // Register the JDBC driver for PostgreSQL.
        try {
            System.out.println("Looking for Driver:" + JDBCName); //$NON-NLS-1$
            // Loading the driver class lets it register itself with DriverManager; if the class is
            // missing, the process exits with status 1 and does not return false.
            Class.forName(JDBCName);
        } catch (ClassNotFoundException cnfe) {
            System.out.println("Couldn't find the driver!"); //$NON-NLS-1$
            System.out.println("Let's print a stack trace, and exit."); //$NON-NLS-1$
            cnfe.printStackTrace();
            System.exit(1);
        }

        System.out.println("Registered the driver ok, so let's make a connection."); //$NON-NLS-1$

        try {
            // A failed connection also exits the process with status 1, so the false branch below
            // is reached only if getConnection returns null without throwing.
            c = DriverManager.getConnection(connectionServer, login, password);
        } catch (SQLException se) {
            System.out.println("Couldn't connect: print out a stack trace and exit."); //$NON-NLS-1$
            se.printStackTrace();
            System.exit(1);
        }
        if (c != null) {
            System.out.println("Hooray! We connected to the database!"); //$NON-NLS-1$
            return true;
        } else {
            System.out.println("Failed Connection: jdbc:postgresql://localhost/booktown, username, password"); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Class that test postGRES functionality
     * 
     */
    public static class Test {

        /**
         * @param arguments Command line args
         */
        public static void main(String[] arguments) {
            oTestPostgresqlFactory postGresConnection = null;
            // The key check below only decides whether a message is printed; the connection steps
            // run whatever it returns.
            Boolean validLicense = false;
            @SuppressWarnings("unused")
            String firstName = new String("Jane"); //$NON-NLS-1$
            @SuppressWarnings("unused")
            String lastName = new String("Roe"); //$NON-NLS-1$

            System.out.println("Checking if Driver is registered with DriverManager."); //$NON-NLS-1$

            // check if driver is installed
            KeyVerifier checkLicense = new KeyVerifier();
            validLicense = checkLicense.verifySoftwareKey();

            if (!validLicense) {
                System.out.println("No valid license to run PostGRESQL"); //$NON-NLS-1$
            }
            System.out.println("Create PostGresqlConnection class"); //$NON-NLS-1$
            postGresConnection = new oTestPostgresqlFactory();
            System.out.println("Created connection class"); //$NON-NLS-1$

            if (null != postGresConnection) {
                // dbConnectionSTG3 and the stage login and password are static fields that the
                // constructor call just above has filled.
                System.out.println("Try connecting to Stage DB: " + dbConnectionSTG3); //$NON-NLS-1$
                // Schema listing, news printing and closing happen only after a successful
                // connection, so closeConnection is never called on a null connection here.
                if (true == postGresConnection.makeConnection(dbConnectionSTG3, stageDBLogin, stageDBPassword)) {
                    postGresConnection.revealSchema();

                    System.out.println("Reading all info from team table"); //$NON-NLS-1$
                    postGresConnection.showTeamInfo();
                    postGresConnection.closeConnection();
                }

            }
        }
    }

}
