package etpa;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Clase que nos permite controlar la pulsación en el icono Salir de la ventana
 * para poder salir de la aplicación
 *
 */
public class ManejadorVentana extends WindowAdapter{
    FrameETPA fVentana;

    public ManejadorVentana(Frame ventana) {
        // Only a FrameETPA may be passed; any other Frame fails this cast.
        this.fVentana=(FrameETPA)ventana;
    }

	public void windowClosing(WindowEvent e){
		fVentana.salir();
	}
}
