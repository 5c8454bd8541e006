/*
 * Starts the real program through FrameETPA.main and drives its windows from the test thread.
 * Every click goes through the event thread and returns at once, because the button may open a
 * modal dialog that blocks until it is closed. The test thread then polls with espera until the
 * expected window or state appears. A security manager turns System.exit into a recorded estado,
 * so the tests can check the program's exit status without the JVM ending. Each test opens the
 * sample book 'la caja.xml' from the working directory, and all windows are disposed after each
 * test.
 */
package etpa;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Pruebas de las tareas de la ventana principal, arrancada como lo hace el programa
 * (FrameETPA.main) bajo Xvfb. Los diálogos modales se manejan desde el hilo de la prueba.
 */
public class FrameETPATest {
	/**
	 * Each test is stopped after 60 s. A dialog that never appears therefore fails the test
	 * instead of hanging the build.
	 */
	@Rule
	public Timeout limite = Timeout.seconds(60);
	/**
	 * Gives each test a fresh folder, removed after the test, for books that must live outside the
	 * working directory.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	FrameETPA frame;
	/** Estado con el que el programa ha pedido terminar (System.exit queda impedido) */
	static volatile Integer estado;

	@BeforeClass
	public static void impideSalir() {
		// checkPermission is empty, so every other permission stays granted and only exit is
		// intercepted.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permiso) {
			}

