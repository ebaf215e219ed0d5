/*
 * Checks daily totals and operation queries against a journal that each test builds from scratch.
 * Totals are built from payments and refunds made through GestionTPV on the current date. Queries
 * instead read lines written straight into the journal file. In both cases a request is first made
 * with totales or consulta, and the file it returns is then read back with gestionTOT or
 * gestionCON. For gestionCON the rama prefix is cut off the path first.
 */
package selvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static selvivik.Entorno.PROPIEDADES;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** Daily totals and operations queries, options 10, 11, FT and FC, on a journal of their own. */
public class TotalesConsultasTest {

    /**
     * Deletes the journal so totals and queries count only what the current test writes.
     */
    @Before
    public void diarioYSesionNuevos() throws Exception {
        Files.deleteIfExists(Entorno.diario());
        Entorno.nuevaSesion();
    }

    private static DatosTPVSalida pagoManual(String tarjeta, String caducidad, double importe) {
        return new GestionTPV(PROPIEDADES, tarjeta, caducidad, "123", importe, "caja", "", 1, 0).getSalida();
    }

    @Test
    public void opciones10YFTTotalesDelDiaPorMarca() {
        // Two authorised keyed payments of 100.00 on a card starting with 4 and 50.00 on one
        // starting with 5, one payment refused for expiry 1901, and below a refund of 30.00 on the
        // first payment.
        DatosTPVSalida visa = pagoManual("4918012011072830", "4912", 100.00);
        pagoManual("5540500001000004", "4912", 50.00);
        pagoManual("4918012011072830", "1901", 20.00);
        new GestionTPV(PROPIEDADES, visa.getPedido(), visa.getIdentificadorRTS(), 30.00, "caja", 2, 1, "1");
        // The journal dates operations with today's date, so totals are asked for today in
        // yyyyMMdd form.
        String hoy = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // S and S ask for the breakdown by VISA and MasterCard and by brand.
        DatosTPVTotales totales = new GestionTPV(PROPIEDADES).gestionTOT(new GestionTPV(PROPIEDADES).totales(hoy, "S", "S"));
        assertTrue(totales.isValido());
        // Authorisations: 2 authorised and 1 denied, with 150.00 = 100.00 + 50.00 authorised.
        assertEquals(2, totales.getTaAutorizadas());
        assertEquals(1, totales.getTaDenegadas());
        assertEquals(150.00, totales.getTaImpAutorizadas(), 0.001);
        assertEquals(100.00, totales.getOperaciones().get("AVISA").getImpAutorizadas(), 0.001);
        assertEquals(1, totales.getOperaciones().get("AVISA").getDenegadas());
        assertEquals(50.00, totales.getOperaciones().get("AMASTERCARD").getImpAutorizadas(), 0.001);
        assertEquals(1, totales.getTdAutorizadas());
        assertEquals(30.00, totales.getOperaciones().get("DVISA").getImpAutorizadas(), 0.001);
        // Net 120.00 = 150.00 in payments minus the 30.00 refund; the VISA and MasterCard net is
        // the same because every card used here is of one of those brands.
        assertEquals(120.00, totales.getTotalNeto(), 0.001);
        assertEquals(120.00, totales.getTotalNetoVM(), 0.001);

        // With N and N the brand lists are empty and the VISA and MasterCard net is zero, while
        // the overall net stays 120.00.
        totales = new GestionTPV(PROPIEDADES).gestionTOT(new GestionTPV(PROPIEDADES).totales(hoy, "N", "N"));
        assertEquals("N", totales.getDesgMarcas());
        assertTrue(totales.getOperaciones().isEmpty());
        assertEquals(0.00, totales.getTotalNetoVM(), 0.001);
        assertEquals(120.00, totales.getTotalNeto(), 0.001);
    }

