package etpa.dialogo;

import etpa.FrameETPA;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog that shows a fixed message in a read-only text area above a single Aceptar button, which
 * just disposes it; closing the window does the same.
 */
public class DialogoInformacion extends JDialog implements ActionListener {

	JPanel jPanelCodigo = new JPanel();

	JPanel jPanelBotones = new JPanel();

	JButton jBotonAceptar = new JButton();

	String sTexto;

	JTextArea jTAInformacion = new JTextArea();

	FrameETPA fVentana;

	public DialogoInformacion(Frame frame, String title, String texto,
			boolean modal) {
		super(frame, title, modal);
		// sTexto and fVentana are assigned before jbInit because it reads the text and the frame's
		// Aceptar icon; a frame that is not a FrameETPA fails the cast.
		sTexto = texto;
		fVentana = (FrameETPA) frame;
		// Exceptions from jbInit are printed, and the dialog keeps whatever layout was built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(null);
		getContentPane().setBackground(Color.red);
		setResizable(false);
		jPanelCodigo.setBackground(Color.red);
		jPanelCodigo.setBorder(BorderFactory.createEtchedBorder());
		jPanelCodigo.setRequestFocusEnabled(true);
		jPanelCodigo.setToolTipText("");
		jPanelCodigo.setBounds(new Rectangle(9, 5, 371, 77));
		jPanelCodigo.setLayout(null);
		jPanelBotones.setBackground(Color.red);
		jPanelBotones.setBorder(BorderFactory.createEtchedBorder());
		jPanelBotones.setBounds(new Rectangle(9, 90, 371, 43));
		jPanelBotones.setLayout(null);
		jBotonAceptar.setBackground(Color.red);
		jBotonAceptar.setBounds(new Rectangle(125, 9, 125, 25));
		jBotonAceptar.setText("Aceptar");
		jBotonAceptar.setIcon(fVentana.iconButtonAceptar);
		jBotonAceptar.addActionListener(this);
		jTAInformacion.setBackground(Color.red);
		jTAInformacion.setRequestFocusEnabled(false);
		jTAInformacion.setEditable(false);
		// The text area has no scroll pane and no line wrap, so only text that fits its 349 by 56
		// pixel bounds is visible.
		jTAInformacion.setText(sTexto);
		jTAInformacion.setBounds(new Rectangle(9, 11, 349, 56));
		getContentPane().add(jPanelCodigo, null);
		jPanelCodigo.add(jTAInformacion, null);
		getContentPane().add(jPanelBotones, null);
		jPanelBotones.add(jBotonAceptar, null);

		this.setSize(new Dimension(390, 167));
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				DialogoInformacion.this.dispose();
			}

		});

		jBotonAceptar.requestFocus();
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}

}
