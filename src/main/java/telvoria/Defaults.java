/*
 * Typed keys for application settings kept as an XML properties file in the working directory.
 * Each constant stores its default in a shared table during class initialisation. The live table
 * falls back to that table, so getValue returns the saved value or else the default. Settings are
 * read once when the class loads and written only by saveProperties.
 */
package telvoria;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.swing.JOptionPane;

public final class Defaults {
	private final static String fileName = ".telvoria";
	/**
	 * Must be initialised before the constants below, because each constructor writes its default
	 * into it.
	 */
	private final static Properties defaultProperties = new Properties();
	
	public static final Defaults LAST_ALGORITHM = new Defaults("lastAlgorithm", "");
	public static final Defaults XML_CHECKBOX_STATUS = new Defaults("xmlCheckBoxStatus", "false");
	public static final Defaults TIME_UNIT = new Defaults("timeUnit", "seconds");
	public static final Defaults BACKGROUND_COLOR = new Defaults("bgcolor", Integer.toString(Color.WHITE.getRGB()));
	public static final Defaults LAST_PROBLEM = new Defaults("lastProblem", "Strippacking (NFDH, FFDH)");
	public static final Defaults LAST_INSTANCE = new Defaults("lastInstance", "simple");
	
	/**
	 * Declared after the constants so every default is registered before loading. A missing file
	 * silently leaves only defaults, while an unreadable or malformed one shows a dialog and falls
	 * back too.
	 */
	private static Properties properties = loadProperties();
	
	private String name;

	private static Properties loadProperties() {
		Properties properties = new Properties(defaultProperties);
		try {
			properties.loadFromXML(new FileInputStream(fileName));
		} catch(InvalidPropertiesFormatException e) {
			JOptionPane.showMessageDialog(null,	"Could not load settings, using standard settings instead", "Error", JOptionPane.ERROR_MESSAGE);
			properties = new Properties(defaultProperties);
		} catch(FileNotFoundException e) {
		} catch(IOException e) {
			JOptionPane.showMessageDialog(null,	"Could not load settings, using standard settings instead", "Error", JOptionPane.ERROR_MESSAGE);
			properties = new Properties(defaultProperties);
		}
		return properties;
	}
	
	public static void saveProperties() {
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			properties.storeToXML(out,"Properties of TELVORIA");
		} catch(FileNotFoundException e) {
			JOptionPane.showMessageDialog(null,	"Could not save settings", "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch(IOException e) {
			JOptionPane.showMessageDialog(null,	"Could not save settings", "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	public static void resetProperties() {
		// Drops every stored value in memory so getValue returns defaults; the file changes only
		// on the next save.
		properties = new Properties(defaultProperties);
	}
	

	public static Color getBackgroundColor() {
		// The value is the ARGB int as decimal text; a non-numeric value makes parseInt throw.
		return new Color(Integer.parseInt(BACKGROUND_COLOR.getValue()));
	}
	
	private Defaults(final String name, final String defaultValue) {
		this.name = name;
		defaultProperties.setProperty(name, defaultValue);
	}
	
	public String getValue() {
		return properties.getProperty(name);
	}
	
	public void setValue(String value) {
		properties.setProperty(name, value);
	}
	
	/**
	 * Calling this forces class initialisation, which loads the settings file.
	 */
	public static void init() {		
		// doing nothing is enough, the class has to be loaded
	}
}
