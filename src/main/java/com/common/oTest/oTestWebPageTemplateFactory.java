/*
 * Generates a page-object source class and its matching properties file from a table of page
 * elements, and shows both as colored text in two text panes. Each table row holds a
 * whitespace-stripped Java name, an element type and three locators (XPath, CSS, class name).
 * processJavaData first finds the page name, then fills the properties pane with name=locator
 * lines and the class pane with a header, imports, class declaration, resource loader, one String
 * field per named row and type-specific methods, closing with the class brace. Every piece of text
 * goes through appendToPane, which starts it on a new line. The nested Test class reads a list of
 * pages from a workbook, loads each page's element sheet into the shared interface table model,
 * renders it and writes the two panes out as files via createNewPage.
 */
package com.common.oTest;

import com.interfaces.oTest.oTestPageDeclarationParserInterface;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTextPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Instances hold the workbook and template settings read from the resource bundle, the last loaded
 * page and element tables, and the two writers that createNewPage opens and closes.
 */
public final class oTestWebPageTemplateFactory {

	 // 
	 // Stores the text resources
	 //
	 private static ResourceBundle resources = null;
	 //
	 // Load the resources
	 //
	 	static { 
			 // The bundle is looked up once, when the class is loaded, with the default locale;
			 // every constructor then reads its keys from it.
			 try { 
				 // ResourceBundle.getBundle takes a base name, so this resolves to a bundle named
				 // oTestWebPageTemplateFactory in the application package on the class path, such
				 // as a .properties file.
				 resources = ResourceBundle.getBundle("application.oTestWebPageTemplateFactory",Locale.getDefault()); 
			 }catch (MissingResourceException mre) {
				 System.out.println("oTestWebPageTemplateFactory.properties not found: "+mre);
				 // A missing bundle ends the whole JVM with exit status 0, so no caller ever sees
				 // a factory without resources.
				 System.exit(0);
			 }
	 	}
	 	//
	 	//
	 	private PrintWriter newClassFile = null;
	 	/**
	 	 * Both writers are opened by createNewPage and flushed and closed by closeNewPageFiles;
	 	 * outside that pair they are either null or already closed.
	 	 */
	 	private PrintWriter newPropertiesFile = null;
	 	//
	 	// The name of the web Element work book
	 	//
	 	private String webPageXLS = null;
	 	//
	 	// The elements worksheet with the master list
	 	//
	 	private String webPageWorkSheet = null;
	 	private String webPageTableLabel = null;
	 	//
	 	// Java template class
	 	//
	 	private String templateJavaFile = null;
	 	private String templatePropertiesFile = null;
	 	//
	 	private  String pagesWorkSheet = null;
	 	/**
	 	 * Table label passed to getTableArray to pick the list of pages inside pagesWorkSheet.
	 	 */
	 	private  String pagesTableLabel = null;
	 	/**
	 	 * Directory prefix that Test uses for both the source and the properties file;
	 	 * createNewPage joins it to the page name with no separator, so it must end with one.
	 	 */
	 	private  String pageCreationDirectory = null;
	 	//
	 	private String pagesToRenderData [][] = null;
	 	//
	 	private String pageElementData [][] = null;
	 	//
	 	private AbstractTableModel myDataModel = null;
	 	//
	 	private String currentDate = null;
	/**
	 * Creates the factory for the given table model.
	 */
	public oTestWebPageTemplateFactory (AbstractTableModel tdm)
	{
		 // The model is kept by reference and read row by row by every display method and by
		 // processJavaData, so changes made to it later show up in the next render.
		 this.myDataModel = tdm;
		 //
		 // Load the resources
		 //
		 webPageXLS = new String(resources.getString("webPageXLS"));
		 // Each getString throws MissingResourceException if its key is absent, which aborts
		 // construction.
		 webPageWorkSheet = new String(resources.getString("webPageWorkSheet"));
		 webPageTableLabel = new String(resources.getString("webPageTableLabel"));
		 templateJavaFile = new String(resources.getString("templateJavaFile"));
		 templatePropertiesFile = new String(resources.getString("templatePropertiesFile"));
		 
	 	pagesWorkSheet   = new String(resources.getString("pagesWorkSheet"));
	 	pagesTableLabel  = new String(resources.getString("pagesTableLabel"));
	 	pageCreationDirectory  = new String(resources.getString("pageCreationDirectory"));
		// 
		// Set the current date
		//
         DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
         Date d = new Date();
         // The stamp uses the pattern year-month-day-hour-minute-second joined by dashes, is fixed
         // at construction and is appended to the version text in both generated headers, so all
         // pages rendered by one factory carry the same stamp.
         currentDate = new String(df.format(d));
	}
	/**
	 * Creates the factory without a table model.
	 */
	public oTestWebPageTemplateFactory ()
	{
		//
		// Load the resources
		 //
		myDataModel = null;
		// This constructor leaves the model null, so only the loading, getter and file-writing
		// methods are usable; processJavaData and the display methods read the model and would
		// throw NullPointerException.
		webPageXLS = new String(resources.getString("webPageXLS"));
		webPageWorkSheet = new String(resources.getString("webPageWorkSheet"));
		webPageTableLabel = new String(resources.getString("webPageTableLabel"));
		templateJavaFile = new String(resources.getString("templateJavaFile"));
		templatePropertiesFile = new String(resources.getString("templatePropertiesFile"));

		pagesWorkSheet   = new String(resources.getString("pagesWorkSheet"));
		pagesTableLabel  = new String(resources.getString("pagesTableLabel"));
		pageCreationDirectory  = new String(resources.getString("pageCreationDirectory"));
		// 
		// Set the current date
		//
         DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
         Date d = new Date();
         currentDate = new String(df.format(d));
	}
	/**
	 * Load the oDesk web page information
	 */
	private void  loadoDeskPagesToRender()
	{	
			// A new spreadsheet factory is made on each load; nothing is kept between calls apart
			// from the returned array.
			oTestSpreadSheetFactory xlFactory = new oTestSpreadSheetFactory();
			System.out.println("Loading oDesk page information");
			// Replaces any earlier page list; the array is read by Test with column 0 as the page
			// name, column 1 as the render flag and column 2 as the element table label.
			pagesToRenderData=xlFactory.getTableArray(webPageXLS,pagesWorkSheet,pagesTableLabel) ;
			System.out.println("All oDesk page data loaded");
	}
	/**
	 * Load the elements of one page
	 */
	private void  loadPageElements(String page,String pageWorkSheet)
	{
		// Called once per rendered page, so each call overwrites pageElementData from the previous
		// page.
		oTestSpreadSheetFactory xlFactory = new oTestSpreadSheetFactory();
		System.out.println("Loading "+pageWorkSheet + " specific page elements");
		// The page argument is used as the worksheet name and pageWorkSheet as the table label, so
		// Test passes the page name and the label from the page list.
		pageElementData =  xlFactory.getTableArray(webPageXLS,page,pageWorkSheet);
		System.out.println("All oDesk page information is loaded");
	}
	/**
	 * Returns null until loadoDeskPagesToRender has run.
	 */
	public String[][] getoDeskPagesToRenderData()
	{
		// The field itself is returned, so a caller that changes the array changes this factory's
		// copy too.
		return(pagesToRenderData);
	}
	public int getNumberOfoDeskPages()
	{
		// Valid only after loadoDeskPagesToRender; before that the field is null and reading
		// length throws NullPointerException.
		return(pagesToRenderData.length);
	}
	public String[][] getPageElementData()
	{
		// Returns the array of the page loaded most recently by loadPageElements, or null before
		// any load.
		return(pageElementData);
	}
	public int getNumberOfPageElements()
	{
		// Like getNumberOfoDeskPages, this needs a prior loadPageElements call or it throws
		// NullPointerException.
		return(pageElementData.length);
	}
	/**
	 * Write the source and properties files of a page
	 */
	public void createNewPage(String  sourceDir,String prefsDir,String strSourceCode,String strPrefs, String pageName) throws IOException
	{
		// The file name is the plain concatenation of directory, page name and extension, so a
		// directory of "out/" and page "Login" gives "out/Login.java"; PrintWriter creates or
		// truncates the file and throws FileNotFoundException, an IOException, if it cannot.
		newClassFile = new PrintWriter(sourceDir+pageName+".java");
		newPropertiesFile = new PrintWriter(prefsDir+pageName+".properties");
		
		// println writes the whole pane text followed by one line separator; both writers buffer
		// until closeNewPageFiles flushes them.
		newClassFile.println(strSourceCode);
		newPropertiesFile.println(strPrefs);
		//
		// Write out and close the file
		//
		closeNewPageFiles();
		
	}
	/**
	 * Close out the source pages
	 */
	private void  closeNewPageFiles()
	{

		// Flushing first pushes the buffered text to disk so that checkError below reports write
		// failures for this page.
		newClassFile.flush();
		newPropertiesFile.flush();
		
		// PrintWriter never throws on write errors; checkError is the only way to see them, and
		// here a failure is only printed, so createNewPage still returns normally.
		if(newClassFile.checkError())
		{
			System.out.println("Error in closing the class file");
		}
		if(newPropertiesFile.checkError())
		{
			System.out.println("Error in closing the properties file");
		}
		
		// Closing releases the file handles; the fields keep the closed writers until the next
		// createNewPage replaces them.
		newClassFile.close();
		newPropertiesFile.close();
	}
	/**
	 * Display general class information
	 */
	private void  displayClassFileInformation(String pageName,JTextPane taJavaClass)
	{
		// Every line goes through appendToPane, which adds its own leading newline, so these
		// strings that also end in a newline leave a blank line between each pair of header lines.
		appendToPane(taJavaClass,"/*"+"\n",Color.green);
		// The version text and the date stamp are joined with no space between them.
		appendToPane(taJavaClass,"* "+pageName +".java  v1.0"+currentDate+"\n",Color.green);
		appendToPane(taJavaClass,"*"+"\n",Color.green);
		appendToPane(taJavaClass,"* Copyright (c) 2001~2013 by Jordan Sample, Inc. All Rights Reserved. "+"\n",Color.green);
		appendToPane(taJavaClass,"*"+"\n",Color.green);
		appendToPane(taJavaClass,"* Jordan Sample grants you (\"Licensee\") a non-exclusive, royalty free, license to use,"+"\n",Color.green);
		appendToPane(taJavaClass,"* modify and redistribute this software in source and binary code form, "+"\n",Color.green);
		appendToPane(taJavaClass,"* provided that i) this copyright notice and license appear on all copies of"+"\n",Color.green);
		appendToPane(taJavaClass,"* the software; and ii) Licensee does not utilize the software in a manner "+"\n",Color.green);
		appendToPane(taJavaClass,"* which is disparaging to Jordan Sample. "+"\n",Color.green);
		appendToPane(taJavaClass,"*"+"\n",Color.green);
		appendToPane(taJavaClass,"* This software is provided \"AS IS,\" without a warranty of any kind. ALL "+"\n",Color.green);
		appendToPane(taJavaClass,"* EXPRESS OR IMPLIED CONDITIONS, REPRESENTATIONS AND WARRANTIES, INCLUDING ANY "+"\n",Color.green);
		appendToPane(taJavaClass,"* IMPLIED WARRANTY OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE OR "+"\n",Color.green);
		appendToPane(taJavaClass,"* NON-INFRINGEMENT, ARE HEREBY EXCLUDED. Jordan Sample AND ITS LICENSORS SHALL NOT BE"+"\n",Color.green);
		appendToPane(taJavaClass,"* LIABLE FOR ANY DAMAGES SUFFERED BY LICENSEE AS A RESULT OF USING, MODIFYING"+"\n",Color.green);
		appendToPane(taJavaClass,"* OR DISTRIBUTING THE SOFTWARE OR ITS DERIVATIVES. IN NO EVENT WILL Jordan Sample OR ITS"+"\n",Color.green);
		appendToPane(taJavaClass,"* LICENSORS BE LIABLE FOR ANY LOST REVENUE, PROFIT OR DATA, OR FOR DIRECT,"+"\n",Color.green);
		appendToPane(taJavaClass,"* INDIRECT, SPECIAL, CONSEQUENTIAL, INCIDENTAL OR PUNITIVE DAMAGES, HOWEVER"+"\n",Color.green);
		appendToPane(taJavaClass,"* CAUSED AND REGARDLESS OF THE THEORY OF LIABILITY, ARISING OUT OF THE USE OF"+"\n",Color.green);
		appendToPane(taJavaClass,"* OR INABILITY TO USE SOFTWARE, EVEN IF JSample HAS BEEN ADVISED OF THE"+"\n",Color.green);
		appendToPane(taJavaClass,"* POSSIBILITY OF SUCH DAMAGES."+"\n",Color.green);
		appendToPane(taJavaClass,"*"+"\n",Color.green);
		appendToPane(taJavaClass,"* This software is not designed or intended for use in on-line control of"+"\n",Color.green);
		appendToPane(taJavaClass,"* aircraft, air traffic, aircraft navigation or aircraft communications; or in"+"\n",Color.green);
		appendToPane(taJavaClass,"* the design, construction, operation or maintenance of any nuclear"+"\n",Color.green);
		appendToPane(taJavaClass,"* facility. Licensee represents and warrants that it will not use or"+"\n",Color.green);
		appendToPane(taJavaClass,"* redistribute the Software for such purposes."+"\n",Color.green);
		appendToPane(taJavaClass,"*"+"\n",Color.green);
		appendToPane(taJavaClass,"*/"+"\n",Color.green);
	}
	/**
	 * Display the properties file header
	 */
	private void  displayPropertiesFileHeader(String pageName,JTextPane taProperties)
	{
		// Lines starting with # and whitespace-only lines are ignored when a properties file is
		// loaded, so this header has no effect on the keys.
		appendToPane(taProperties," \n ",Color.green);
		// Here the newline is put at the front of each string, on top of the one appendToPane
		// adds, so each header line is again followed by a blank line.
		appendToPane(taProperties,"\n# @(#)" + pageName + ".properties  v1.0"+currentDate,Color.green);
		appendToPane(taProperties,"\n#",Color.green);
		appendToPane(taProperties,"\n#" +" xpath/css/class strings for the oDesk" + pageName + " page",Color.green);
		appendToPane(taProperties,"\n#",Color.green);
		appendToPane(taProperties,"\n#",Color.green);
		appendToPane(taProperties," \n",Color.green);
		appendToPane(taProperties," \n",Color.green);
		appendToPane(taProperties," \n",Color.green);
	}
	/**
	 * Display the properties file entries
	 */
	private void  displayPropertiesFileElements(JTextPane taProperties)
	{
		// For each row the name and all three locators have every whitespace character removed, so
		// a name "Sign In" becomes the key "SignIn", and a locator containing spaces loses them
		// too.
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			//
			// Get the content items
			//
			// Java name, ElementName, xPath, CSS, ClassName
			// 
	        Object objJava = new String(myDataModel.getValueAt(x,0).toString().replaceAll("\\s+",""));
	        Object objElementName = new String(myDataModel.getValueAt(x,1).toString().replaceAll("\\s+",""));
	        Object objxPath =  new String(myDataModel.getValueAt(x,2).toString().replaceAll("\\s+",""));
	        Object objCSS =  new String(myDataModel.getValueAt(x,3).toString().replaceAll("\\s+",""));
	        Object objclassName =    new String(myDataModel.getValueAt(x,4).toString().replaceAll("\\s+",""));        	
	        //
	        // Add the non-empty locators to the properties
	        //
	        if(!objxPath.toString().isEmpty())
	        {
	        	// Locators are tried in a fixed order, XPath first, then CSS, then class name, and
	        	// only the first non-empty one is written; a row with XPath empty and CSS
	        	// "btn-primary" gives "Name=btn-primary", and a row with all three empty writes
	        	// nothing.
	        	appendToPane(taProperties,objJava+"="+ objxPath+"\n",Color.green);
	        }
	        else if(!objCSS.toString().isEmpty())
	        {
	        	appendToPane(taProperties,objJava+"="+ objCSS+"\n",Color.green);
	        }
	        else if(!objclassName.toString().isEmpty())
	        {
	        	appendToPane(taProperties,objJava+"="+ objclassName+"\n",Color.green);
	        }
		}
	}
	/**
	 * Display the package and import section
	 */
	private void  displayBuildClassFileImportInformation(String pageName,JTextPane taJavaClass)
	{
		// The package and import lines are fixed text and do not depend on the page name argument.
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		// The generated class is always placed in this fixed package, whatever directory the file
		// is later written to.
		appendToPane(taJavaClass,"package com.pageDeclarations.odesk;\n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass,"import java.util.List; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import java.util.Locale; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import java.util.MissingResourceException; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import java.util.ResourceBundle; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.By; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.WebDriver; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.WebElement; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.firefox.FirefoxDriver; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.chrome.ChromeDriver; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.ie.InternetExplorerDriver; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.ie.InternetExplorerDriver; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.support.ui.ExpectedCondition;"+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.openqa.selenium.support.ui.WebDriverWait; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import org.testng.Assert; "+"\n",Color.blue);
		appendToPane(taJavaClass,"import com.common.odesk.screenGrab; "+"\n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		appendToPane(taJavaClass," \n",Color.blue);
		// The base class import is emitted last, since the generated class declaration extends
		// oTestBasePageDeclaration.
		appendToPane(taJavaClass,"import com.common.oTest.oTestBasePageDeclaration;\n",Color.blue);
	}
	/**
	 * Display the resource loading section
	 */
	private void  displayResourceSection(String pageName,JTextPane taJavaClass)
	{
		// Must be called after displayBuildTopClassSection so that this static block lands inside
		// the generated class body.
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		// Each fragment is appended separately, and appendToPane puts each on its own line, so the
		// generated block spans one line per fragment.
		appendToPane(taJavaClass,"\t static",Color.blue);
		appendToPane(taJavaClass,"\t{",Color.blue);
		appendToPane(taJavaClass,"\t\ttry",Color.blue);
		appendToPane(taJavaClass,"\t\t{",Color.blue);
		// The generated code loads a bundle whose base name is the page name under odesk, matching
		// the properties file named after the page.
		appendToPane(taJavaClass,"\t\t\tresources = " + "ResourceBundle.getBundle(\"odesk."+pageName+"\""+",Locale.getDefault())"+";",Color.blue);
		appendToPane(taJavaClass,"\t\t} catch (MissingResourceException mre) {",Color.blue);
		// The generated block mirrors this class's own loader: it prints the missing-resource
		// exception and exits with status 0.
		appendToPane(taJavaClass,"\t\t\tSystem.out.println(\""+pageName +".properties not found: \"+mre); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\tSystem.exit(0);",Color.blue);
		appendToPane(taJavaClass,"\t\t}",Color.blue);
		appendToPane(taJavaClass,"\t}",Color.blue);
	}
	/**
	 * Display the class declaration
	 */
	private void  displayBuildTopClassSection(String pageName,JTextPane taJavaClass)
	{
		// Empty strings still produce blank lines because appendToPane adds a newline before each
		// message.
		appendToPane(taJavaClass,"",Color.blue);
		appendToPane(taJavaClass,"",Color.blue);
		// The opening brace emitted here is closed only by the final append in processJavaData, so
		// these two must stay in step.
		appendToPane(taJavaClass,"\t public class "+pageName +" extends oTestBasePageDeclaration{",Color.blue);
	}
	/**
	 * Display button code
	 */
	private void  displayClickButtonCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		// Only the Java name is used; the locator arguments are not read, because the generated
		// methods pass the String field named after the element to findElement, which the
		// generated class must get from oTestBasePageDeclaration since it is not emitted here. For
		// a row named "SignIn" this emits clickSignInButton, isSignInDisplayed and
		// isSignInEnabled.
		appendToPane(taJavaClass,"\t"+"public void click"+objJava +"Button(){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// The generated methods guard against a null element so that a missing element skips the
		// click instead of throwing.
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.click();",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// Java names must be unique across rows, since button, text field, check box and link rows
		// each emit an is<Name>Displayed method.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"Displayed(){",Color.blue);			
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){; ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t return(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}else{",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,"\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}",Color.blue);
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		// The enabled check follows the same pattern as the displayed check and returns false when
		// the element is not found.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"Enabled(){",Color.blue);			
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){; ",Color.blue);
		appendToPane(taJavaClass,"\t\t\treturn(element.isEnabled());",Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}else{",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\treturn false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}",Color.blue);
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
	}
	/**
	 * Display text field code
	 */
	private void  displayEnterTextFieldCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		// For a row named "Email" this emits clearEmail, enterEmailText(String) and
		// isEmailDisplayed, each looking the element up again through findElement.
		appendToPane(taJavaClass,"\t"+"public void clear"+objJava +"(){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.clear();",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// sendKeys appends to any text already in the field, so callers of the generated code
		// would call the clear method first to replace the value.
		appendToPane(taJavaClass,"\t"+"public void enter"+objJava +"Text(String text){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.sendKeys(text);",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// The displayed check returns false when the element is missing, the same as for buttons.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"Displayed(){",Color.blue);			
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t return(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}else{",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\treturn false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
	}
	/**
	 * Display Select check Box Code
	 */
	private void  displaySelectCheckBoxCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		// For a row named "Remember" this emits clickRememberChechBox and isRememberDisplayed; the
		// method name keeps the spelling given here.
		appendToPane(taJavaClass,"\t"+"public void click"+objJava +"ChechBox(){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\tWebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.click();",Color.blue);
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// The check box gets no enabled check, unlike buttons and links.
		appendToPane(taJavaClass,"\t "+"public boolean is"+objJava +"Displayed(){",Color.blue);			
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t return(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t }"+"else{",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}",Color.blue);
		appendToPane(taJavaClass,"\t"+"}",Color.blue);						
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
	}
	/**
	 * Display table search code
	 */
	private void  displayTableSearchCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{

		// Generates a search<Name>(String) method whose body depends on whether the Java name is
		// empty; the CSS value is inserted as a class name as given, without the whitespace
		// stripping applied to the name.
		appendToPane(taJavaClass,"\t public void search"+objJava +"(String search){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// The generated method copies the search string before comparing it against element text.
		appendToPane(taJavaClass,"\t\t String searchString =  new String(search);",Color.blue);
		// An empty Java name selects the list form: it gets the element with the CSS class, walks
		// its article children and clicks a list item on the first text match.
		if(objJava.equals(""))
		{
		// This generated line stays on a single pane line, so the locator text must not contain
		// characters that break the quoted string, such as a double quote.
		appendToPane(taJavaClass,"\t \t List<WebElement> article_collection = driver.findElement(By.className(\""+objCSS +"\")).findElements(By.xpath(\" article\"));",Color.blue);
		appendToPane(taJavaClass,"\t\t System.out.println(\"NUMBER OF ROWS IN THIS TABLE = \"+article_collection.size());",Color.blue);								
		appendToPane(taJavaClass,"\t\t int row_num;",Color.blue);
		// Row numbers in the generated code start at 2, so the first article maps to
		// "//li[2]/a/div/div/div", the second to li[3], and so on.
		appendToPane(taJavaClass,"\t\t row_num=2;",Color.blue);								
		appendToPane(taJavaClass,"\t\t // ",Color.blue);
		appendToPane(taJavaClass,"\t\t// Look thru the To list",Color.blue);
		appendToPane(taJavaClass,"\t\t//",Color.blue);
		appendToPane(taJavaClass,"\t\t for(WebElement listElement : article_collection)",Color.blue);
		appendToPane(taJavaClass,"\t\t {",Color.blue);	
		appendToPane(taJavaClass,"\t\t//",Color.blue);	
		appendToPane(taJavaClass,"\t\t // listName = to/subject/partial content",Color.blue);	
		appendToPane(taJavaClass,"\t\t String listName = new String(listElement.getText());",Color.blue);		
		appendToPane(taJavaClass,"\t\t if(listName.contains(searchString)){ ",Color.blue);	
		appendToPane(taJavaClass,"\t\t \ttry{ ",Color.blue);							
		// The generated click is wrapped in a catch-all, and the method returns after the first
		// matching article whether or not the click worked.
		appendToPane(taJavaClass,"\t\t WebElement element = driver.findElement(By.xpath(\"//li[\"+row_num+\"]/a/div/div/div\"));",Color.blue);		
		appendToPane(taJavaClass,"\t\t \telement.click();",Color.blue);	
		appendToPane(taJavaClass,"\t\t \t\t}catch (Exception e){ ",Color.blue);	
		appendToPane(taJavaClass,"\t\t \t} ",Color.blue);	
		appendToPane(taJavaClass,"\t\t \treturn; ",Color.blue);
		appendToPane(taJavaClass,"\t\t \t} ",Color.blue);
		appendToPane(taJavaClass,"\t\t row_num++; ",Color.blue);
		appendToPane(taJavaClass,"\t\t }",Color.blue);	
		appendToPane(taJavaClass," ",Color.blue);	
		appendToPane(taJavaClass," ",Color.blue);			
		}else
		{

			// The non-empty name form treats every element with the CSS class as a row and its li
			// children as columns, printing each cell and returning at the first cell whose text
			// contains the search string.
			appendToPane(taJavaClass,"\t\t  List<WebElement> tr_collection= driver.findElements(By.className(\""+objCSS+"\"));",Color.blue);
			appendToPane(taJavaClass,"\t\t  System.out.println(\"NUMBER OF ROWS IN THIS TABLE = \"+tr_collection.size());",Color.blue);											
			appendToPane(taJavaClass,"\t\t  int row_num,col_num;",Color.blue);
			// Rows and columns are counted from 1 and are used only in the printed trace, not to
			// locate anything.
			appendToPane(taJavaClass,"\t\t  row_num=1;",Color.blue);
			appendToPane(taJavaClass,"\t\t  for(WebElement trElement : tr_collection)",Color.blue);
			appendToPane(taJavaClass,"\t\t {",Color.blue);
			// The XPath "li" is relative, so it finds only the direct li children of the current
			// row element.
			appendToPane(taJavaClass,"\t\t  List<WebElement> li_collection=trElement.findElements(By.xpath(\"li\"));",Color.blue);
			appendToPane(taJavaClass,"\t\t  System.out.println(\"NUMBER OF COLUMNS=\"+li_collection.size());",Color.blue);									
			appendToPane(taJavaClass,"\t\t  col_num=1;",Color.blue);
			appendToPane(taJavaClass,"\t\t  for(WebElement liElement : li_collection)",Color.blue);
			appendToPane(taJavaClass,"\t\t  {",Color.blue);
			appendToPane(taJavaClass,"\t\t  System.out.println(\"row # \"+row_num+\", col # \"+col_num+ \"text=\"+liElement.getText());",Color.blue);
			// Matching is a case-sensitive substring test, so searching "Ann" matches a cell
			// reading "Annual".
			appendToPane(taJavaClass,"\t\t  if(liElement.getText().contains(searchString)) {",Color.blue);
			appendToPane(taJavaClass,"\t\t System.out.println(\"====FOUND MATCHING TEXT======\");",Color.blue);
			appendToPane(taJavaClass,"\t\t \treturn;",Color.blue);
			appendToPane(taJavaClass,"\t\t  }",Color.blue);
			appendToPane(taJavaClass,"\t\t  col_num++;",Color.blue);
			appendToPane(taJavaClass,"\t\t  }",Color.blue);
			appendToPane(taJavaClass,"\t\t row_num++;",Color.blue);
			appendToPane(taJavaClass,"\t\t }",Color.blue);	
			appendToPane(taJavaClass,"\t\t return;",Color.blue);
		}
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// Both branches share this closing brace of the generated search method.
		appendToPane(taJavaClass,"\t\t}",Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
	}
	/**
	 * Display captcha code
	 */
	private void  displayCapchaCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		// For a row named "Captcha" this emits enterCaptcha(String) and isCaptchaDisplayed; the
		// input is copied and sent with sendKeys when the element is found.
		appendToPane(taJavaClass,"\t public void enter"+objJava +"(String captcha){",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		// The generated code copies the input string before sending it.
		appendToPane(taJavaClass,"\t\tString input =  new String(captcha);",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t element.sendKeys(input);",Color.blue);
		appendToPane(taJavaClass,"\t\t\t}else{",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t }",Color.blue);	
		appendToPane(taJavaClass,"\t\t}",Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);

		// The displayed check has the same null guard and false result as in the other element
		// types.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"Displayed(){",Color.blue);			
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\treturn(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t }"+"else{",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,"\t\t }",Color.blue);	
		appendToPane(taJavaClass,"\t\t }",Color.blue);	
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);
		appendToPane(taJavaClass,(" "),Color.blue);

	}
	/**
	 * Display page URL code
	 */
	private void  displayPageURLCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		// For a row named "Home" this emits clickHomeGetStartedURL, isHomeURLDisplayed and
		// isHomeURLEnabled; the suffixes differ from the link form so that both can exist for one
		// name.
		appendToPane(taJavaClass,"\t public void click"+objJava +"GetStartedURL(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.click();",Color.blue);
		appendToPane(taJavaClass,"\t}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);	
		// The displayed check returns false when the element is missing.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"URLDisplayed(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){ ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t }"+"else{",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t }",Color.blue);	
		appendToPane(taJavaClass,"\t}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);								
		// The enabled check returns the element's isEnabled result and false when the element is
		// missing.
		appendToPane(taJavaClass,"\t public boolean is"+objJava +"URLEnabled(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return(element.isEnabled());",Color.blue);
		appendToPane(taJavaClass,"\t\t\t }else{",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t}",Color.blue);
		appendToPane(taJavaClass,"\t}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);

	}
	/**
	 * Display link information
	 */
	private void  displayClickLinkCode(String objJava,String objxPath,String objCSS,String objclassName,  JTextPane taJavaClass)
	{
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);				
		// For a row named "Pricing" this emits clickPricingGetStarted, isPricingDisplayed and
		// isPricingEnabled, the last two with the same names a button row would produce.
		appendToPane(taJavaClass,"\t public void click"+objJava +"GetStarted(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element) element.click();",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);	
		// A link row and a button row with the same Java name would both emit isNameDisplayed and
		// isNameEnabled, so names must differ between them.
		appendToPane(taJavaClass,"\t"+"public boolean is"+objJava +"Displayed(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return(element.isDisplayed());",Color.blue);
		appendToPane(taJavaClass,"\t\t\t }else{",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t }",Color.blue);	
		appendToPane(taJavaClass,"\t}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);	
		// The enabled check returns the element's isEnabled result and false when the element is
		// missing.
		appendToPane(taJavaClass,"\t public boolean is"+objJava +"Enabled(){",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t WebElement element = findElement("+objJava +"); ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t if(null != element){",Color.blue);
		appendToPane(taJavaClass,"\t\t\t return(element.isEnabled());",Color.blue);
		appendToPane(taJavaClass,"\t\t\t}"+"else{",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t\t return false;",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass,"\t\t"+"}",Color.blue);
		appendToPane(taJavaClass,"\t"+"}",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
	}
	/**
	 * Display the resource lookups of the elements
	 */
	private void  displayAddPropertiesFileInfo(JTextPane taJavaClass)
	{
		// Emits the field declarations, which must come before the methods emitted by
		// processJavaData because those methods refer to the fields by name.
		appendToPane(taJavaClass," ",Color.blue);
		// Only the Java name column is used here; it is stripped of whitespace exactly as in
		// displayPropertiesFileElements so that the field name and its bundle key match the
		// properties key.
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			//
			// Get the content items
			//
			// Java name, ElementName, xPath, CSS, ClassName
			// 
			Object objJava = new String(myDataModel.getValueAt(x,0).toString().replaceAll("\\s+",""));
	        Object objElementName =new String(myDataModel.getValueAt(x,1).toString().replaceAll("\\s+","")) ;
	        Object objxPath =new String(myDataModel.getValueAt(x,2).toString().replaceAll("\\s+",""));
	        Object objCSS =new String(myDataModel.getValueAt(x,3).toString().replaceAll("\\s+","")); ;
	        Object objclassName =new String(myDataModel.getValueAt(x,4).toString().replaceAll("\\s+","")); ;       	
	        //
	        // Add the resource lookup of each named element
	        //
	        if(!objJava.equals(""))
	        {
	        	// Each generated field takes its value from the page bundle under a key equal to
	        	// its own name, so "SignIn" yields a field SignIn holding the locator written as
	        	// "SignIn=..." in the properties pane.
	        	appendToPane(taJavaClass,"\tprivate String "+objJava +" = new String(resources.getString(\""+objJava+"\"));",Color.blue);
	        }
		}
	}
	/**
	 * Render the Java page class and its properties
	 */			
	public void processJavaData(JTextPane taJavaClass,JTextPane taProperties)
	{

		// Stays null if no row has the type "Page Name", and is then printed as the text "null" in
		// file headers, class name and closing comment.
		String pageName = null;
		//
		// Traverse the data and render
		//
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			//
			// Java name, ElementName, xPath, CSS, ClassName
			// Page Name,laborPageURI
			// 
	        Object obj = myDataModel.getValueAt(x,0);
	        // The type column is compared without trimming, so a row type must equal "Page Name"
	        // exactly, including case and spacing.
	        Object objType = myDataModel.getValueAt(x,1);
			//
			// Retrieve the page name
		    //
	        if(objType.toString().equals("Page Name"))
	        {
	        	// When several rows are marked "Page Name", the last one wins because the loop
	        	// does not stop at the first match.
	        	pageName = new String(obj.toString().replaceAll("\\s+",""));
	        }
		}
		//
		// Generate the properties file code
		//
		taProperties.setText(null);
		// The properties pane is cleared first, then given its header and one line per row that
		// has a locator.
		this.displayPropertiesFileHeader(pageName,taProperties);
		this.displayPropertiesFileElements(taProperties);
		//
		// Build the source code 
		//
		taJavaClass.setText(null);
		// The class pane is cleared, then built in a fixed order: license comment, package and
		// imports, class declaration, static resource loader, fields, and per-row methods, ending
		// with the closing brace below.
		this.displayClassFileInformation(pageName,taJavaClass);
		this.displayBuildClassFileImportInformation(pageName,taJavaClass);
		this.displayBuildTopClassSection(pageName,taJavaClass);
		this.displayResourceSection(pageName,taJavaClass);
		this.displayAddPropertiesFileInfo(taJavaClass);
		//
		// Add the element code of each row by its element type
		//
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			// Only the name is stripped of whitespace; the type and locators are kept exactly as
			// in the model.
			String objJava = new String(myDataModel.getValueAt(x,0).toString().replaceAll("\\s+",""));
			String objType = new String(myDataModel.getValueAt(x,1).toString());
			String objxPath = new String(myDataModel.getValueAt(x,2).toString());
			String objCSS = new String(myDataModel.getValueAt(x,3).toString());
			String objclassName = new String(myDataModel.getValueAt(x,4).toString());
			// Each row is matched by exact string comparison against the type constants of
			// oTestPageDeclarationParserInterface; rows whose type matches none of these, such as
			// the page name row, add no methods but may still have added a field.
			if(objType.equals(oTestPageDeclarationParserInterface.BUTTON_NAME)) this.displayClickButtonCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
			else if(objType.equals(oTestPageDeclarationParserInterface.TEXT_FIELD_NAME)) this.displayEnterTextFieldCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
			else if(objType.equals(oTestPageDeclarationParserInterface.CHECK_BOX_NAME)) this.displaySelectCheckBoxCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
			else if(objType.equals(oTestPageDeclarationParserInterface.TABLE_SEARCH_NAME)) this.displayTableSearchCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
			else if(objType.equals(oTestPageDeclarationParserInterface.LINK_NAME)) this.displayClickLinkCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
			else if(objType.equals(oTestPageDeclarationParserInterface.PAGE_URL_NAME)) this.displayPageURLCode(objJava,objxPath,objCSS,objclassName,taJavaClass);
		}
		appendToPane(taJavaClass," ",Color.blue);
		appendToPane(taJavaClass," ",Color.blue);
		// Closes the class opened by displayBuildTopClassSection and tags the brace with the page
		// name.
		appendToPane(taJavaClass,"}//"+pageName,Color.blue);
	}
	/**
	 * Process ruby
	 */			
	public void processRubyData(AbstractTableModel myDataModel,JTextPane taJavaClass,JTextPane taProperties)
	{
		// Uses the model passed as an argument, which hides the field of the same name, and stores
		// the found page name only in this local variable.
		String pageName = null;
		//
		// Traverse the data and render
		//
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			//
			// Java name, ElementName, xPath, CSS, ClassName
			// Page Name,laborPageURI
			//
	        Object obj = myDataModel.getValueAt(x,0);
	        Object objType = myDataModel.getValueAt(x,1);
			//
			// Retrieve the page name
		    //
	        if(objType.toString().equals("Page Name"))
	        {
	        	// As in processJavaData, the last "Page Name" row wins and all its whitespace is
	        	// removed.
	        	pageName = new String(obj.toString().replaceAll("\\s+",""));
	        }
		}
	}
	/**
	 * Process python
	 */			
	public void processPythonData(AbstractTableModel myDataModel,JTextPane taJavaClass,JTextPane taProperties)
	{
		// Like processRubyData, this reads the model given as argument rather than the field and
		// keeps the page name only locally.
		String pageName = null;
		//
		// Traverse the data and render
		//
		for(int x=0;x<myDataModel.getRowCount();x++)
		{
			//
			// Java name, ElementName, xPath, CSS, ClassName
			// Page Name,laborPageURI
	        Object obj = myDataModel.getValueAt(x,0);
	        Object objType = myDataModel.getValueAt(x,1);
			//
			// Retrieve the page name
		   //
	        if(objType.toString().equals("Page Name"))
	        {
	        	// The last row typed "Page Name" sets the name, with whitespace removed.
	        	pageName = new String(obj.toString().replaceAll("\\s+",""));
	        }
		}
	}
	/**
	 * Append and format TEXT
	 */
	private void  appendToPane(JTextPane tp, String msg, Color c)
	{
	    
		// Builds an attribute set of foreground color, font family and justified alignment from
		// the shared default style context on every call.
		StyleContext sc = StyleContext.getDefaultStyleContext();
	    AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);

	    aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
	    aset = sc.addAttribute(aset, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);
	    //
	    // write the output to the screen
	    //
	    int len = tp.getDocument().getLength();
	    // Moving the caret to the end makes the insert below an append, even if the user clicked
	    // elsewhere in the pane.
	    tp.setCaretPosition(len);
	    // With an empty selection at the caret, setCharacterAttributes sets the pane's input
	    // attributes, so the text inserted next takes this color and font; false merges them with
	    // the existing attributes instead of replacing them.
	    tp.setCharacterAttributes(aset, false);
	    // The newline goes before the message, so each call starts a new line and a cleared pane
	    // begins with an empty line; a message "}" after "{" gives "{\n}".
	    tp.replaceSelection("\n" + msg);
	}
/**
 * Being nested, this class can call the outer class's private loaders and read its private
 * pageCreationDirectory field directly.
 */
public static class Test
{
	/**
	 * The main function
	 */
	public static void main (String[] args)
	{
		 // These two properties are printed only for information and do not change how pages are
		 // generated.
		 String sVM = System.getProperty("java.runtime.version");
		 String sArch = System.getProperty("sun.arch.data.model");
		 System.out.println("Java version: " + sVM);
	     System.out.println("bitness of the JVM: 32 or 64:" + sArch);
		
		 // The panes are never shown; they serve as styled text buffers whose plain text is
		 // written to the files.
		 JTextPane taJavaClass=new JTextPane();
		 JTextPane taProperties=new JTextPane();
		 
		// The factory is bound to the shared static model of the interface, and the loop below
		// refills that same model, so each processJavaData call sees the current page's rows.
		oTestWebPageTemplateFactory templateFactory = new oTestWebPageTemplateFactory(oTestPageDeclarationParserInterface.dataModel);
		// Loads the page list before any page is processed; the getters below depend on it.
		templateFactory.loadoDeskPagesToRender();
		
			if(templateFactory != null)
			{
				// Column 0 of each page row is the page name, column 1 the render flag and column
				// 2 the element table label.
				String pages [][] = templateFactory.getoDeskPagesToRenderData();
				if(pages != null)
				{
					// The count comes from the same array fetched above, so the loop index stays
					// within the page rows.
					int numberOfPages = templateFactory.getNumberOfoDeskPages();
					//
					// Walk the pages
					//
					for(int cnt = 0;cnt<numberOfPages;cnt++)
					{
						// Every page row must have at least three columns, or the reads below
						// throw ArrayIndexOutOfBoundsException.
						String pageName= new String(pages[cnt][0]);
						String pageToRender= new String(pages[cnt][1]);
						// The render flag is compared case-insensitively against "no", so "No" and
						// "NO" skip the page while any other value, including an empty one,
						// renders it.
						String pageWorkSheet= new String(pages[cnt][2]);
						//
						// Pages not to be rendered are passed over
						//
						if(!pageToRender.toLowerCase().equals("no"))
						{
							//
							// Load the page's element table into the data model, render and write it
							//
							templateFactory.loadPageElements(pageName,pageWorkSheet);
							// The element array may be null or shorter than the model; both cases
							// are handled by the padding below.
							String elements [][] = templateFactory.getPageElementData();
							// The model is rewritten in full, MAX_ROWS by MAX_COLS, so no row from
							// the previous page survives; element rows past MAX_ROWS and columns
							// past MAX_COLS are not copied.
							for(int row=0;row<oTestPageDeclarationParserInterface.MAX_ROWS;row++)
							{
								for(int col=0;col<oTestPageDeclarationParserInterface.MAX_COLS;col++)
								{
									// Padding rows get an empty name and empty locators, which add
									// no properties line and no field, and STRING_NAME as their
									// type, which adds no methods unless it equals one of the
									// types dispatched on.
									Object value = (col == 1) ? oTestPageDeclarationParserInterface.STRING_NAME : "";
									// Each copied element row must have at least MAX_COLS columns
									// or the column read throws ArrayIndexOutOfBoundsException.
									if(elements != null && row < elements.length) value = elements[row][col];
									// Writing through setValueAt updates the same model that
									// processJavaData reads next.
									oTestPageDeclarationParserInterface.dataModel.setValueAt(value,row,col);
								}
							}
							// Fills both panes from the model for this page, replacing the
							// previous page's text.
							templateFactory.processJavaData(taJavaClass,taProperties);
							try {
								// mkdirs creates any missing parent directories and simply returns
								// false when the directory already exists, so its result is
								// ignored.
								new File(templateFactory.pageCreationDirectory).mkdirs();
								// The same directory is used for the source and the properties
								// file, and the pane text is written as shown, starting with the
								// leading blank line that appendToPane produces.
								templateFactory.createNewPage(templateFactory.pageCreationDirectory,templateFactory.pageCreationDirectory,taJavaClass.getText(),taProperties.getText(),pageName);
								System.out.println("Page " + pageName + " written to " + templateFactory.pageCreationDirectory);
							} catch (IOException e) {
								// An I/O failure is printed and the loop goes on to the next page,
								// so one failed page does not stop the others.
								System.out.println("Page " + pageName + " not written: " + e);
							}
						}
					}
					}
			}
			
	}
}

}
