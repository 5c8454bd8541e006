package etpa;

/**
 * Interfaz que contiene constantes típicas de las clases del proyecto
 */
public interface ETPAutil {
	public static final String CABECERA = "ETPA - ";
	public static final String VERSION = "ETPA 1.0";
	public static final String EXTENSION_ETPA = ".etp";

	/**
	 * These texts also serve as the buttons' action commands, which actionPerformed matches to
	 * pick a choice.
	 */
	public static final String BOTON_OPCION_1 = "Opción I";
	public static final String BOTON_OPCION_2 = "Opción II";
	public static final String BOTON_OPCION_3 = "Opción III";	
	public static final String BOTON_OPCION_4 = "Opción IV";		
}
