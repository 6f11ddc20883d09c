/*
 * Shows an image file centered on screen in a borderless window that fades in, stays, fades out
 * and closes; a mouse click closes it at once. The image's pixels are copied into an array behind
 * a MemoryImageSource. A separate thread rewrites the alpha byte of every pixel and builds a new
 * image from the source for each fade step. When the fade-out ends, it closes the window on the
 * event thread.
 */
package telvoria.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

final public class SplashScreen extends JWindow
{
	private static final long serialVersionUID = 3256437002109727280L;

	public SplashScreen(String filename, Frame frame, int wait) {
		super(frame);
		final JLabel l = new JLabel(new ImageIcon(filename));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension labelSize = l.getPreferredSize();
		setLocation(screenSize.width / 2 - (labelSize.width / 2),
				screenSize.height / 2 - (labelSize.height / 2));
		// Holds one int per pixel in row order, so pixel (w,h) sits at h*width+w, matching the
		// scan size passed to PixelGrabber.
		final int[] pixels = new int[labelSize.width * labelSize.height];
		Image image = ((ImageIcon) l.getIcon()).getImage();
		PixelGrabber pg = new PixelGrabber(image, 0, 0, labelSize.width,
				labelSize.height, pixels, 0, labelSize.width);
		try {
			pg.grabPixels();
		} catch (InterruptedException e2) {
			System.err.println("interrupted waiting for pixels!");
			// Without pixels, the window is left unfilled and is never shown.
			return;
		}

		// start fully transparent
		for (int h = 0; h < labelSize.height; h++) {
			for (int w = 0; w < labelSize.width; w++) {
				// Masking with 0xFFFFFF keeps the RGB bytes and zeroes the alpha byte.
				pixels[h * labelSize.width + w] &= 0xFFFFFF;
			}
		}

		final MemoryImageSource source = new MemoryImageSource(labelSize.width,
				labelSize.height, pixels, 0, labelSize.width);
		image = createImage(source);
		l.setIcon(new ImageIcon(image));
		getContentPane().add(l, BorderLayout.CENTER);
		pack();

		addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						setVisible(false);
						dispose();
					}
				});

		// wait drives all timing. With 3000, each of the nine fade-in steps (alpha 0, 30, ...,
		// 240) sleeps 100 ms, the hold lasts 4500 ms, and each of the nine fade-out steps from 240
		// down to 0 sleeps 100 ms.
		final int pause = wait;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
			}
		};
		// fade in, wait, fade out, then close
		Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					for (int alpha = 0; alpha < 255; alpha += 30) {
						int p = 0;
						for (int i = 0; i < labelSize.height; i++)
							for (int j = 0; j < labelSize.width; j++) {
								final int k = pixels[p] & 0x00FFFFFF;
								// Shifting alpha left by 24 puts it in the top byte, so the
								// highest step, 240, makes the image nearly but not fully opaque.
								pixels[p++] = k | (alpha << 24);
							}
						l.setIcon(new ImageIcon(createImage(source)));
						Thread.sleep(pause / 30);
					}
					Thread.sleep(3 * pause / 2);
					for (int alpha = 240; alpha >= 0; alpha -= 30) {
						int p = 0;
						for (int i = 0; i < labelSize.height; i++)
							for (int j = 0; j < labelSize.width; j++) {
								final int k = pixels[p] & 0x00FFFFFF;
								pixels[p++] = k | (alpha << 24);
							}
						l.setIcon(new ImageIcon(createImage(source)));
						Thread.sleep(pause / 30);
					}
					// invokeAndWait runs the hide and dispose on the event thread and waits until
					// they finish.
					SwingUtilities.invokeAndWait(closerRunner);
				} catch (Exception e) {
				}
			}
		};
		setVisible(true);

		// The fades run on their own thread, so their sleeps block neither the caller nor the
		// event thread.
		Thread splashThread = new Thread(waitRunner, "SplashThread");
		splashThread.start();
	}
}
