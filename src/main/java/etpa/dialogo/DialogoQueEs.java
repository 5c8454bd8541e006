/*
 * Shows a read-only help dialog that explains the program, how to start and play a game, the
 * layout of an adventure file, the planned features and the credits. The long text sits in a
 * word-wrapped text area inside a scroll pane, with one button that closes the dialog. The owner
 * frame must be a FrameETPA because the button icon is read from it.
 */
package etpa.dialogo;

import etpa.ETPAutil;
import etpa.FrameETPA;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class DialogoQueEs extends JDialog implements ActionListener, ETPAutil
{
	JPanel jPanelGuia = new JPanel();
	JPanel jPanelBotones = new JPanel();
	JButton jBotonAceptar = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTAGuia = new JTextArea();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	FrameETPA fVentana;

	public DialogoQueEs(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		// The cast runs before jbInit because jbInit reads the button icon from this frame; any
		// other Frame type throws ClassCastException.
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
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		// Components are placed by absolute bounds under a null layout, so the dialog is not
		// resizable.
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(Color.red);
		this.setResizable(false);
		jPanelGuia.setBackground(Color.red);
		jPanelGuia.setBorder(BorderFactory.createEtchedBorder());
		jPanelGuia.setRequestFocusEnabled(true);
		jPanelGuia.setToolTipText("");
		// The guide panel spans y 5 to 137, and the button panel starts at y 148, both 505 pixels
		// wide inside a 522 by 233 dialog.
		jPanelGuia.setBounds(new Rectangle(9, 5, 505, 132));
		jPanelGuia.setLayout(null);
		jPanelBotones.setBackground(Color.red);
		jPanelBotones.setBorder(BorderFactory.createEtchedBorder());
		jPanelBotones.setBounds(new Rectangle(9, 148, 505, 43));
		jPanelBotones.setLayout(null);
		jBotonAceptar.setBackground(Color.red);
		// Starting at x 202 with width 107, the button is roughly centred in the 505-pixel button
		// panel.
		jBotonAceptar.setBounds(new Rectangle(202, 9, 107, 25));
		jBotonAceptar.setText("Aceptar");
		jBotonAceptar.addActionListener(this);
		jBotonAceptar.setIcon(fVentana.iconButtonAceptar);
		// The scroll pane leaves a 7-pixel margin inside the guide panel and shows only part of
		// the guide at once; the rest is reached by scrolling.
		jScrollPane1.setBounds(new Rectangle(7, 7, 490, 116));
		jTAGuia.setFont(new Font("Dialog", Font.PLAIN, 12));
		jTAGuia.setBorder(titledBorder2);
		jTAGuia.setEditable(false);
		// The guide is one concatenated literal that uses \n for line breaks. The sample adventure
		// markup inside it uses single quotes only because it lives in a Java string, and the
		// surrounding text itself tells readers to use double quotes.
		jTAGuia.setText("ETPA 1.0 2003 (c) Ediciones Amapola.\n"+
"¿Qué es ETPA?\n"+
"=============\n\n"+
"ETPA es el acrónimo de Elige Tu Propia Aventura. ETPA es una aplicación desarrollada en Java -es necesario una versión del JRE (Java Runtime Environment) igual o superior a la 1.4.1- que, partiendo de un fichero en formato XML que representa un libro juego, permite introducirnos en la aventura de forma similar a leer un libro de R.A. Montgomery. \n\nCómo empezar\n============\n\nSimplemente carga un archivo que contenga una aventura para ETPA (son archivos .xml -formato XML-, y como ejemplo acompaña al programa 'la caja.xml') utilizando la opción Abrir del menú Archivo y cuando aparezca la pantalla de presentación, que contiene información acerca del juego y su autor, pulsa Aceptar.\n\n"+
"El juego\n"+
"========\n\n"+
"Durante el juego se te presentarán diferentes opciones. Para elegir la que consideres adecuada, simplemente pulsa el botón asociado a la opción. Cuando llegues a uno de los diferentes finales, una ventana de diálogo te lo indicará, dándote la posibilidad de empezar de nuevo, cargar otro juego o salir. \n\n"+
"El formato de las aventuras\n"+
"===========================\n\n"+
"Tú mismo puedes crear tus propias aventuras y disfrutar ellas en ETPA. El formato de las aventuras desarrolladas para ETPA utiliza el estándar XML. Como ejemplo para crear tus propias aventuras, puedes utilizar el fichero 'la caja.xml', la aventura de ejemplo que acompaña a ETPA. "+
"\nUn fichero de aventuras para ETPA debe respetar este formato (recuerda que todas las comillas son dobles, como puedes ver en el fichero de ejemplo) : \n"+

"<?xml version='1.0' encoding='ISO-8859-1'?>\n"+
"<libro titulo='TITULO'  intro='DATOS INTRODUCTORIOS (como nombre del autor, breve descripción...)'>\n"+
"<!--- Tendremos tantas páginas como queramos-->\n"+
"<pagina  codigo='NUMERO DE PAGINA' entradilla='DESCRIPCION BREVE' enlaces='NUMERO DE SALIDAS' texto='TEXTO DE LA PAGINA, EL SALTO DE LINEA SE IDENTIFICA CON UN *'>\n"+
"<!--- Tendremos tantos enlaces como se indica en 'enlaces'-->\n"+
"<!--- Si 'enlaces' vale 0, no definiremos ningún enlace y será una página FIN-->\n"+
"<enlace numero='PAGINA DESTINO' frase='FRASE QUE SE MUESTRA EN EL ENLACE'/>\n"+
"</pagina>\n"+
"</libro>\n\n"+

"Versión\n"+
"=======\n\n"+
"Ésta es la versión 1.0 de ETPA, que participa en la N4. Se trata de una versión preliminar, que se pretende mejorar en el futuro añadiendo nuevas opciones: \n"+
"*Sistema de creación de aventuras mediante asistente\n"+
"*Incorporar gráficos a cada página de la aventura\n"+
"*Configuración total del entorno por parte del usuario\n"+
"Y varias cosas más.\n\n"+
"Créditos\n"+
"========\n\n"+
"Diseño y programación: Julián Serrano\n"+
"Gráficos: Julián Serrano/ Timun Mas\n"+
"Publicado por: Ediciones Amapola\n\n");
		// With line and word wrapping on, long paragraphs break at word boundaries to fit the
		// width, so only vertical scrolling is needed.
		jTAGuia.setLineWrap(true);
		jTAGuia.setWrapStyleWord(true);
		this.getContentPane().add(jPanelGuia, null);
		jPanelGuia.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jTAGuia, null);
		// The caret is reset after the text is set so that the scroll pane opens at the top of the
		// guide and not at the end of the inserted text.
		jTAGuia.setCaretPosition(0);
		this.getContentPane().add(jPanelBotones, null);
		jPanelBotones.add(jBotonAceptar, null);
		this.setSize(new Dimension(522, 233));
  }
	public void actionPerformed(ActionEvent e)
	{
		// Only the Aceptar button registers this listener, so every action event just closes the
		// dialog.
		dispose();
	}
}
