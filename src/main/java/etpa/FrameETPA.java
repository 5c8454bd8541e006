package etpa;

import etpa.dialogo.DialogoFin;
import etpa.dialogo.DialogoInformacion;
import etpa.dialogo.DialogoIntro;
import etpa.dialogo.DialogoQueEs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Clase principal que construye el marco de la aplicación y contiene los
 * controles adecuados para su manejo
 */
public class FrameETPA extends JFrame implements ActionListener, ETPAutil{
	String 	sFichero;

	//Menú de la aplicación
	JMenuBar jBarraDeMenu=new JMenuBar();
	JMenu menu;
	JMenuItem menuItem;
	TitledBorder titledBorder1;
	JFileChooser jFC;
	
	//Controles del interfaz
	JPanel jPanelPagina =new JPanel();
	JPanel jPanelOpciones =new JPanel();
	JButton jBotonOpcion1=new JButton();
	JButton jBotonOpcion3=new JButton();
	JButton jBotonOpcion2=new JButton();
	JButton jBotonOpcion4=new JButton();
	JPanel jPanelBotones =new JPanel();
	GridLayout gridLayout1 =new GridLayout();
	JScrollPane jScrollPane1 =new JScrollPane();
	JTextArea jTAPagina =new JTextArea();
	JPanel jPanelEtiquetas =new JPanel();
	GridLayout gridLayout2 =new GridLayout();
	JLabel jLabelOpcion1=new JLabel();
	JLabel jLabelOpcion2=new JLabel();
	JLabel jLabelOpcion3=new JLabel();
	JLabel jLabelOpcion4=new JLabel();
	JButton arrayBotones[] = new JButton[4]; 
	JLabel arrayEtiquetas[] = new JLabel[4]; 
	String arraySalidas[] = new String[4];
	JLabel jLabelGrafico =new JLabel();
	FiltroFicheros filter;//Filtro del buscador de ficheros
	DialogoInformacion dInformacion;
	DialogoIntro dIntro;
	DialogoQueEs dQueEs;
	public Document dDOMLibro; //Documento con la estructura del libro actual
	JLabel jLabelEntradilla=new JLabel();

	public ImageIcon icon = new ImageIcon(FrameETPA.class.getResource("imagenes/logo.jpg"));	
	public ImageIcon iconButton = new ImageIcon(FrameETPA.class.getResource("imagenes/botonOpcion.jpg"));		
	public ImageIcon iconButtonAceptar= new ImageIcon(FrameETPA.class.getResource("imagenes/botonAceptar.jpg"));		

