package etpa;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlHelper {
  // Obtiene a partir de una cadena de caracteres el objeto Document de DOM
  public static Document dameDocumentoXML(String xml) throws Exception {
    DocumentBuilderFactory docBuilder = null;
    DocumentBuilder builder = null;
    StringReader strReader = null;
    InputSource iSource = null;
    Document retorno = null;
    try {
      docBuilder = DocumentBuilderFactory.newInstance();
      builder = docBuilder.newDocumentBuilder();
      strReader = new StringReader(xml);
      iSource = new InputSource(strReader);
      // Se monta el documento DOM asociado a la cadena de caracteres
      // XML
      retorno = builder.parse(iSource);
      docBuilder = null;
      builder = null;
      strReader = null;
      iSource = null;
      return retorno;
    } catch (Throwable e) {
      docBuilder = null;
      builder = null;
      strReader = null;
      iSource = null;
      throw e;
    }
  }

  // Obtiene a partir de una URL su documento Document de DOM
  public static Document cargaDocumentoXML(URL urlXml) throws Exception {
    Document document = null;
    DocumentBuilder parser = null;
    InputStream stream = null;
    InputSource is = null;
    try {
      parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      stream = urlXml.openStream();
      is = new InputSource(stream);
      is.setSystemId(urlXml.toString());
      document = parser.parse(is);
      parser = null;
      stream = null;
      is = null;
      return document;
    } catch (Throwable e) {
      parser = null;
      stream = null;
      is = null;
      throw e;
    }
  }

  // Obtiene a partir de un InputStream su documento Document de DOM
  public static Document cargaDocumentoXML(InputStream streamXml)
      throws Exception {
    Document document = null;
    DocumentBuilder parser = null;
    InputSource is = null;
    try {
      parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      is = new InputSource(streamXml);
      is.setSystemId(streamXml.toString());
      document = parser.parse(is);
      parser = null;
      is = null;
      return document;
    } catch (Throwable e) {
      parser = null;
      is = null;
      throw e;
    }
  }

  // Obtiene a partir de un FileInputStream su documento Document de DOM
  public static Document cargaDocumentoXML(String pathXml) throws Exception {
    Document document = null;
    DocumentBuilder parser = null;
    InputStream stream = null;
    InputSource is = null;
    try {
      parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      stream = new FileInputStream(new File(pathXml));
      is = new InputSource(stream);
      is.setSystemId(pathXml);
      document = parser.parse(is);
      parser = null;
      stream = null;
      is = null;
      return document;
    } catch (Throwable e) {
      parser = null;
      stream = null;
      is = null;
      throw e;
    }
  }

  // Sustituye caracteres especiales por su equivalente en ASCII HTML
  public static String sustituyeCaracterHtml(char car) {
    String retorno = String.valueOf(car);
    if (car == 'á')
      retorno = "&aacute;";
    if (car == 'é')
      retorno = "&eacute;";
    if (car == 'í')
      retorno = "&iacute;";
    if (car == 'ó')
      retorno = "&oacute;";
    if (car == 'ú')
      retorno = "&uacute;";
    if (car == 'ñ')
      retorno = "&ntilde;";
    if (car == 'ü')
      retorno = "&uuml;";
    if (car == 'ç')
      retorno = "&ccedil;";
    if (car == '<')
      retorno = "&lt;";
    if (car == '>')
      retorno = "&gt;";
    if (car == '&')
      retorno = "&amp;";
    if (car == '"')
      retorno = "&quot;";

    return (retorno);
  }

  // Sustituye Html zonas de codigo HTML por su equivalente en ASCII HTML
  public static String sustituyeHtml(String html) {
    StringBuffer texto = null;
    if (html != null) {
      texto = new StringBuffer();
      for (int i = 0; i < html.length(); i++)
        texto.append(sustituyeCaracterHtml(html.charAt(i)));
      return (texto.toString());
    }
    return (html);
  }

  public static void main(String[] args) {
    System.exit(1);
  }

  // Obtiene un objeto a partir del Node pasado
  public static Object genObjeto(Node nodo) throws Exception {
    Object retorno = null;
    try {
      // Obtenemos el nombre de la clase para instanciarla
      String nombreObjeto = dameValorAtributo((Document) nodo, "/evento",
          "clase");
      Class clase = Class.forName(nombreObjeto);
      // Instanciamos la clase
      retorno = clase.newInstance();
      // Obtenemos la lista de atributos del objeto
      NodeList nodosAtributos = dameListaNodos(((Document) nodo),
          "/evento/atributo");
      for (int i = 0; i < nodosAtributos.getLength(); i++) {
        // Obtenemos el nombre del campo
        String nombreCampo = dameValorAtributo(nodosAtributos.item(i),
            "nombre");
        String tipoCampo = dameValorAtributo(nodosAtributos.item(i), "tipo");
        String valor = dameValorNodo(nodosAtributos.item(i));

        // Obtenemos el metodo
        Class[] arrayTiposParametros = new Class[1];
        arrayTiposParametros[0] = Class.forName(tipoCampo);

        Method metodo = clase.getMethod("set" + nombreCampo, arrayTiposParametros);
        // Lo invocamos para el objeto retorno pasando como argumento el valor
        Object[] arrayParametros = new Object[1];
        arrayParametros[0] = valor;
        metodo.invoke(retorno, arrayParametros);
      }
      return retorno;
    } catch (Throwable e) {
      throw e;
    }
  }

  public static Node dameNodo(Document doc, String xpath) throws Exception {
    Node nodo = null;
    if (doc != null)
      nodo = XPathAPI.selectSingleNode(doc, xpath);
    return (nodo);
  }

  public static NodeList dameListaNodos(Document doc, String xpath)
      throws Exception {
    NodeList nodos = null;
    if (doc != null)
      nodos = XPathAPI.selectNodeList(doc, xpath);
    return (nodos);
  }

  // Obtiene el valor del nodo pasado
  public static String dameValorNodo(Node nodo) throws Exception {
    String valor = null;

    if (nodo != null) {
      valor = nodo.getNodeValue();
      if (valor == null) {
        if (nodo.getFirstChild() != null)
          valor = nodo.getFirstChild().getNodeValue();
      }
    }
    return (valor);
  }

  // Obtiene el valor del primer nodo que coincida con el xpath
  public static String dameValorNodo(Document doc, String xpath)
      throws Exception {
    Node nodo = dameNodo(doc, xpath);
    return (dameValorNodo(nodo));
  }

  // Obtiene el valor del primer nodo que coincida con el xpath en la posicion
  // index
  public static String dameValorNodo(Document doc, String xpath, int index)
      throws Exception {
    Node nodo = dameNodo(doc, xpath + "[position()=" + index + "]");
    return (dameValorNodo(nodo));
  }

  // Obtiene el valor del primer nodo que coincida con el xpath y cuyo
  // atributo atributoClave valga atributoValor
  public static String dameValorNodo(Document doc, String xpathNodo,
      String atributoClave, String atributoValor) throws Exception {
    Node nodo = dameNodo(doc, xpathNodo + "[@" + atributoClave + "=\""
        + atributoValor + "\"]");
    return (dameValorNodo(nodo));
  }

  // Obtiene el valor del atributo "etiqueta" del nodo que coincida con el xpath
  // xpathNodo
  public static String dameValorAtributo(Document doc, String xpathNodo,
      String etiqueta) throws Exception {
    Node nodo = dameNodo(doc, xpathNodo + "[@" + etiqueta + "]");
    return (dameValorAtributo(nodo, etiqueta));
  }

  // Obtiene el valor del atributo "etiqueta" del nodo passado
  public static String dameValorAtributo(Node nodo, String etiqueta)
      throws Exception {
    String valor = null;
    if (nodo != null) {
      if (nodo.hasAttributes())
        valor = dameValorNodo(nodo.getAttributes().getNamedItem(etiqueta));
    }
    return (valor);
  }

  public static boolean vacio(String cadena) {
    return ((cadena == null) || (cadena.equals("")));
  }
}
