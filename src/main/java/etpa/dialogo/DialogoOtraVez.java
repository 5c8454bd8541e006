/*
 * Shows a small fixed-size dialog offered when a game reaches an end, with three buttons to
 * restart the game, open another game file or quit the program. Each choice first closes the
 * dialog and then calls the matching method on the owning frame, which must be a FrameETPA. That
 * frame also supplies the icon used on all three buttons.
 */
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

public class DialogoOtraVez extends JDialog implements ActionListener
{
	JPanel jPanelCodigo = new JPanel();
	JPanel jPanelBotones = new JPanel();
	JButton jBotonVolver = new JButton();
	JTextArea jTAInformacion = new JTextArea();
	FrameETPA fVentana;
	JButton jBotonSalir = new JButton();
	JButton jBotonAbrir = new JButton();

	public DialogoOtraVez(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		// The cast must come before jbInit, which reads the icon from this frame; passing any
		// other Frame type throws ClassCastException here.
		fVentana = (FrameETPA)frame;
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		// With a null layout every component is placed by the absolute bounds set below, so
		// resizing is disabled to keep that arrangement intact.
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(Color.red);
		this.setResizable(false);
		jPanelCodigo.setBackground(Color.red);
		jPanelCodigo.setBorder(BorderFactory.createEtchedBorder());
		jPanelCodigo.setRequestFocusEnabled(true);
		jPanelCodigo.setToolTipText("");
		// The text panel spans y 5 to 82, and the button panel starts at y 90 beneath it, both 371
		// pixels wide inside the 390 by 167 dialog.
		jPanelCodigo.setBounds(new Rectangle(9, 5, 371, 77));
		jPanelCodigo.setLayout(null);
		jPanelBotones.setBackground(Color.red);
		jPanelBotones.setBorder(BorderFactory.createEtchedBorder());
		jPanelBotones.setBounds(new Rectangle(9, 90, 371, 43));
		jPanelBotones.setLayout(null);
		jBotonVolver.setBackground(Color.red);
		// The three 109-pixel buttons sit at x 8, 131 and 253 (Abrir, Volver, Salir), so the last
		// one ends at 362, inside the 371-pixel panel.
		jBotonVolver.setBounds(new Rectangle(131, 8, 109, 25));
		// No action command is set, so Swing uses this label as the command and actionPerformed
		// matches on it; relabelling a button breaks its handler.
		jBotonVolver.setText("Volver");
		jBotonVolver.setIcon(fVentana.iconButtonAceptar);
		jBotonVolver.addActionListener(this);
		jTAInformacion.setBackground(Color.red);
		jTAInformacion.setRequestFocusEnabled(false);
		jTAInformacion.setEditable(false);
		jTAInformacion.setText("¿Deseas volver a empezar el juego,\nabrir un nuevo juego o\nsalir del programa?");
		jTAInformacion.setBounds(new Rectangle(9, 11, 349, 56));
		jBotonSalir.addActionListener(this);
		jBotonSalir.setIcon(fVentana.iconButtonAceptar);
		jBotonSalir.setText("Salir");
		jBotonSalir.setBounds(new Rectangle(253, 8, 109, 25));
		jBotonSalir.setBackground(Color.red);
		jBotonAbrir.addActionListener(this);
		jBotonAbrir.setIcon(fVentana.iconButtonAceptar);
		jBotonAbrir.setText("Abrir");
		jBotonAbrir.setBounds(new Rectangle(8, 8, 109, 25));
		jBotonAbrir.setBackground(Color.red);
		this.getContentPane().add(jPanelCodigo, null);
		jPanelCodigo.add(jTAInformacion, null);
		this.getContentPane().add(jPanelBotones, null);
		jPanelBotones.add(jBotonSalir, null);
		jPanelBotones.add(jBotonAbrir, null);
		jPanelBotones.add(jBotonVolver, null);
		this.setSize(new Dimension(390, 167));
		addWindowListener(new WindowAdapter() {
          // Closing the window only disposes it and calls nothing on the frame, unlike the three
          // buttons.
          public void windowClosing(WindowEvent e) {dispose();}});
  }
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("Abrir"))
		{
			// The dialog is disposed before the frame method runs, so any dialog or window that
			// method opens is not left behind this one.
			dispose();
			fVentana.abrirFichero();
		}
		if (e.getActionCommand().equals("Volver"))
		{
          dispose();
			 fVentana.comenzarJuego();
		} 
		if (e.getActionCommand().equals("Salir")) 
		{
			dispose();
			fVentana.salir();
	  	}
	}
}