	/**
	 * Constructor por defecto de la ventana de la aplicación
	 * @throws HeadlessException
	 */
	public FrameETPA() throws HeadlessException {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	public static void main(String[] args) throws HeadlessException {
		new FrameETPA();
	}

	/**
	 * Método donde se construye el contenido de la ventana
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		titledBorder1 =new TitledBorder("");
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	
		this.getContentPane().setBackground(Color.red);
		// Closing only hides the frame here; the window listener added below is what exits the
		// program.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setLocale(Locale.getDefault());
		this.setResizable(false);
		this.setTitle("Elige Tu Propia Aventura (ETPA 1.0)");
		creaBarraDeMenu();
		this.setJMenuBar(jBarraDeMenu);
		titledBorder1 = new TitledBorder("");
		// With no layout manager, every bounds value below is absolute, so the frame is kept at a
		// fixed size.
		this.getContentPane().setLayout(null);
		//Pongo color de fondo general
		this.getContentPane().setBackground(Color.red);
		//Esta ventana no es redimensionable
		this.setResizable(false);
		//Definimos el color y estilo del borde
		jPanelPagina.setBackground(Color.red);
		jPanelPagina.setBorder(BorderFactory.createEtchedBorder());
		jPanelPagina.setRequestFocusEnabled(true);
		jPanelPagina.setToolTipText("");
		jPanelPagina.setBounds(new Rectangle(9, 34, 533, 240));
		jPanelPagina.setLayout(null);
		jPanelOpciones.setBackground(Color.red);
		jPanelOpciones.setBorder(BorderFactory.createEtchedBorder());
		jPanelOpciones.setBounds(new Rectangle(8, 286, 533, 117));
		jPanelOpciones.setLayout(null);
		//Definimos los textos de los botones
		jBotonOpcion1.setBackground(Color.red);
		jBotonOpcion1.setText(BOTON_OPCION_1);
		jBotonOpcion3.setBackground(Color.red);
		jBotonOpcion3.setText(BOTON_OPCION_3);
		jBotonOpcion2.setBackground(Color.red);
		jBotonOpcion2.setText(BOTON_OPCION_2);
		jBotonOpcion4.setBackground(Color.red);
		jBotonOpcion4.setText(BOTON_OPCION_4);
		jBotonOpcion1.setIcon(iconButton);
		jBotonOpcion2.setIcon(iconButton);
		jBotonOpcion3.setIcon(iconButton);
		jBotonOpcion4.setIcon(iconButton);
		
		jPanelBotones.setBackground(Color.red);
		jPanelBotones.setBounds(new Rectangle(375, 8, 149, 101));
		jPanelBotones.setLayout(gridLayout1);
		//Definición del gridlayout de los botones (1 columna y 4 filas)
		gridLayout1.setColumns(1);
		gridLayout1.setRows(4);
		jScrollPane1.setBounds(new Rectangle(139, 9, 382, 219));
		jTAPagina.setBorder(titledBorder1);
		jTAPagina.setCaretColor(Color.black);
		jTAPagina.setCaretPosition(0);
		jTAPagina.setEditable(false);
		jTAPagina.setText("");
		jTAPagina.setColumns(0);
		jTAPagina.setLineWrap(true);
		jTAPagina.setWrapStyleWord(true);
		//Ctrl+A abre un libro (menú Abrir...), también con el foco en el texto de la página
		jTAPagina.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK), "none");
		jPanelEtiquetas.setBackground(Color.red);
		jPanelEtiquetas.setBounds(new Rectangle(9, 8, 357, 100));
		jPanelEtiquetas.setLayout(gridLayout2);
		//Definición del gridlayout de las etiquetas (1 columna y 4 filas)
		gridLayout2.setColumns(1);
		gridLayout2.setRows(4);
		gridLayout2.setVgap(5);
		jLabelOpcion1.setToolTipText("");
		jLabelOpcion1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOpcion1.setText("");
		jLabelOpcion2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOpcion2.setText("");
		jLabelOpcion3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOpcion3.setText("");
		jLabelOpcion4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelGrafico.setText("");
		jLabelGrafico.setBounds(new Rectangle(10, 11, 120, 215));
		jLabelGrafico.setIcon(icon);
		jLabelEntradilla.setText("");
		jLabelEntradilla.setBounds(new Rectangle(151, 9, 382, 16));
		this.getContentPane().add(jPanelPagina, null);
		jPanelPagina.add(jScrollPane1, null);
		jPanelPagina.add(jLabelGrafico, null);
		// The text area goes into the viewport so long pages scroll instead of growing the panel.
		jScrollPane1.getViewport().add(jTAPagina, null);
		this.getContentPane().add(jPanelOpciones, null);
		jPanelOpciones.add(jPanelBotones, null);
		jPanelBotones.add(jBotonOpcion1, null);
		jPanelBotones.add(jBotonOpcion2, null);
		jPanelBotones.add(jBotonOpcion3, null);
		jPanelBotones.add(jBotonOpcion4, null);
		jPanelOpciones.add(jPanelEtiquetas, null);
		jPanelEtiquetas.add(jLabelOpcion1, null);
		jPanelEtiquetas.add(jLabelOpcion2, null);
		jPanelEtiquetas.add(jLabelOpcion3, null);
		jPanelEtiquetas.add(jLabelOpcion4, null);
		this.getContentPane().add(jLabelEntradilla, null);
		// The size must be set before centrarVentana, which centres using the current size.
		this.setSize(new Dimension(550, 476));
		//Cargo el array de botones:
		arrayBotones[0] = jBotonOpcion1;
		arrayBotones[1] = jBotonOpcion2;
		arrayBotones[2] = jBotonOpcion3;
		arrayBotones[3] = jBotonOpcion4;
		arrayEtiquetas[0] = jLabelOpcion1;
		arrayEtiquetas[1] = jLabelOpcion2;
		arrayEtiquetas[2] = jLabelOpcion3;
		arrayEtiquetas[3] = jLabelOpcion4;
		
		//Ponemos a cada botón su listener de control de pulsación y además los hacemos invisibles.
		for (int i =0; i<arrayBotones.length;i++){
			arrayBotones[i].addActionListener(this);
			// Buttons stay hidden until a page supplies links for them.
			arrayBotones[i].setVisible(false);			
		}

		//Creo e instalo el manejador de las ventanas
		ManejadorVentana listenerVentana=new ManejadorVentana(this);
		this.addWindowListener(listenerVentana);
		centrarVentana(this);//Me permite centrar cualquier ventana
		setVisible(true); //Hago la ventana visible
		filter= new FiltroFicheros();//Creo el filtro de los ficheros
		//Configuro el filtro de los ficheros
		filter.addExtension("xml");
		filter.setDescription( "Libro-juegos ETPA");
	}

	public void salir(){
		System.exit(0);
	}
	
	//Método que contruye el menu de la aplicación
	private void creaBarraDeMenu(){
		
		//Construimos menu archivo
		this.menu = new JMenu("Archivo");
		this.menu.setMnemonic('A');
		this.menu.setBackground(Color.red);
		jBarraDeMenu.setBorder(titledBorder1);
		jBarraDeMenu.setBackground(Color.red);
		jBarraDeMenu.add(this.menu);
		
		//Construimos elemento del menu Abrir...
		menuItem = new JMenuItem("Abrir...");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.red);
		this.menu.add(menuItem);
		
		//Separador entre elementos del menú
		this.menu.addSeparator();
		//Construimos elemento del menu salir
		menuItem = new JMenuItem("Salir");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.red);		
		this.menu.add(menuItem);
		
		//Construimos menu ayuda
		this.menu = new JMenu("Ayuda");
		// 'u' is used because 'A' is already the mnemonic of the Archivo menu.
		this.menu.setMnemonic('u');
		this.menu.setBackground(Color.red);
		jBarraDeMenu.add(this.menu);

		//Construimos elemento del menu ¿Qué es esto?
		menuItem = new JMenuItem("¿Qué es esto?");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.red);		
		this.menu.add(menuItem);
		

		//Separador entre elementos del menú
		this.menu.addSeparator();
		//Información acerca de la aplicación
		menuItem = new JMenuItem("Acerca De ETPA...");
		menuItem.addActionListener(this);
		menuItem.setBackground(Color.red);		
		this.menu.add(menuItem);
	}

	//Método de detección de pulsación de botones del programa
	public void actionPerformed(ActionEvent e) {
		/** Botones de selección */
		if(e.getActionCommand().equals(BOTON_OPCION_1)) {
			siguientePagina(arraySalidas[0]);
		}
		else if(e.getActionCommand().equals(BOTON_OPCION_2)) {
			siguientePagina(arraySalidas[1]);
		}
		else if(e.getActionCommand().equals(BOTON_OPCION_3)) {
			siguientePagina(arraySalidas[2]);
		}
		else if(e.getActionCommand().equals(BOTON_OPCION_4)) {
			siguientePagina(arraySalidas[3]);
		}else {	
			// Any other event is taken to come from a menu item. Items are matched by their label,
			// so renaming one needs the same change here.
			JMenuItem source = (JMenuItem) (e.getSource());
			/* Pulsación de boton de Abrir... */
			if (source.getText().equals("Abrir...")) {
				abrirFichero();
			}else if (source.getText().equals("Salir")) {	//Sale de la aplicación
				salir();
			}else if (source.getText().equals("¿Qué es esto?")) {	//Muestra información sobre el juego
				dQueEs = new DialogoQueEs(this, "¿Qué es ETPA?", true);							
				mostrarDialogo(dQueEs);
			}else if (source.getText().equals("Acerca De ETPA...")) {			//Muestra información acerca de la aplicación
				dInformacion= new DialogoInformacion(this, "Acerca De ETPA", VERSION+"\n"+"Copyright(c)2003 Aventuras Ejemplo"+"\n"+
						"Reservados todos los derechos", true);					
				mostrarDialogo(dInformacion);
			}
		}
	}

