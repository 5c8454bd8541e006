package etpa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del buscador de ficheros: muestra las carpetas y los ficheros
 * cuyas extensiones se hayan añadido
 */
public class FiltroFicheros extends FileFilter {
	List<String> extensiones = new ArrayList<String>();
	String sDescripcion;

	//Añade una extensión aceptada (sin el punto)
	public void addExtension(String extension) {
		extensiones.add(extension.toLowerCase());
	}

	public void setDescription(String descripcion) {
		sDescripcion = descripcion;
	}

	public String getDescription() {
		return sDescripcion;
	}

	//Acepta las carpetas, para poder recorrerlas, y los ficheros con extensión añadida
	public boolean accept(File fichero) {
		if (fichero.isDirectory()) {
			return true;
		}
		String nombre = fichero.getName();
		int punto = nombre.lastIndexOf('.');
		return punto >= 0 && extensiones.contains(nombre.substring(punto + 1).toLowerCase());
	}
}
