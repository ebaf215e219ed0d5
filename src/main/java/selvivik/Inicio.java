/*
 * Command-line driver that checks the serial port and then runs one terminal operation chosen by
 * an option code. Arguments are read by position: args[0] is the properties path, args[2] the
 * option and args[3] the file name for the F, FT and FC options, while args[1] is never read.
 * revisaPuerto runs first and ends the program when the port cannot be opened with the configured
 * settings. Options 0 to 9 build a GestionTPV from fixed sample values through one of its
 * constructors and print a summary from getSalida. Options 10, 11, F, FT and FC build one from the
 * properties path alone and call a single method on it.
 */
package selvivik;

import java.util.Properties;

import jssc.SerialPort;
import jssc.SerialPortException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Inicio {

    private static final Log LOG = LogFactory.getLog(Inicio.class);
    /**
     * Static so that revisaPuerto, which takes no arguments, reads the same path; main must assign
     * it before calling revisaPuerto, or the GestionTPV built there receives null.
     */
    private static String fPropiedades;

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        // With no arguments the program uses selvivik.properties and, since opcion then stays "0",
        // runs option 0.
        fPropiedades = "selvivik.properties";
        if (args.length > 0) {
            fPropiedades = args[0];
        }
        String opcion = "0";
        // The check is length > 2, so a caller must supply some args[1] placeholder to reach the
        // option; with only one or two arguments option 0 runs.
        if (args.length > 2) {
            opcion = args[2].trim();
        }
        // Only the F, FT and FC branches use fichero; every other option ignores args[3].
        String fichero = "CON201909020057.xml";
        if (args.length > 3) {
            fichero = args[3];
        }
        // The port check runs before every option, including the file-based ones; if it fails the
        // program exits without running the option.
        if (!revisaPuerto()) {
            System.out.println(" <---------- REVISE PUERTO ------------->");
            System.exit(0);
        }
        // accion is reassigned just before each branch, so each option from 0 to 9 passes its own
        // number as accion: option 5, for example, reaches its constructor with accion 5.
        int accion = 0;
      
        // The branches are separate ifs rather than an else-if chain, but the option strings are
        // distinct, so at most one runs; an unmatched code runs none and the program just exits.
        if (opcion.trim().equals("0")) {
            
            GestionTPV gtpv = new GestionTPV(fPropiedades, 386.39, "PRUEBA-TODAS 7", "", accion, 0);
            // An operation counts as correct only when the output is valid and resultadoOperacion
            // is 0; any other outcome prints the operation message, response text and XML message.
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion()!=0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 1;     
        if (opcion.trim().equals("1")) {
            String factura = "pagomanual 0";
            double importe = 40.40;
            String tarjeta = "4918012011072830";
            String caducidad = "2612";
            String cvc = "898";
             // Options 1, 6 and 8 use this card-data constructor. Options 1 and 6 pass an empty
             // divisa.
             GestionTPV gtpv = new GestionTPV(fPropiedades, tarjeta, caducidad, cvc, importe, factura, "", accion, 0);
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }

        }
       
        accion = 2;
        if (opcion.trim().equals("2")) {
            double importe=51.35;
            String factura="banda";
             String identificadorRTS = "075002190906115013391008";
            String pedido = "1148";
            // Options 2, 3, 4, 5 and 9 share this constructor, taking an order number and an RTS
            // identifier, 1 as the seventh argument and a one-character string last; option 3
            // repeats these exact values and differs only by passing "2" there instead of "1".
            GestionTPV gtpv=new GestionTPV(fPropiedades, pedido, identificadorRTS, importe, factura, accion,1, "1");
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion()!=0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 3;
        if (opcion.trim().equals("3")) {
            double importe=51.35;
            String factura="banda";
            String identificadorRTS = "075002190906115013391008";
            String pedido = "1148";
            GestionTPV gtpv=new GestionTPV(fPropiedades, pedido, identificadorRTS, importe, factura, accion,1,"2");
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 4;
        if (opcion.trim().equals("4")) {
            double importe=51.35;
            String factura="banda";
            String identificadorRTS = "075002190906115613391016";
            String pedido = "1149" ;
            GestionTPV gtpv = new GestionTPV(fPropiedades, pedido, identificadorRTS, importe, factura, accion,1, "1");
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 5;     
        if (opcion.trim().equals("5")) {
            double importe=123.40;
            String factura="factura, Prueba";
            String identificadorRTS = "075002190814091126199653";
            String pedido = "1114" ;
            GestionTPV gtpv=new GestionTPV(fPropiedades, pedido, identificadorRTS, importe, factura, accion,1, "1");
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error "  + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }   
        }
        accion = 6;
        if (opcion.trim().equals("6")) {
            double importe=100.40;
            String factura="factu";
            String tarjeta = "4918012011072830";
            String caducidad = "2612";
            String cvc = "898";
            GestionTPV gtpv=new GestionTPV(fPropiedades, tarjeta, caducidad, cvc, importe, factura, "", accion,0);
            
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 7;
        if (opcion.trim().equals("7")) {
          
            String factura = "PRUEBA 9";
            double importe = 102.40;
            String divisa = "826";
            // Option 7 uses the same argument shape as option 0 (amount, invoice, currency code,
            // accion, 0), but with a non-empty currency code.
            GestionTPV gtpv = new GestionTPV(fPropiedades, importe, factura, divisa, accion,0);
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 8;
        if (opcion.trim().equals("8")) {
          
            String tarjeta = "4918012011072830";
            String caducidad = "2612";
            String cvc = "898";
            String factura = "factu";
            String divisa = "836" ;
            double importe = 12.40;
            // Unlike options 1 and 6, this call passes a non-empty divisa.
            GestionTPV gtpv = new GestionTPV(fPropiedades, tarjeta, caducidad, cvc, importe, factura, divisa, accion,0);
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revise error " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        accion = 9;
        if (opcion.trim().equals("9")) {
            String identificadorRTS = "075002190821141947179979";
           
            String factura = "banda";
            String pedido = "1130" ;
            double importe = 0.00;
            // Option 9 passes an amount of 0.00, and its failure message also includes
            // getResultado, which the other options leave out.
            GestionTPV gtpv = new GestionTPV(fPropiedades, pedido, identificadorRTS, importe, factura, accion, 1,"1");
            if (!gtpv.getSalida().isValido() || gtpv.getSalida().getResultadoOperacion() != 0) {
                System.out.println("revisar " + gtpv.getSalida().getResultado() + " " + gtpv.getSalida().getTextoRespuesta() + " " + gtpv.getSalida().getMensajeOperacion() + " - " + gtpv.getSalida().getMensajeXML() );
            } else {
                System.out.println("todo correcto ");
            }
        }
        // Nothing is printed here for options 10 and 11, and anything totales or consulta return
        // is not used.
        if (opcion.trim().equals("10")) {
            GestionTPV gtpv = new GestionTPV(fPropiedades);
            gtpv.totales("20190907", "S", "S");
        }
        if (opcion.trim().equals("11")) {
            GestionTPV gtpv = new GestionTPV(fPropiedades);
            // Of the eight arguments, only the two identical date strings and the final "0" are
            // given; the rest are null.
            gtpv.consulta(null, null, null, "20190907",  "20190907", null, null, "0");
        }
        // F, FT and FC each pass the file name from args[3], or the default, to gestionXML,
        // gestionTOT or gestionCON respectively.
        if (opcion.trim().equals("F")) {
            GestionTPV gtpv = new GestionTPV(fPropiedades);
            gtpv.gestionXML(fichero);
        }
        if (opcion.trim().equals("FT")) {
            GestionTPV gtpv = new GestionTPV(fPropiedades);
            gtpv.gestionTOT(fichero);
        }
        
        if (opcion.trim().equals("FC")) {
            GestionTPV gtpv = new GestionTPV(fPropiedades);
            gtpv.gestionCON(fichero);
        }
                
        // Exits with status 0 whatever the outcome, including after a printed error.
        System.exit(0);
    }
    /* comprueba que el puerto serie se puede abrir con los parametros configurados */
    private static Boolean revisaPuerto() {
        
        // The GestionTPV is built from the path only to read its propis field, which is reachable
        // because both classes share the package.
        GestionTPV gtpv=new GestionTPV(fPropiedades);
        Properties propis = gtpv.propis;
        // Parity is 0 only when selvivik_paridad is exactly "N"; any other value gives 1. In jssc
        // numbering, 0 is no parity and 1 is odd parity.
        int nParidad = 1;
        // A missing or non-numeric property makes parseInt throw NumberFormatException here. A
        // missing selvivik_paridad throws NullPointerException at the equals call. Neither is caught.
        Integer baudios = Integer.parseInt(propis.getProperty("selvivik_baudios"));
        String paridad = propis.getProperty("selvivik_paridad");
        if (paridad.equals("N")) nParidad = 0;
        Integer bitdatos = Integer.parseInt(propis.getProperty("selvivik_bitdatos"));
        Integer bitparada = Integer.parseInt(propis.getProperty("selvivik_bitparada"));
        String puerto = propis.getProperty("selvivik_puerto");
        // Opening, configuring and closing in one go tests the settings without holding the port
        // for the operation that follows.
        SerialPort serialPort = new SerialPort(puerto);
        try {
            serialPort.openPort();
            serialPort.setParams(baudios, bitdatos, bitparada, nParidad);
            serialPort.closePort();
         } catch (SerialPortException ex) {
            // Only SerialPortException is caught here; the failure is printed and logged, and
            // returning false makes main exit before any option runs.
            System.out.println("Revise el puerto - (Seguramente este protegido) ");
            LOG.error(ex);
            return false;
        }
        return true;
    }
    
}