    @Test
    public void totalesConErrorNoSonValidos() {
        // A date with dashes is not eight digits, so the totals come back with TPV0096.
        DatosTPVTotales totales = new GestionTPV(PROPIEDADES).gestionTOT(new GestionTPV(PROPIEDADES).totales("2019-09-07", "S", "S"));
        assertFalse(totales.isValido());
        assertEquals("TPV0096", totales.getCodigoNodoError());
        assertTrue(totales.getMensajeXML(), totales.getMensajeXML().startsWith("TPV0096 rxml: Se ha producido un error en el sistema."));
    }

    @Test
    public void opciones11YFCConsultaPorFechasYFiltros() throws Exception {
        // Journal columns in order: date, time, terminal, type, card, expiry, amount, result,
        // response code, order, RTS, base RTS, invoice and authorisation number.
        String[] lineas = {
            "20190906\t100000\t1\tPAGO\t4548812049400004\t2712\t10.00\tAutorizada\t000\t1\tRTS1\t\tf1\t000001",
            "20190907\t101500\t1\tPAGO\t4548812049400004\t2712\t20.00\tAutorizada\t000\t2\tRTS2\t\tf2\t000002",
            "20190907\t101600\t2\tPAGO\t4548812049400004\t2712\t30.00\tAutorizada\t000\t3\tRTS3\t\tf3\t000003",
            "20190907\t101700\t1\tPAGO\t4548812049400004\t1901\t40.00\tDenegada\t101\t4\tRTS4\t\tf4\t",
            "20190907\t101800\t1\tDEVOLUCION\t4548812049400004\t2712\t5.00\tAutorizada\t000\t2\tRTS5\tRTS2\tf5\t000005",
            "20190908\t090000\t1\tPAGO\t5540500001000004\t2712\t60.00\tAutorizada\t000\t6\tRTS6\t\tf6\t000006",
            "20190909\t090000\t1\tPAGO\t4548812049400004\t2712\t70.00\tAutorizada\t000\t7\tRTS7\t\tf7\t000007"};
        Files.write(Entorno.diario(), String.join("\n", lineas).getBytes(StandardCharsets.UTF_8));

        GestionTPV gtpv = new GestionTPV(PROPIEDADES);
        // Dates 20190907 to 20190908 inclusive, type PAGO, result autorizada in any case, page 0.
        // Only RTS2 and RTS6 pass: RTS1 and RTS7 lie outside the dates, RTS3 is on terminal 2,
        // RTS4 was denied and RTS5 is a refund.
        String fichero = gtpv.consulta(null, null, null, "20190907", "20190908", "PAGO", "autorizada", "0");
        DatosTPVConsultas consultas = new GestionTPV(PROPIEDADES).gestionCON(fichero.substring(gtpv.rama.length()));
        assertTrue(consultas.isValido());
        assertEquals(2, consultas.getNumOperaciones());
        assertEquals(2, consultas.getOperaciones().size());
        DatosTPVConsultasOper oper = consultas.getOperaciones().get(0);
        assertEquals("RTS2", oper.getIdentificadorRTS());
        assertEquals("454881******0004", oper.getTarjeta());
        assertEquals(20.00, oper.getImporte(), 0.001);
        assertEquals(1, oper.getTerminal());
        // The date and time columns are joined as yyyy-MM-dd HH:mm:ss.
        assertEquals("2019-09-07 10:15:00", oper.getFechaOperacion());
        assertEquals("1", oper.getMarca());
        assertEquals("RTS6", consultas.getOperaciones().get(1).getIdentificadorRTS());
        assertEquals("2", consultas.getOperaciones().get(1).getMarca());
    }

    @Test
    public void consultaDeMasDe30DiasDaSuError() {
        GestionTPV gtpv = new GestionTPV(PROPIEDADES);
        // From 20190801 to 20190907 is 37 days, more than 30, so the query comes back with
        // TPV0930.
        String fichero = gtpv.consulta(null, null, null, "20190801", "20190907", null, null, "0");
        DatosTPVConsultas consultas = new GestionTPV(PROPIEDADES).gestionCON(fichero.substring(gtpv.rama.length()));
        assertFalse(consultas.isValido());
        assertTrue(consultas.getMensajeXML(), consultas.getMensajeXML().startsWith("TPV0930 rxml:"));
    }
}
