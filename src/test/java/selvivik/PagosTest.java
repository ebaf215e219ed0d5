/*
 * Runs the payment options through the six- and nine-argument GestionTPV constructors and option
 * F, which reads a reply file again. Each check is made on the DatosTPVSalida result. Some tests
 * compare the number of journal lines before and after a call to see whether an operation was
 * recorded. The replies for option F are written by hand under the folder the test settings use as
 * rama. A fresh session is opened before each test, as in the other test classes.
 */
package selvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static selvivik.Entorno.PROPIEDADES;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** Payments, options 0, 1, 7, 8 and F, through GestionTPV as Inicio builds it. */
public class PagosTest {

    /**
     * Closes the library session so each test starts one from the shared test settings.
     */
    @Before
    public void sesionNueva() {
        Entorno.nuevaSesion();
    }

    @Test
    public void opcion0PagoAutomaticoConComaDecimal() {
        Locale local = Locale.getDefault();
        // Under the Spanish locale the decimal separator is a comma, and the payment must still
        // come out as 386.39; the finally block restores the previous locale so later tests run
        // under it.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            DatosTPVSalida salida = new GestionTPV(PROPIEDADES, 386.39, "PRUEBA-TODAS 7", "", 0, 0).getSalida();
            assertTrue(salida.isValido());
            // 0 is the operation result of a call the library accepted.
            assertEquals(0, salida.getResultadoOperacion());
            assertEquals("PAGO", salida.getTipoPago());
            assertEquals(386.39, salida.getImporte(), 0.001);
            assertEquals("PRUEBA-TODAS 7", salida.getFactura());
        } finally {
            Locale.setDefault(local);
        }
    }

    @Test
    public void opcion1PagoManualAutorizadoYCaducadaDenegada() {
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "4918012011072830", "4912", "898", 40.40, "pagomanual 0", "", 1, 0).getSalida();
        assertTrue(salida.isValido());
        assertEquals(40.40, salida.getImporte(), 0.001);
        // The receipt shows the first six and last four digits with stars between.
        assertEquals("491801******2830", salida.getTarjetaClienteRecibo());

        // Expiry 1901 is before the current month, so the same card is refused with code 101 and a
        // message that the card has expired.
        salida = new GestionTPV(PROPIEDADES, "4918012011072830", "1901", "898", 40.40, "pagomanual 0", "", 1, 0).getSalida();
        assertFalse(salida.isValido());
        assertEquals("Denegada", salida.getResultado());
        assertEquals("[101]-La tarjeta est\u00e1 caducada", salida.getTextoRespuesta());
    }

    @Test
    public void opcion1TarjetaMalFormadaDaElMensajeDeSuCodigo() {
        // Only eight digits, so the card format check fails with TPV0025; the expected text
        // differs from the library's short description, so the message comes from the program's
        // own text for that code.
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "49180120", "4912", "898", 40.40, "pagomanual 0", "", 1, 0).getSalida();
        assertFalse(salida.isValido());
        assertEquals("TPV0025", salida.getCodigoNodoError());
        assertEquals("TPV0025 rxml: El formato del n\u00famero de tarjeta introducido no es v\u00e1lido.", salida.getMensajeXML());
    }

    @Test
    public void opcion0ImporteCeroDaElCodigoDeLaLibreria() throws Exception {
        // Journal length before the call; a refused amount must not add a line.
        int lineas = Entorno.lineasDiario().size();
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, 0.00, "cero", "", 0, 0).getSalida();
        assertFalse(salida.isValido());
        // 4 is the code the library returns when the amount is not a number above zero.
        assertEquals(4, salida.getResultadoOperacion());
        assertEquals("Oppa: Par\u00e1metros pago incorrectos", salida.getMensajeOperacion());
        assertEquals(lineas, Entorno.lineasDiario().size());
    }

    @Test
    public void opcion7PagoAutomaticoEnDivisa() throws Exception {
        int lineas = Entorno.lineasDiario().size();
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, 102.40, "PRUEBA 9", "826", 7, 0).getSalida();
        assertTrue(salida.isValido());
        assertEquals("826", salida.getCodigoDivisa());
        // 89.65 is 102.40 at 0.85 pounds per euro plus the 3.00 percent commission: rate 0.8755,
        // product 89.6512, rounded half up to two places.
        assertEquals("89.65", salida.getImporteDivisa());
        // Exactly one new journal line, for the converted payment itself.
        assertEquals(lineas + 1, Entorno.lineasDiario().size());
    }

    @Test
    public void opcion8PagoManualYDivisa() {
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "5540500001000004", "4912", "898", 12.40, "factu", "840", 8, 0).getSalida();
        assertTrue(salida.isValido());
        // A card starting with 5 has brand code 2.
        assertEquals("2", salida.getMarcaTarjeta());
        assertEquals("840", salida.getCodigoDivisa());
        // 13.41 is 12.40 at 1.05 dollars per euro plus 3.00 percent: rate 1.0815, product 13.4106,
        // rounded to two places.
        assertEquals("13.41", salida.getImporteDivisa());
    }

    @Test
    public void opcion8DivisaSinCambioNoEsValida() {
        // Currency 836 has no exchange rate configured, so the result carries TPV0107 and is not
        // valid.
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "4918012011072830", "4912", "898", 12.40, "factu", "836", 8, 0).getSalida();
        assertFalse(salida.isValido());
        assertEquals("TPV0107", salida.getCodigoNodoError());
    }

    @Test
    public void opcionFLeeLaRespuestaGuardada() {
        DatosTPVSalida pago = new GestionTPV(PROPIEDADES, 25.00, "leer", "", 0, 0).getSalida();
        GestionTPV gtpv = new GestionTPV(PROPIEDADES);
        // getArchivo gives the full path, beginning with rama; gestionXML takes the part after
        // rama, the same form that respuesta below returns.
        DatosTPVSalida leida = gtpv.gestionXML(pago.getArchivo().substring(gtpv.rama.length()));
        assertTrue(leida.isValido());
        assertEquals(pago.getIdentificadorRTS(), leida.getIdentificadorRTS());
        assertEquals("leer", leida.getFactura());
    }

    /** A reply written by hand under the test settings' rama, as option F names it. */
    private static String respuesta(String nombre, String contenido) throws Exception {
        // The folder must be the rama of pruebas.properties followed by /manual, or option F will
        // not find the file.
        Path fichero = Paths.get("target/respuestas-pruebas/manual", nombre);
        Files.createDirectories(fichero.getParent());
        // Wraps the content in the same XML declaration and respuesta root that saved replies
        // carry.
        Files.write(fichero, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><respuesta>" + contenido + "</respuesta>").getBytes(StandardCharsets.UTF_8));
        return "/manual/" + nombre;
    }

    /**
     * Children shared by the hand-written payment replies; each test adds or leaves out estado and
     * other elements to see what they change.
     */
    private static final String PAGO = "<tipoPago>PAGO</tipoPago><importe>1.00</importe><terminal>1</terminal><fechaOperacion>2026-12-18 10:00:00</fechaOperacion>";

    @Test
    public void opcionFLeeElIndicadorEMV() throws Exception {
        // An authorised payment reply with operacionemv set to true must be read back with the EMV
        // flag set.
        DatosTPVSalida leida = new GestionTPV(PROPIEDADES).gestionXML(respuesta("emv.xml",
                "<resultadoOperacion>" + PAGO + "<estado>F</estado><resultado>Autorizada</resultado><operacionemv>true</operacionemv></resultadoOperacion>"));
        assertTrue(leida.isValido());
        assertTrue(leida.getOpercionemv());
    }

    @Test
    public void opcionFSinEstadoOConErrorSOAPNoEsValida() throws Exception {
        // No estado element, so the reply must not be valid even though resultado says Autorizada.
        DatosTPVSalida leida = new GestionTPV(PROPIEDADES).gestionXML(respuesta("sinestado.xml",
                "<resultadoOperacion>" + PAGO + "<resultado>Autorizada</resultado></resultadoOperacion>"));
        assertFalse(leida.isValido());

        // An Error element with code SOAP0002; the expected message is the program's text for that
        // code, not the descripcion firma given in the file.
        leida = new GestionTPV(PROPIEDADES).gestionXML(respuesta("soap.xml", "<Error><codigo>SOAP0002</codigo><descripcion>firma</descripcion></Error>"));
        assertFalse(leida.isValido());
        assertEquals("SOAP0002 rxml: Firma incorrecta", leida.getMensajeXML());
    }

    @Test
    public void claveVaciaNoIniciaNiOpera() throws Exception {
        int lineas = Entorno.lineasDiario().size();
        // Settings with an empty selvivik_clave: starting the session fails with -5, the payment
        // is never attempted, and the journal keeps its length.
        DatosTPVSalida salida = new GestionTPV(Entorno.propiedades("selvivik_clave", ""), 10.0, "sin clave", "", 0, 0).getSalida();
        assertEquals("IniCom: Falta definir clave", salida.getMensajeOperacion());
        assertEquals(-5, salida.getResultadoOperacion());
        assertEquals(lineas, Entorno.lineasDiario().size());
    }
}
