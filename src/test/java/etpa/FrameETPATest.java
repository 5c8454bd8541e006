package etpa;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Pruebas de las tareas de la ventana principal, arrancada como lo hace el programa
 * (FrameETPA.main) bajo Xvfb. Los diálogos modales se manejan desde el hilo de la prueba.
 */
public class FrameETPATest {
	@Rule
	public Timeout limite = Timeout.seconds(60);

	FrameETPA frame;

	@Before
	public void arranca() throws Exception {
		FrameETPA.main(new String[0]);
		frame = espera(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof FrameETPA && f.isShowing()) return (FrameETPA) f;
			}
			return null;
		});
	}

	@After
	public void cierra() throws Exception {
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
		assertTrue(filtro.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertTrue(filtro.accept(new File("la caja.xml")));
		assertTrue(filtro.accept(new File("LIBRO.XML")));
		assertFalse(filtro.accept(new File("pom.xmlx")));
		assertFalse(filtro.accept(new File("xml")));
	}

	static void assertMenu(JMenu menu, String titulo, String... elementos) {
		assertEquals(titulo, menu.getText());
		int n = 0;
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof javax.swing.JMenuItem) {
				assertEquals(elementos[n++], ((javax.swing.JMenuItem) c).getText());
			}
		}
		assertEquals(elementos.length, n);
	}

	/** Repite la consulta en el hilo de eventos hasta que da un valor, o falla a los 10 s. */
	static <T> T espera(Callable<T> consulta) throws Exception {
		for (int i = 0; i < 200; i++) {
			Object[] valor = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					valor[0] = consulta.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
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
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && titulo.equals(t)) return w;
			}
			return null;
		});
	}

	/** Busca el primer componente de la clase dada (y con ese texto, si es un botón) */
	static <T extends Component> T busca(Container c, Class<T> clase, String texto) {
		for (Component hijo : c.getComponents()) {
			if (clase.isInstance(hijo) && (texto == null || texto.equals(((JButton) hijo).getText()))) {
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
	static void pulsa(javax.swing.AbstractButton boton) {
		SwingUtilities.invokeLater(boton::doClick);
	}
}
