/*
 * Starts the program through Telvoria.main and drives its window through its own buttons, menus
 * and lists. Tests run in method name order, and each relies on state earlier ones leave behind,
 * such as the added command lines and the results in the list. Swing state is read and changed on
 * the event dispatch thread through onEdt. Clicks are queued so a modal dialog does not hold the
 * test thread. Waits poll until a condition holds, failing after 60 seconds.
 */
package telvoria.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import telvoria.Defaults;
import telvoria.Telvoria;
import telvoria.gui.visualization.RectangleDrawPanel;

/**
 * The window as Telvoria.main starts it, used through its own controls. Needs a display.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class WindowTest {

	/**
	 * Shared by every test, found once when the window first shows.
	 */
	private static Gui gui;
	/**
	 * Recorded at start, since the splash may be gone when the first test runs.
	 */
	private static boolean splashSeen;

	@BeforeAll
	static void start() throws Exception {
		Telvoria.main(new String[0]);
		// Waits until the splash or the window shows; if the window comes first, splashSeen stays
		// false and the first test fails.
		waitFor(() -> visible(JWindow.class).size() > 0 || guiShown());
		splashSeen = visible(JWindow.class).size() > 0;
		waitFor(WindowTest::guiShown);
		gui = onEdt(Gui::getInstance);
	}

	/**
	 * True once a Gui frame is showing.
	 */
	private static boolean guiShown() {
		for (Frame frame : Frame.getFrames())
			if (frame instanceof Gui && frame.isShowing())
				return true;
		return false;
	}

	// ---------------------------------------------------------------- helpers

	private static <T> T onEdt(Callable<T> callable) throws Exception {
		// Holders the event dispatch thread writes and this thread reads after invokeAndWait has
		// returned.
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		// A Runnable cannot throw a checked exception, so the callable's failure is kept here.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		// Rethrows that failure on the calling thread.
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	private static void click(AbstractButton button) {
		// later, so that a modal dialog the click opens does not hold the test
		SwingUtilities.invokeLater(button::doClick);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms and fails with "timed out" after 60000 ms.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	/**
	 * Depth-first search of the component tree, root included.
	 */
	private static <T extends Component> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(find(child, type));
		// A menu's items sit in its popup menu, not among its children, so the popup is searched
		// as well.
		if (root instanceof javax.swing.JMenu)
			found.addAll(find(((javax.swing.JMenu) root).getPopupMenu(), type));
		return found;
	}

	/**
	 * Only windows now showing, whatever their number.
	 */
	private static <T extends Window> List<T> visible(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				found.add(type.cast(window));
		return found;
	}

	/**
	 * Returns the first match; menus are skipped so a menu sharing an item's text is not taken.
	 */
	private static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
		for (T button : find(root, type))
			if (text.equals(button.getText()) && !(button instanceof javax.swing.JMenu))
				return button;
		throw new AssertionError("no " + text);
	}

	/**
	 * Waits for the frame, then looks it up again to return it.
	 */
	private static JFrame frame(String titleStart) throws InterruptedException {
		waitFor(() -> findFrame(titleStart) != null);
		return findFrame(titleStart);
	}

	private static JFrame findFrame(String titleStart) {
		for (JFrame frame : visible(JFrame.class))
			if (frame.getTitle().startsWith(titleStart))
				return frame;
		return null;
	}

	/** waits for the error dialog, closes it and returns its message */
	static String dismissDialog() throws Exception {
		// The first showing dialog is taken, so just one is expected at a time.
		waitFor(() -> visible(JDialog.class).size() > 0);
		JDialog dialog = visible(JDialog.class).get(0);
		// getMessage returns an Object, hence String.valueOf.
		String message = String.valueOf(find(dialog, JOptionPane.class).get(0).getMessage());
		onEdt(() -> {
			dialog.dispose();
			return null;
		});
		return message;
	}

	/** right click on the component, then the item of the menu that opens */
	private static void popup(Component component, String item) throws Exception {
		onEdt(() -> {
			// A right-button press at 5, 5 with the popup trigger flag set, which opens the
			// component's context menu.
			component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		// Every window is searched; among showing items with the text, the last one found is
		// clicked.
		JMenuItem menuItem = null;
		for (Window window : Window.getWindows())
			for (JMenuItem candidate : find(window, JMenuItem.class))
				if (candidate.isShowing() && item.equals(candidate.getText()))
					menuItem = candidate;
		assertNotNull(menuItem, item);
		// A disabled item would ignore the click, so it fails here.
		assertTrue(menuItem.isEnabled(), item);
		click(menuItem);
	}

	private static JList resultList() {
		// The first result list and, below, the first tabbed pane inside the window.
		return find(gui, ResultList.class).get(0);
	}

	private static JTabbedPane tabs() {
		return find(gui, JTabbedPane.class).get(0);
	}

	/** ticks only the line holding the given text, adding that line if it is not there */
	private static void tickOnly(String commandLine) throws Exception {
		onEdt(() -> {
			// Every line is unticked first; null leaves them all unticked.
			Commandline chosen = null;
			for (Commandline line : find(gui, Commandline.class)) {
				line.setSelected(false);
				if (line.getCommandline().equals(commandLine))
					chosen = line;
			}
			// With no line holding the text, the last line is filled in, so a test adds a line
			// before naming a new class.
			if (chosen == null && commandLine != null) {
				chosen = find(gui, Commandline.class).get(find(gui, Commandline.class).size() - 1);
				find(chosen, JTextComponent.class).get(0).setText(commandLine);
			}
			if (chosen != null)
				chosen.setSelected(true);
			return null;
		});
	}

	private static void choose(String problem, String instance) throws Exception {
		onEdt(() -> {
			// The first combo box holds problems, the second instances; a name not found leaves
			// the selection as it was.
			List<JComboBox> boxes = find(gui, JComboBox.class);
			for (int i = 0; i < boxes.get(0).getItemCount(); i++)
				if (boxes.get(0).getItemAt(i).toString().equals(problem))
					boxes.get(0).setSelectedIndex(i);
			for (int i = 0; i < boxes.get(1).getItemCount(); i++)
				if (boxes.get(1).getItemAt(i).toString().equals(instance))
					boxes.get(1).setSelectedIndex(i);
			return null;
		});
	}

	/** asks the oracle and waits for the result it adds */
	private static ResultContainer ask() throws Exception {
		// The first new result lies at the old size, so it is read from that index.
		int before = onEdt(() -> resultList().getModel().getSize());
		click(button(gui, AbstractButton.class, "ask the oracle"));
		waitFor(() -> resultList().getModel().getSize() > before);
		return onEdt(() -> (ResultContainer) resultList().getModel().getElementAt(before));
	}

	// ---------------------------------------------------------------- tests

	@Test
	void a_startShowsTheWindowAndTheSplash() throws Exception {
		assertTrue(splashSeen);
		assertTrue(gui.getTitle().startsWith("TELVORIA v 0.944"));
		assertNotNull(gui.getIconImage());
		assertEquals("menu", gui.getJMenuBar().getMenu(0).getText());
		assertTrue(find(gui, javax.swing.JLabel.class).stream().anyMatch(l -> l.getText().contains("ORAKEL")));
		assertEquals(6, find(gui, JComboBox.class).get(0).getItemCount());
	}

	@Test
	void b_askTheOracleAddsACorrectResultAndItsTab() throws Exception {
		// Also checks that the choice is remembered in Defaults.
		choose("Strippacking (FFDH)", "example2");
		tickOnly("algorithms.basic.Solver");
		ResultContainer result = ask();
		assertTrue(result.isCorrect());
		assertTrue(result.toString().contains("ok."), result.toString());
		assertEquals("algorithms.basic.Solver", onEdt(() -> tabs().getTitleAt(tabs().getSelectedIndex())));
		assertEquals("example2", Defaults.LAST_INSTANCE.getValue());
		assertEquals("Strippacking (FFDH)", Defaults.LAST_PROBLEM.getValue());

		// The progress frame's title begins with the command line; done closes it.
		JFrame progress = frame("Working on: algorithms.basic.Solver");
		click(button(progress, AbstractButton.class, "done"));
		waitFor(() -> !progress.isDisplayable());
	}

	@Test
	void ba_aProgramWritingMuchToItsErrorStreamEnds() throws Exception {
		choose("Strippacking (NFDH)", "simple");
		// the class loading log fills more than a pipe holds before the solution is written
		tickOnly("-Xlog:class+load:stderr algorithms.basic.Solver");
		// Finishing shows the program's output was read while its error stream filled.
		assertTrue(ask().isCorrect());
	}

	@Test
	void c_askWithNothingTicked() throws Exception {
		tickOnly(null);
		click(button(gui, AbstractButton.class, "ask the oracle"));
		// With no line ticked, the dialog is shown.
		assertEquals("Choose at least one implementation!", dismissDialog());
	}

	@Test
	void d_aLineNamingNoClassFails() throws Exception {
		click(button(gui, AbstractButton.class, "add implementation class"));
		// The new line is the last one and starts empty; tickOnly then writes the class name into
		// it.
		waitFor(() -> find(gui, Commandline.class).get(find(gui, Commandline.class).size() - 1).getCommandline().isEmpty());
		tickOnly("no.such.Implementation");
		int before = onEdt(() -> resultList().getModel().getSize());
		click(button(gui, AbstractButton.class, "ask the oracle"));
		// The parse error dialog comes before the failed result is added.
		assertTrue(dismissDialog().contains("can't parse possible Solution"));
		waitFor(() -> resultList().getModel().getSize() > before);
		ResultContainer result = onEdt(() -> (ResultContainer) resultList().getModel().getElementAt(before));
		assertFalse(result.isCorrect());
		assertTrue(find(result.getContentPanel(), JTextComponent.class).stream()
				.anyMatch(t -> t.getText().contains("no.such.Implementation")));
	}

	@Test
	void e_cancelStopsTheRun() throws Exception {
		choose("Strippacking (BL)", "Random Example 1k");
		tickOnly("algorithms.basic.SolverBLSimple");
		int before = onEdt(() -> resultList().getModel().getSize());
		click(button(gui, AbstractButton.class, "ask the oracle"));
		// Waits for a child process, so cancel meets a running program.
		waitFor(() -> ProcessHandle.current().descendants().count() > 0);
		JFrame progress = frame("Working on: algorithms.basic.SolverBLSimple");
		click(button(progress, AbstractButton.class, "cancel"));
		// After cancel, no child process may remain, and done is enabled.
		waitFor(() -> ProcessHandle.current().descendants().count() == 0);
		assertTrue(button(progress, AbstractButton.class, "done").isEnabled());
		waitFor(() -> resultList().getModel().getSize() > before);
		// A cancelled run counts as incorrect.
		assertFalse(onEdt(() -> (ResultContainer) resultList().getModel().getElementAt(before)).isCorrect());
	}

	@Test
	void f_linesAreAddedUpToTheMaximum() throws Exception {
		// Adds lines every 200 ms until the limit dialog opens; six lines are the most.
		while (visible(JDialog.class).isEmpty()) {
			click(button(gui, AbstractButton.class, "add implementation class"));
			Thread.sleep(200);
		}
		assertEquals("Maximum number of implementation class reached!", dismissDialog());
		assertEquals(6, find(gui, Commandline.class).size());
	}

	@Test
	void g_resultListComparesAndVisualizes() throws Exception {
		choose("Strippacking (NFDH)", "simple");
		tickOnly("algorithms.schulte.Fit");
		ask();
		onEdt(() -> {
			// Selects every result so compare gets all of them.
			resultList().setSelectionInterval(0, resultList().getModel().getSize() - 1);
			return null;
		});
		popup(resultList(), "compare");
		JEditorPane compared = find(frame("Compare Testcycles"), JEditorPane.class).get(0);
		assertTrue(compared.getText().contains("algorithms.schulte.Fit"), compared.getText());

		onEdt(() -> {
			// The last result is the one just added by Fit.
			resultList().setSelectedIndex(resultList().getModel().getSize() - 1);
			return null;
		});
		popup(resultList(), "Visualize Solution");
		JFrame drawing = frame("Strippacking solution");
		JSpinner spinner = find(drawing, JSpinner.class).get(0);
		// The spinner counts shown items: simple has four, show none gives 0, show all 4 again.
		waitFor(() -> Integer.valueOf(4).equals(spinner.getValue()));
		click(button(drawing, AbstractButton.class, "show none"));
		waitFor(() -> Integer.valueOf(0).equals(spinner.getValue()));
		click(button(drawing, AbstractButton.class, "show all"));
		waitFor(() -> Integer.valueOf(4).equals(spinner.getValue()));
		click(button(drawing, AbstractButton.class, "show levels"));
		waitFor(() -> button(drawing, AbstractButton.class, "show levels").isSelected());
		// Showing levels keeps a single drawing panel.
		assertEquals(1, find(drawing, RectangleDrawPanel.class).size());

		// shrunk below its margins, the drawing has nothing to draw into and throws nothing
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// Catches what painting might throw on the event dispatch thread.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
		onEdt(() -> {
			drawing.setSize(80, 80);
			drawing.validate();
			return null;
		});
		// Three empty round trips let the queued layout and paint run before the handler is
		// restored.
		for (int i = 0; i < 3; i++)
			onEdt(() -> null);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertNull(thrown.get());
	}

	@Test
	void h_tabsCloseThreeWays() throws Exception {
		// Three asks leave at least three tabs to close.
		tickOnly("algorithms.basic.Solver");
		ask();
		ask();
		ask();
		int count = onEdt(() -> tabs().getTabCount());
		popup(tabs(), "Close");
		// Close removes one tab, Close other leaves one, Close All leaves none.
		waitFor(() -> tabs().getTabCount() == count - 1);
		popup(tabs(), "Close other");
		waitFor(() -> tabs().getTabCount() == 1);
		popup(tabs(), "Close All");
		waitFor(() -> tabs().getTabCount() == 0);
	}

	@Test
	void i_clearEmptiesListAndTabs() throws Exception {
		tickOnly("algorithms.basic.Solver");
		ask();
		click(button(gui, AbstractButton.class, "clear"));
		// clear must empty the list and the tabs both.
		waitFor(() -> resultList().getModel().getSize() == 0 && tabs().getTabCount() == 0);
	}

	@Test
	void j_menuItems() throws Exception {
		// The time unit switches to milliseconds, and result text then ends in " ms)".
		click(button(gui.getJMenuBar(), JMenuItem.class, "milliseconds"));
		waitFor(() -> "milliseconds".equals(Defaults.TIME_UNIT.getValue()));
		tickOnly("algorithms.basic.Solver");
		assertTrue(ask().toString().contains(" ms)"));
		// reset settings brings the unit back to seconds.
		click(button(gui.getJMenuBar(), JMenuItem.class, "reset settings"));
		waitFor(() -> "seconds".equals(Defaults.TIME_UNIT.getValue()));

		click(button(gui.getJMenuBar(), JMenuItem.class, "choose color"));
		JFrame colors = frame("Choosing the Background Color");
		onEdt(() -> {
			find(colors, javax.swing.JColorChooser.class).get(0).setColor(java.awt.Color.ORANGE);
			return null;
		});
		click(button(colors, AbstractButton.class, "save"));
		// The colour is saved as its RGB value written as a decimal integer.
		waitFor(() -> Integer.toString(java.awt.Color.ORANGE.getRGB()).equals(Defaults.BACKGROUND_COLOR.getValue()));

		click(button(gui.getJMenuBar(), JMenuItem.class, "help"));
		JEditorPane help = find(frame("Help"), JEditorPane.class).get(0);
		// The help page may load later, so its text is polled.
		waitFor(() -> help.getText().contains("ask the oracle"));
		click(button(gui.getJMenuBar(), JMenuItem.class, "info"));
		assertTrue(find(frame("Informations about TELVORIA"), JEditorPane.class).get(0).getText().contains("TELVORIA"));
	}
}
