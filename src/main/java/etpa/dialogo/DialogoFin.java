/*
 * Dialog that shows one page of the book DOM held by the frame. It reads the entradilla and texto
 * attributes of the page whose codigo matches the given code, and shows the text beside the
 * frame's image. On Aceptar it closes itself and opens a DialogoOtraVez. All components sit at
 * fixed pixel bounds under a null layout, so moving one means editing its Rectangle.
 */
package etpa.dialogo;

import etpa.FrameETPA;
import etpa.XmlHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class DialogoFin extends JDialog implements ActionListener {

	JPanel jPanelPagina = new JPanel();
	JPanel jPanelFin = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTAPagina = new JTextArea();
	JButton jBotonAceptar = new JButton();
	JLabel jLabelImagen = new JLabel();
	TitledBorder titledBorder1;

	// Referencia al menu Frame
	FrameETPA fVentana;

	// Codigo de la pagina
	String sPagina;

	public DialogoFin(Frame frame, String title, String pagina, boolean modal) {
		super(frame, title, modal);

		// The frame must be a FrameETPA. jbInit reads its dDOMLibro and icons, so both fields are
		// set before jbInit runs.
		fVentana = (FrameETPA) frame;

		sPagina = pagina;

		// An exception in jbInit is only printed, leaving the dialog with whatever had been built
		// up to that point.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(Color.red);
		this.setResizable(false);
		jPanelPagina.setBackground(Color.red);
		jPanelPagina.setBorder(BorderFactory.createEtchedBorder());
		jPanelPagina.setRequestFocusEnabled(true);
		jPanelPagina.setToolTipText("");
		jPanelPagina.setBounds(new Rectangle(9, 5, 480, 221));
		jPanelPagina.setLayout(null);
		jPanelFin.setBackground(Color.red);
		jPanelFin.setBorder(BorderFactory.createEtchedBorder());
		jPanelFin.setBounds(new Rectangle(8, 235, 481, 58));
		jPanelFin.setLayout(null);
		jScrollPane1.setBounds(new Rectangle(146, 9, 326, 203));
		jTAPagina.setEditable(false);
		jTAPagina.setLineWrap(true);
		jTAPagina.setWrapStyleWord(true);
		// Obtenemos el titulo y la informacion
		this.setTitle(XmlHelper.dameValorAtributo(fVentana.dDOMLibro,
				"/libro/pagina[@codigo='" + sPagina + "']", "entradilla"));

		jTAPagina.setText("");

		// The same XPath selects the page. Its texto attribute is trimmed and split on '*', and
		// each piece becomes one line, e.g. "Hola*Fin" gives "Hola\nFin\n". If the page or the
		// attribute is absent, the lookup yields null and trim throws, ending jbInit.
		StringTokenizer tk = new StringTokenizer(XmlHelper.dameValorAtributo(
				fVentana.dDOMLibro,
				"/libro/pagina[@codigo='" + sPagina + "']", "texto").trim(), "*");
		while (tk.hasMoreTokens()) {
			jTAPagina.append(tk.nextToken() + "\n");
		}

		jTAPagina.setFont(new Font("Dialog", Font.PLAIN, 12));
		jTAPagina.setBorder(titledBorder1);
		// Appending leaves the caret at the end; resetting it to 0 keeps the scroll pane at the
		// top of the text.
		jTAPagina.setCaretPosition(0);
		jBotonAceptar.setBounds(new Rectangle(176, 14, 125, 25));
		jBotonAceptar.setText("Aceptar");
		jBotonAceptar.addActionListener(this);
		jBotonAceptar.setIcon(fVentana.iconButtonAceptar);
		jBotonAceptar.setBackground(Color.red);
		jLabelImagen.setBackground(Color.red);
		jLabelImagen.setEnabled(true);
		jLabelImagen.setOpaque(true);
		jLabelImagen.setText("");
		jLabelImagen.setBounds(new Rectangle(9, 12, 124, 197));
		jLabelImagen.setIcon(fVentana.icon);
		this.getContentPane().add(jPanelPagina, null);
		this.getContentPane().add(jPanelFin, null);
		jPanelFin.add(jBotonAceptar, null);
		jPanelPagina.add(jScrollPane1, null);
		jPanelPagina.add(jLabelImagen, null);
		jScrollPane1.getViewport().add(jTAPagina, null);
		this.setSize(new Dimension(500, 336));

		// Closing the window only disposes, so the follow-up dialog opens only from the Aceptar
		// button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				DialogoFin.this.dispose();
			}

		});
	}

	public void actionPerformed(ActionEvent e) {
		// This dialog is disposed before the next one is built. Because DialogoOtraVez is modal,
		// setVisible blocks here until it closes.
		dispose();

		// Mostramos si se desa volver a hacer el libro o no.
		DialogoOtraVez dOtraVez = new DialogoOtraVez(fVentana, "¿Y AHORA?", true);
		fVentana.centrarVentana(dOtraVez);
		dOtraVez.setVisible(true);

	}

}
