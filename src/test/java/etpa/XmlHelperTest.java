/*
 * Calls XmlHelper's public methods on small inline documents and on the sample book, and checks
 * the values they return. It covers XPath lookups, loading from a path, a URL and a stream, and
 * errors on bad input. It also covers HTML escaping, the empty test, and building an object from
 * an evento document.
 */
package etpa;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JLabel;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Pruebas de las llamadas públicas de XmlHelper
 */
public class XmlHelperTest {
	/**
	 * Two pages with codigo 0 and 1. Only the first has a texto attribute, so a lookup of that
	 * attribute has a single match.
	 */
	static final String LIBRO = "<libro titulo='T'><pagina codigo='0' texto='a'>uno</pagina>"
			+ "<pagina codigo='1'>dos</pagina></libro>";

	@Test
	public void consultasXPath() throws Exception {
		Document doc = XmlHelper.dameDocumentoXML(LIBRO);
		assertEquals("T", XmlHelper.dameValorAtributo(doc, "/libro", "titulo"));
		// A missing attribute gives null, not an empty string.
		assertNull(XmlHelper.dameValorAtributo(doc, "/libro", "intro"));
		assertEquals(2, XmlHelper.dameListaNodos(doc, "/libro/pagina").getLength());
		assertEquals("uno", XmlHelper.dameValorNodo(doc, "/libro/pagina"));
		// The index counts from 1: index 2 selects the second page, "dos".
		assertEquals("dos", XmlHelper.dameValorNodo(doc, "/libro/pagina", 2));
		assertEquals("dos", XmlHelper.dameValorNodo(doc, "/libro/pagina", "codigo", "1"));
		// An attribute node's value is read with the same method used for elements.
		assertEquals("a", XmlHelper.dameValorNodo(XmlHelper.dameNodo(doc, "/libro/pagina/@texto")));
		assertNull(XmlHelper.dameNodo(null, "/libro"));
	}

	@Test
	public void cargaDeRutaUrlYFlujo() throws Exception {
		File libro = new File("la caja.xml");
		assertTitulo(XmlHelper.cargaDocumentoXML(libro.getPath()));
		assertTitulo(XmlHelper.cargaDocumentoXML(libro.toURI().toURL()));
		try (InputStream flujo = new FileInputStream(libro)) {
			assertTitulo(XmlHelper.cargaDocumentoXML(flujo));
		}
	}

	@Test
	public void documentosNoValidosLanzanExcepcion() {
		assertThrows(Exception.class, () -> XmlHelper.dameDocumentoXML("esto no es XML"));
		assertThrows(Exception.class, () -> XmlHelper.cargaDocumentoXML("no existe.xml"));
	}

	@Test
	public void sustituyeHtmlYVacio() {
		// The five characters <, >, &, " and the accented letters become named entities. Plain
		// text such as "x" and spaces is kept.
		assertEquals("&lt;&aacute; &amp; &ntilde;&gt;&quot;x", XmlHelper.sustituyeHtml("<á & ñ>\"x"));
		assertNull(XmlHelper.sustituyeHtml(null));
		assertTrue(XmlHelper.vacio(null));
		assertTrue(XmlHelper.vacio(""));
		// A string of one space is not empty. Only null and "" count as empty.
		assertFalse(XmlHelper.vacio(" "));
	}

	@Test
	public void genObjetoCreaLaClaseYLlamaASusSet() throws Exception {
		// Each atributo gives a property name, a type and a value. The getText and getName checks
		// confirm that Text and Name were set on the created JLabel.
		Document evento = XmlHelper.dameDocumentoXML("<evento clase='javax.swing.JLabel'>"
				+ "<atributo nombre='Text' tipo='java.lang.String'>Hola</atributo>"
				+ "<atributo nombre='Name' tipo='java.lang.String'>saludo</atributo></evento>");
		JLabel etiqueta = (JLabel) XmlHelper.genObjeto(evento);
		assertEquals("Hola", etiqueta.getText());
		assertEquals("saludo", etiqueta.getName());
		// An unknown class name gives ClassNotFoundException rather than a generic error.
		assertThrows(ClassNotFoundException.class,
				() -> XmlHelper.genObjeto(XmlHelper.dameDocumentoXML("<evento clase='etpa.NoExiste'/>")));
	}

	static void assertTitulo(Document doc) throws Exception {
		assertEquals("La caja", XmlHelper.dameValorAtributo(doc, "/libro", "titulo"));
		assertTrue(XmlHelper.dameValorAtributo(doc, "/libro", "intro").contains("acompaña"));
	}
}
