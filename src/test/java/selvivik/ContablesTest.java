/*
 * Runs the accounting options end to end against originals the tests make themselves. A payment or
 * reservation is first made through GestionTPV. Its order number and RTS identifier then go into
 * the eight-argument constructor together with an option number and a terminal, and the
 * DatosTPVSalida result is checked. Before each test the library session is closed, so every
 * operation starts a session from the settings file it is given. Each test builds its own
 * originals because the operations journal is not cleared here.
 */
package selvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static selvivik.Entorno.PROPIEDADES;

import org.junit.Before;
import org.junit.Test;

/** Refunds, confirmations and repeat payments, options 2 to 6 and 9, on originals made through the program. */
public class ContablesTest {

    /**
     * Runs before every test, so a session left open by a test that used other settings, such as
     * terminal 2, does not carry into the next one.
     */
    @Before
    public void sesionNueva() {
        Entorno.nuevaSesion();
    }

    /**
     * Payment with the card read by the pinpad, option 0, for the given amount; the last argument
     * is handed through to GestionTPV unchanged.
     */
    private static DatosTPVSalida pagoAutomatico(double importe, int forma) {
        return new GestionTPV(PROPIEDADES, importe, "original", "", 0, forma).getSalida();
    }

    /**
     * Keyed payment, option 1, with one fixed card whose expiry 4912 is far ahead, so the expiry
     * cannot be the reason for a refusal.
     */
    private static DatosTPVSalida pagoManual(double importe, int forma) {
        return new GestionTPV(PROPIEDADES, "4918012011072830", "4912", "898", importe, "original", "", 1, forma).getSalida();
    }

    /**
     * Accounting operation on an original: its order number and RTS identify it, accion is the
     * option number and otroTerminal names the terminal the original was made on.
     */
    private static DatosTPVSalida contable(String propiedades, DatosTPVSalida original, double importe, int accion, int forma, String otroTerminal) {
        return new GestionTPV(propiedades, original.getPedido(), original.getIdentificadorRTS(), importe, "banda", accion, forma, otroTerminal).getSalida();
    }

    @Test
    public void opcion2DevolucionHastaElImporteOriginal() {
        DatosTPVSalida original = pagoAutomatico(80.00, 0);

        // Refunding 51.35 of an 80.00 payment is allowed, and the refund points back to the
        // payment through its base RTS.
        DatosTPVSalida salida = contable(PROPIEDADES, original, 51.35, 2, 1, "1");
        assertTrue(salida.isValido());
        assertEquals("DEVOLUCION", salida.getOperacion());
        assertEquals(51.35, salida.getImporte(), 0.001);
        assertEquals("Autorizada", salida.getResultado());
        assertEquals(original.getIdentificadorRTS(), salida.getIdentificadorRTSBase());

        // A second refund of 51.35 would bring the total refunded to 102.70, above the original
        // 80.00, so it must be refused with TPV0009.
        salida = contable(PROPIEDADES, original, 51.35, 2, 1, "1");
        assertFalse(salida.isValido());
        assertTrue(salida.getMensajeXML(), salida.getMensajeXML().startsWith("TPV0009 rxml: El importe de la devoluci\u00f3n supera"));
    }

    @Test
    public void contablesSinOriginalValidoDanSuError() {
        // An empty order number and an RTS this test never created, so no original exists and the
        // result must carry TPV0091.
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "", "075002190906115013391008", 10.00, "banda", 2, 1, "1").getSalida();
        assertFalse(salida.isValido());
        assertTrue(salida.getMensajeXML(), salida.getMensajeXML().startsWith("TPV0091 rxml:"));