	/**
	 * Comienza la función del juego
	 */
	public void comenzarJuego(){
		//Muestro una presentación elegante de la historia
		dIntro = new DialogoIntro(this, "BIENVENIDO A TU PROPIA AVENTURA", true);							
		// The intro dialog is modal, so the first page loads only after it is closed.
		mostrarDialogo(dIntro);
		try{
			//Cargar imagen inicial
			jLabelGrafico.setIcon(icon);
		}catch(Exception e){}
		//Cargo desde el Libro la primera página
		cargaDatos("0");
	}
	
	/**
	 * Rellena el interfaz con la información de la página adecuada del libro
	 * @param pagina
	 */
	private void cargaDatos(String pagina) {
		//Página actual
		try {
			jLabelEntradilla.setText(XmlHelper.dameValorAtributo(dDOMLibro, "/libro/pagina[@codigo='"+pagina+"']", "entradilla"));
			jTAPagina.setText("");
			// Each '*' in the text attribute starts a new line. Repeated '*' give no blank lines,
			// because the tokenizer skips empty tokens.
			StringTokenizer tk = new StringTokenizer(XmlHelper.dameValorAtributo(dDOMLibro, "/libro/pagina[@codigo='"+pagina+"']", "texto").trim(),"*");
			while(tk.hasMoreTokens()){
				jTAPagina.append(tk.nextToken()+"\n");
			}
			// This moves back to the top, so a new page is not shown scrolled to where the last
			// one ended.
			jTAPagina.setCaretPosition(0);

			//Borro todos los botones e iconos
			for (int i =0; i<arrayBotones.length;i++){
				arrayBotones[i].setVisible(false);	
				arrayEtiquetas[i].setText("");				
			}

			//Actualizo las etiquetas
			NodeList listaNodos=XmlHelper.dameListaNodos(dDOMLibro,"/libro/pagina[@codigo='"+pagina+"']/enlace");
			// A page has at most four links. A fifth would go past the arrays, and the exception
			// is only printed.
			for (int i=0; i<listaNodos.getLength(); i++){
				arrayEtiquetas[i].setText(XmlHelper.dameValorAtributo(listaNodos.item(i), "frase"));
				//Guardo todas las siguientes salidas
				arraySalidas[i]=XmlHelper.dameValorAtributo(listaNodos.item(i), "numero");
				arrayBotones[i].setVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Borra los datos del interfaz si se alcanza una pagina END
	 */
	private void borraDatos(){
		jLabelEntradilla.setText("");
		jTAPagina.setText("");
		//Borro todos los botones e iconos
		for (int i =0; i<arrayBotones.length;i++){
			arrayBotones[i].setVisible(false);	
			arrayEtiquetas[i].setText("");
		}
	}

	/**
	 * Método que accede a la sgte página
	 */
	private void siguientePagina(String pagina ){
		try {
			String sNumEnlaces=XmlHelper.dameValorAtributo(dDOMLibro, "/libro/pagina[@codigo='"+pagina+"']", "enlaces");
			// An end page is recognised by its enlaces attribute being "0", not by counting its
			// link elements.
			if(sNumEnlaces.equals("0")){
				//Debemos borrar todos los datos mostrados hasta entonces en el interfaz
				borraDatos();
				// The ending is shown in a modal dialog after the page area has been cleared.
				DialogoFin dFin = new DialogoFin(this, "FIN", pagina, true);							
				mostrarDialogo(dFin);
			}else{
				cargaDatos(pagina);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Permite centrar la ventana que recibamos
	 * @param ventana
	 */
	public void centrarVentana(Window ventana){
		Dimension superficieUtil = Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen and a 550x476 window, this gives position (685, 302).
		ventana.setLocation((superficieUtil.width-ventana.getSize().width)/2,(superficieUtil.height-ventana.getSize().height)/2);
	}

	/**
	 * Permite mostrar un diálogo con el aspecto adecuado
	 * @param dialogo
	 */
	private void mostrarDialogo(JDialog dialogo){
		// Centring must happen before setVisible, because a modal dialog blocks there until it is
		// closed.
		centrarVentana(dialogo);
		dialogo.setVisible(true);
	}

	/**
	 * Método que construye el documento DOM a partir de un documento XML válido
	 * @param fichero fichero que contiene el documento XML
	 * @return documento DOM generado a partir del fichero (en caso de fichero
	 * no válido devuelve null)
	 */
	private Document leerFichero(File fichero) {
		try {
			// Se pasa la ruta completa, para leer el fichero elegido en cualquier carpeta.
			return XmlHelper.cargaDocumentoXML(fichero.getPath());
		} catch (Exception e) {
			dInformacion = new DialogoInformacion(this, "ERROR", "Error al cargar el fichero "+fichero.getName()+"."+"\n"+
			"No es un documento válido."+"\n", true);							
			mostrarDialogo(dInformacion);
			// Returning null tells abrirFichero not to start a game.
			return null;
		}
	}

	/**
	 * Permite al usuario elegir que fichero desea
	 * abrir para cargar una aventura 
	 */
	public void abrirFichero(){
		//Abrir un Fichero existente
		jFC = new JFileChooser();

		//Hago que comience su búsqueda por el directorio donde se ha cargado el programa.
		jFC.setCurrentDirectory(new File(System.getProperty("user.dir")));
		//Aquí es donde se utiliza el filter definido (IMPORTANTE)
		jFC.setFileFilter(filter);
		int returnVal = jFC.showOpenDialog(FrameETPA.this);
		//Pulsa el botón de abrir
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			//Obtengo el fichero
			File file = jFC.getSelectedFile();
			//Construimos el documento DOM
			dDOMLibro = leerFichero(file);
			if(dDOMLibro!=null){
				try {
					//Ponemos el título de la ventana al título del libro
					this.setTitle(XmlHelper.dameValorAtributo(dDOMLibro, "/libro", "titulo"));

				} catch (Exception e) {
				} 
				comenzarJuego();//Comenzamos a jugar.
			}
		}

	}

}