			// Records the status and throws instead of exiting. The test thread reads estado
			// through espera, and volatile makes the write visible across threads.
			public void checkExit(int status) {
				estado = status;
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	@AfterClass
	public static void permiteSalir() {
		System.setSecurityManager(null);
	}

	@Before
	public void arranca() throws Exception {
		// Cleared so a status left by an earlier test cannot satisfy a later espera.
		estado = null;
		FrameETPA.main(new String[0]);
		// main may return before the frame is shown, so the test waits for a showing FrameETPA
		// instead of taking the first Frame found.
		frame = espera(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof FrameETPA && f.isShowing()) return (FrameETPA) f;
			}
			return null;
		});
	}

	@After
	public void cierra() throws Exception {
		// Disposes dialogs left open as well as the frame, so the next test finds no stale windows
		// with the same titles.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	@Test
	public void arranqueMuestraLaVentanaConSusMenus() throws Exception {
		assertEquals("Elige Tu Propia Aventura (ETPA 1.0)", frame.getTitle());
		assertEquals(Color.red, frame.getContentPane().getBackground());
		JMenuBar barra = frame.getJMenuBar();
		assertEquals(2, barra.getMenuCount());
		assertMenu(barra.getMenu(0), "Archivo", "Abrir...", "Salir");
		assertMenu(barra.getMenu(1), "Ayuda", "¿Qué es esto?", "Acerca De ETPA...");
		assertSame(frame.icon, frame.jLabelGrafico.getIcon());
		for (JButton b : frame.arrayBotones) assertFalse(b.isVisible());
	}

	@Test
	public void filtroAceptaCarpetasYLibrosXml() {
		FiltroFicheros filtro = frame.filter;
		assertEquals("Libro-juegos ETPA", filtro.getDescription());
		// The temporary directory is a folder, so it is accepted whatever its name.
		assertTrue(filtro.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertTrue(filtro.accept(new File("la caja.xml")));
		assertTrue(filtro.accept(new File("LIBRO.XML")));
		// The extension after the last dot is "xmlx", which is not in the list. The name "xml" has
		// no dot at all, so lastIndexOf gives -1 and it is rejected.
		assertFalse(filtro.accept(new File("pom.xmlx")));
		assertFalse(filtro.accept(new File("xml")));
	}

	@Test
	public void abreUnLibroDeOtraCarpetaYMuestraLaPagina0() throws Exception {
		File libro = carpeta.newFile("aventura.xml");
		// The copy checks that a book is read from its chosen path and not only from the working
		// directory.
		Files.copy(new File("la caja.xml").toPath(), libro.toPath(), StandardCopyOption.REPLACE_EXISTING);
		abre(libro);
		aceptaIntroYVeLaPagina0();
	}

	@Test
	public void ficheroQueNoEsUnLibroDaErrorYNoEmpiezaElJuego() throws Exception {
		File roto = carpeta.newFile("roto.xml");
		Files.write(roto.toPath(), "esto no es un libro".getBytes());
		abre(roto);
		Window error = ventana("ERROR");
		assertEquals("Error al cargar el fichero roto.xml.\nNo es un documento válido.\n",
				busca(error, JTextArea.class, null).getText());
		pulsa(busca(error, JButton.class, "Aceptar"));
		espera(() -> !error.isShowing());
		// A failed load must leave no document and must keep the window in its initial state.
		assertNull(frame.dDOMLibro);
		assertEquals("Elige Tu Propia Aventura (ETPA 1.0)", frame.getTitle());
		assertEquals("", frame.jLabelEntradilla.getText());
		assertOpciones();
	}

	@Test
	public void eligeOpcionMuestraLaPaginaDeSuEnlace() throws Exception {
		juega();
		pulsa(frame.jBotonOpcion3);
		espera(() -> "En la cocina".equals(frame.jLabelEntradilla.getText()));
		assertEquals("Tu abuela mira la caja y sonríe.\n«Esa caja guarda un secreto», te dice.\n", frame.jTAPagina.getText());
		assertOpciones("Abrir la caja", "Devolver la caja al desván");
	}

	@Test
	public void finalLimpiaLaVentanaYMuestraDialogoFin() throws Exception {
		juega();
		pulsa(frame.jBotonOpcion4);
		Window fin = ventana("FIN: La duda");
		assertEquals("Dejas la caja y bajas la escalera.\nNunca sabrás qué había dentro.\n", busca(fin, JTextArea.class, null).getText());
		assertEquals("", frame.jLabelEntradilla.getText());
		assertEquals("", frame.jTAPagina.getText());
		assertOpciones();
		pulsa(busca(fin, JButton.class, "Aceptar"));
		ventana("¿Y AHORA?");
		assertFalse(fin.isShowing());
	}

	@Test
	public void trasElFinalAbrirVolverYSalir() throws Exception {
		juega();
		pulsa(busca(otraVez(), JButton.class, "Abrir"));
		elige(new File("la caja.xml"));
		aceptaIntroYVeLaPagina0();
		pulsa(busca(otraVez(), JButton.class, "Volver"));
		aceptaIntroYVeLaPagina0();
		Window otraVez = otraVez();
		pulsa(busca(otraVez, JButton.class, "Salir"));
		assertEquals(0, (int) espera(() -> estado));
		assertFalse(otraVez.isShowing());
	}

	@Test
	public void salirYCerrarLaVentanaTerminanConEstado0() throws Exception {
		// Index 1 is not a menu item, since assertMenu counts only two items, so "Salir" is at
		// index 2.
		pulsa(frame.getJMenuBar().getMenu(0).getItem(2));
		assertEquals(0, (int) espera(() -> estado));
		estado = null;
		// Closing the window must end with status 0, the same as the menu item. The event is sent
		// on the event thread.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals(0, (int) espera(() -> estado));
	}

	@Test
	public void ayudaMuestraLaGuiaYElFormato() throws Exception {
		pulsa(frame.getJMenuBar().getMenu(1).getItem(0));
		Window ayuda = ventana("¿Qué es ETPA?");
		String guia = busca(ayuda, JTextArea.class, null).getText();
		assertTrue(guia.contains("Cómo empezar"));
		assertTrue(guia.contains("<enlace numero='PAGINA DESTINO'"));
		pulsa(busca(ayuda, JButton.class, "Aceptar"));
		espera(() -> !ayuda.isShowing());
	}

	@Test
	public void acercaDeMuestraVersionYDerechos() throws Exception {
		pulsa(frame.getJMenuBar().getMenu(1).getItem(2));
		Window acerca = ventana("Acerca De ETPA");
		assertEquals("ETPA 1.0\nCopyright(c)2003 Aventuras Ejemplo\nReservados todos los derechos",
				busca(acerca, JTextArea.class, null).getText());
		pulsa(busca(acerca, JButton.class, "Aceptar"));
		espera(() -> !acerca.isShowing());
	}

	/** Abre el libro de ejemplo y deja a la vista su página 0 */
	void juega() throws Exception {
		abre(new File("la caja.xml"));
		aceptaIntroYVeLaPagina0();
	}

	/** Elige la opción IV (un final) y acepta DialogoFin; devuelve "¿Y AHORA?" */
	Window otraVez() throws Exception {
		pulsa(frame.jBotonOpcion4);
		pulsa(busca(ventana("FIN: La duda"), JButton.class, "Aceptar"));
		return ventana("¿Y AHORA?");
	}

	/** Comprueba la presentación, pulsa su Aceptar y comprueba la página 0 de 'la caja.xml' */
	void aceptaIntroYVeLaPagina0() throws Exception {
		Window intro = ventana("BIENVENIDO A TU PROPIA AVENTURA");
		assertEquals("La caja\nAventura de ejemplo que acompaña a ETPA.\n"
				+ "En el desván de tu abuela encuentras una vieja caja de madera. ¿Qué harás con ella?\n",
				busca(intro, JTextArea.class, null).getText());
		pulsa(busca(intro, JButton.class, "Aceptar"));
		espera(() -> !intro.isShowing() && "Una caja en el desván".equals(frame.jLabelEntradilla.getText()));
		assertEquals("La caja", frame.getTitle());
		assertEquals("Entre telarañas y baúles ves una caja pequeña, cerrada con un candado oxidado.\n"
				+ "Algo suena dentro cuando la mueves.\n", frame.jTAPagina.getText());
		assertOpciones("Abrir la caja", "Agitar la caja", "Bajar con la caja a la cocina", "Dejar la caja donde estaba");
	}

	/** Archivo > Abrir..., y en el buscador se elige el fichero */
	void abre(File fichero) throws Exception {
		pulsa(frame.getJMenuBar().getMenu(0).getItem(0));
		elige(fichero);
	}

	/** Espera el buscador de ficheros, que debe empezar en la carpeta de trabajo y con el filtro ETPA, y elige el fichero */
	void elige(File fichero) throws Exception {
		JFileChooser buscador = espera(() -> {
			for (Window w : Window.getWindows()) {
				JFileChooser b = w.isShowing() ? busca(w, JFileChooser.class, null) : null;
				if (b != null) return b;
			}
			return null;
		});
		// Paths are compared in canonical form because the chooser's directory and user.dir may
		// spell the same folder differently.
		assertEquals(new File(System.getProperty("user.dir")).getCanonicalFile(), buscador.getCurrentDirectory().getCanonicalFile());
		assertSame(frame.filter, buscador.getFileFilter());
		// approveSelection closes the chooser's modal dialog with the approve result. It runs on
		// the event thread, like any Swing change.
		SwingUtilities.invokeAndWait(() -> {
			buscador.setSelectedFile(fichero);
			buscador.approveSelection();
		});
	}

	/** Una etiqueta y un botón visible por enlace; el resto vacío y oculto */
	void assertOpciones(String... frases) {
		// There are always four option slots. For example, assertOpciones("A", "B") expects slots
		// 0 and 1 to have their text and a visible button, and slots 2 and 3 to be empty and
		// hidden. With no arguments, all four are cleared.
		for (int i = 0; i < 4; i++) {
			assertEquals(i < frases.length ? frases[i] : "", frame.arrayEtiquetas[i].getText());
			assertEquals(i < frases.length, frame.arrayBotones[i].isVisible());
		}
	}

	static void assertMenu(JMenu menu, String titulo, String... elementos) {
		assertEquals(titulo, menu.getText());
		int n = 0;
		// Only JMenuItem children are counted, so separators are skipped. The final count checks
		// that there are no extra items.
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof javax.swing.JMenuItem) {
				assertEquals(elementos[n++], ((javax.swing.JMenuItem) c).getText());
			}
		}
		assertEquals(elementos.length, n);
	}

	/** Repite la consulta en el hilo de eventos hasta que da un valor, o falla a los 10 s. */
	static <T> T espera(Callable<T> consulta) throws Exception {
		// 200 tries with a 50 ms pause each gives about 10 s, plus the time spent on the event
		// thread.
		for (int i = 0; i < 200; i++) {
			Object[] valor = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					// invokeAndWait reports an exception from the query as an
					// InvocationTargetException, so a query failure ends the wait instead of being
					// retried.
					valor[0] = consulta.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// Both null and Boolean.FALSE mean "not yet". Any other value, including Boolean.TRUE,
			// is returned, which lets boolean conditions and lookups share this loop.
			if (valor[0] != null && !Boolean.FALSE.equals(valor[0])) {
				@SuppressWarnings("unchecked")
				T t = (T) valor[0];
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Tiempo agotado esperando");
	}

	/** Espera la ventana visible con ese título */
	static Window ventana(String titulo) throws Exception {
		return espera(() -> {
			for (Window w : Window.getWindows()) {
				// Only Dialog and Frame carry titles. Any other window gets a null title and never
				// matches.
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && titulo.equals(t)) return w;
			}
			return null;
		});
	}

	/** Busca el primer componente de la clase dada (y con ese texto, si es un botón) */
	static <T extends Component> T busca(Container c, Class<T> clase, String texto) {
		for (Component hijo : c.getComponents()) {
			// The search is depth-first and returns the first match in component order. A non-null
			// texto is only valid for button classes, because the match casts to AbstractButton.
			if (clase.isInstance(hijo) && (texto == null || texto.equals(((AbstractButton) hijo).getText()))) {
				return clase.cast(hijo);
			}
			if (hijo instanceof Container) {
				T t = busca((Container) hijo, clase, texto);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Pulsa sin esperar: el botón puede abrir un diálogo modal */
	static void pulsa(AbstractButton boton) {
		// doClick would block until a modal dialog closed, so it is queued on the event thread and
		// the test thread moves on to find the dialog.
		SwingUtilities.invokeLater(boton::doClick);
	}
}
