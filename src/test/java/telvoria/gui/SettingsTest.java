/*
 * Writes a broken settings file, lets Defaults.init fall back to the standard settings through its
 * error dialog, then checks reset and a save and load round trip. The file is removed at the end.
 */
package telvoria.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import telvoria.Defaults;

/**
 * The settings file .telvoria in the working directory. Runs first, before anything has loaded
 * the settings.
 */
@Order(1)
class SettingsTest {

	@Test
	void brokenFileGivesDefaultsAndSavedSettingsComeBack() throws Exception {
		Path file = Path.of(".telvoria");
		Files.writeString(file, "<properties><broken");
		// init runs on a thread of its own so this thread can close the dialog it shows; join then
		// waits for init to finish.
		Thread start = new Thread(Defaults::init);
		start.start();
		assertEquals("Could not load settings, using standard settings instead", WindowTest.dismissDialog());
		start.join();
		assertEquals("simple", Defaults.LAST_INSTANCE.getValue());
		Defaults.TIME_UNIT.setValue("minutes");
		// Reset must undo the change just made, back to seconds.
		Defaults.resetProperties();
		assertEquals("seconds", Defaults.TIME_UNIT.getValue());

		Defaults.LAST_INSTANCE.setValue("example3");
		Defaults.saveProperties();
		Properties saved = new Properties();
		saved.loadFromXML(new FileInputStream(file.toFile()));
		assertEquals("example3", saved.getProperty("lastInstance"));
		// loadProperties is private, so it is reached by reflection and, being static, invoked
		// with null.
		Method load = Defaults.class.getDeclaredMethod("loadProperties");
		load.setAccessible(true);
		assertEquals("example3", ((Properties) load.invoke(null)).getProperty("lastInstance"));

		// Resetting and deleting leave no settings behind for later tests.
		Defaults.resetProperties();
		Files.delete(file);
	}
}