        // A fresh payment as original, but with 0 as the last argument, must be refused with
        // TPV0100 instead of being processed.
        salida = contable(PROPIEDADES, pagoAutomatico(20.00, 0), 20.00, 2, 0, "1");
        assertFalse(salida.isValido());
        assertTrue(salida.getMensajeXML(), salida.getMensajeXML().startsWith("TPV0100 rxml:"));
    }

    @Test
    public void opcion3ConfirmacionEnOtroTerminal() throws Exception {
        // Settings file equal to the test settings but with selvivik_terminal set to 2, written
        // under target.
        String terminal2 = Entorno.propiedades("selvivik_terminal", "2");
        // Closes any open session so the reservation below starts one with the terminal 2
        // settings.
        new GestionTPV(terminal2).pararComunicacion();
        DatosTPVSalida original = new GestionTPV(terminal2, 60.00, "reserva", "", 0, 1).getSalida();
        assertEquals(2, original.getTerminal());
        // Closed again, so the confirmation below opens a session with the default settings and
        // reaches terminal 2 only through its last argument.
        new GestionTPV(terminal2).pararComunicacion();

        // Confirming 55.00 of a 60.00 reservation made on terminal 2; the result must report
        // terminal 2, not the session's terminal.
        DatosTPVSalida salida = contable(PROPIEDADES, original, 55.00, 3, 0, "2");
        assertTrue(salida.isValido());
        assertEquals("CONFIRMACION", salida.getOperacion());
        assertEquals(2, salida.getTerminal());
        assertEquals(55.00, salida.getImporte(), 0.001);
    }

    @Test
    public void opcion4DevolucionConLaTarjetaDelPinPad() {
        DatosTPVSalida original = pagoManual(30.00, 0);
        DatosTPVSalida salida = contable(PROPIEDADES, original, 30.00, 4, 1, "1");
        assertTrue(salida.isValido());
        assertEquals("DEVOLUCION", salida.getOperacion());
        // A refund with the pinpad card keeps the masked card and order number of the keyed
        // original instead of getting new ones.
        assertEquals(original.getTarjetaClienteRecibo(), salida.getTarjetaClienteRecibo());
        assertEquals(original.getPedido(), salida.getPedido());
    }

    @Test
    public void opcion5DevolucionSinOriginalConLaTarjetaDelPinPad() {
        // Option 5 has no original, so the order and RTS passed here need not exist and the result
        // carries an empty base RTS.
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "1114", "075002190814091126199653", 123.40, "factura, Prueba", 5, 1, "1").getSalida();
        assertTrue(salida.isValido());
        assertEquals("DEVOLUCION", salida.getOperacion());
        assertEquals(123.40, salida.getImporte(), 0.001);
        assertEquals("", salida.getIdentificadorRTSBase());
    }

    @Test
    public void opcion6DevolucionSinOriginalConTarjetaTecleada() {
        // Option 6 refunds to a keyed card without any original, so no payment is made first.
        DatosTPVSalida salida = new GestionTPV(PROPIEDADES, "4918012011072830", "2612", "898", 100.40, "factu", "", 6, 0).getSalida();
        assertTrue(salida.isValido());
        assertEquals("DEVOLUCION", salida.getOperacion());
        assertEquals(100.40, salida.getImporte(), 0.001);
        assertEquals("Autorizada", salida.getResultado());
    }

    @Test
    public void opcion9RepiteElPagoConTarjetaEnArchivo() {
        // With 2 as the last argument the payment is stored with its card, which is what option 9
        // needs in order to repeat it.
        DatosTPVSalida original = pagoManual(45.50, 2);
        assertEquals("PAGO_TJT_ARCHIVO", original.getTipoPago());

        // The amount passed is 0.00, yet the repeated payment must come out at 45.50 and get a new
        // RTS, so its amount is taken from the original.
        DatosTPVSalida salida = contable(PROPIEDADES, original, 0.00, 9, 1, "1");
        assertTrue(salida.isValido());
        assertEquals("PAGO", salida.getTipoPago());
        assertEquals(45.50, salida.getImporte(), 0.001);
        assertEquals("Autorizada", salida.getResultado());
        assertNotEquals(original.getIdentificadorRTS(), salida.getIdentificadorRTS());
    }
}
