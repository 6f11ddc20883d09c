/*
 * Opens a window with a color chooser above a save/cancel button row and shows itself at the end
 * of the constructor. Both buttons report back to this frame's actionPerformed. Save writes the
 * chosen color into Defaults.BACKGROUND_COLOR and closes the window; cancel only closes it.
 */
package telvoria.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import telvoria.Defaults;

public class ColorFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

	// color chooser box
	private JColorChooser jcc;

	private JButton save;

	private JButton cancel;

	public ColorFrame() {
		super("Choosing the Background Color");
		// The icon is loaded from a file path relative to the working directory, not from the
		// classpath.
		ImageIcon icon = new ImageIcon("telvoria//images//icon.gif");
		setIconImage(icon.getImage());
		setLocation(100, 100);
		setSize(400, 430);
		setBackground(Defaults.getBackgroundColor());
		setLayout(new BorderLayout());
		jcc = new JColorChooser();
		add(jcc, BorderLayout.NORTH);

		// panel to hold buttons
		save = new JButton("save");
		save.addActionListener(this);
		cancel = new JButton("cancel");
		cancel.addActionListener(this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(save);
		buttonPanel.add(cancel);
		buttonPanel.setBackground(Defaults.getBackgroundColor());
		add(buttonPanel, BorderLayout.SOUTH);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		// No action command is set on the buttons, so the command equals the button label,
		// "cancel" or "save".
		if (event.getActionCommand().equals("cancel")) {
			this.dispose();
		}
		if (event.getActionCommand().equals("save")) {
			// getRGB packs alpha and RGB into one int, so opaque colors give negative numbers; for
			// example, opaque white is stored as the string "-1".
			Defaults.BACKGROUND_COLOR.setValue(String.valueOf(jcc.getColor()
					.getRGB()));
			this.dispose();
		}
	}
}
