package com.gv.card.service.features.audioprocfeature.ui;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class AudioPathHelp {

	private static JDialog dialog; 
	private static final String AUDIO_PROCESSING_DIALOG_TITLE = "Audio Processing Pipeline";
	private static final String AUDIO_PROCESSING_IMAGE_NAME = "audio_processing_pipeline.png";
	private static final Logger log = Logger.getLogger(AudioPathHelp.class); 
	
	/**
	 * Builds a single shared non-modal dialog lazily; the first caller's parent owns it and later
	 * callers get the same instance.
	 */
	static JDialog getDialog(JPanel parent) {
		if (dialog == null) {			
			// Create the dialog
			ImageIcon audioOutputImage = loadImage(AUDIO_PROCESSING_IMAGE_NAME);
			JLabel imageLabel = new JLabel();
			// If the image fails to load the dialog still opens, showing an empty label.
			if(audioOutputImage != null) {
				imageLabel.setIcon(audioOutputImage);
			}
			JOptionPane optionPane = new JOptionPane(imageLabel, JOptionPane.PLAIN_MESSAGE);
			// The image and option pane may be built more than once by racing threads, but only
			// the first one becomes the dialog because of the second null check.
			synchronized (AudioPathHelp.class) {
				if (dialog == null) {
					dialog = optionPane.createDialog(parent, AUDIO_PROCESSING_DIALOG_TITLE);
					dialog.setModal(false); // do not freeze feature while dialog is open.
					// Closing only hides the dialog so the cached instance can be shown again.
					dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
				}
			}
		}
		return dialog;
	}
	
	/**
	 * Load an image from the resources location.
	 * 
	 * @param imageName The name of the image in the images directory.
	 * @return ImageIcon of the image, or null if an error occurs.
	 */
	private static ImageIcon loadImage(String imageName) {
		try {
			// A missing resource is not an exception here; the icon is created from a null URL, so
			// it can come back without a usable image.
			return new ImageIcon(AudioProcFeatureUI.class.getResource("/images/" + imageName));
		} catch (Exception e) {
			log.error("[loadImage] /images/" + imageName , e);
		}
		return null;
	}

}
