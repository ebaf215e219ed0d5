/*
 * Drives a card pinpad through the static SerClsSelvivikLatente library and turns the XML it
 * answers with into DatosTPVSalida, DatosTPVTotales or DatosTPVConsultas objects. abreYcarga reads
 * the connection settings, buffer size and response folder from a properties file. The operation
 * constructors then call gestiona, which opens the link with iniciarComunicacion and runs opera.
 * opera dispatches to one accionN method by the accion code, and each of those writes the
 * library's reply into cXMLResp for ProcesaXMLtpvpc to parse. The static iniciada flag lets all
 * instances share one started library until pararComunicacion stops it.
 */
package selvivik;

import es.sermepa.implantado.SerClsSelvivikLatente;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Wraps one pinpad session over SerClsSelvivikLatente. The constructors that take operation data run
 * the whole operation straight away; the one-argument constructor only loads the configuration,
 * for use with gestionXML, totales and consulta.
 */
public class GestionTPV {

    private static final Log LOG = LogFactory.getLog(GestionTPV.class);
    
    /**
     * Filled by abreYcarga, which loads into this same object and returns it.
     */
    Properties propis = new Properties();
    MensajesTPV mTPV = new MensajesTPV();
    ProcesaXMLtpvpc xmlTPV = new ProcesaXMLtpvpc();
    /**
     * Last library return code, written first by iniciarComunicacion and then by the operation, so
     * it holds the init code when no operation call is made.
     */
    int intRespuesta = 0;
    String comercio = "";
    String terminal = "";
    String clave = "";
    String puerto = "";
    String baudios = "";
    String paridad = "";
    String bitDatos = "";
    String bitParada = "";
    String version = "";
    /**
     * Response folder, created by abreYcarga when it is missing. It is prepended to file names in
     * gestionXML and gestionCON and passed to every respPinPadXML call.
     */
    public String rama = ""; 
    /**
     * Read from tpvc_longitud. It is used both as the starting capacity of each response buffer
     * and as the length passed to every library call.
     */
    int longitud = 0;
    Double importe = new Double(0);
    String factura = "";
    int forma = 1; // 0 = PAGO; 1 = PREAUTORIZACION, 2 ARCHIVO TRJT
    int accion = 0; // 0 = automatica; 1 = manual; 2..6 = contables: confirmacion / devolucion; 7, 8 = DCC; 9 = repeticion
    String tarjeta = "";     
    String caducidad = "";
    String cvc = "";
    String pedido = "";
    String identificadorRTS = "";
    String otroTerminal = "";
    String divisa = "";
    
    String sImporte = "";    
    String sFactura = "";
    /**
     * Buffer the library writes its XML reply into. It is recreated before each operation, and
     * accion8 recreates it between its two calls.
     */
    StringBuffer cXMLResp;    
    String texto = "";
    /**
     * Field initializers run in order, so this takes xmlTPV's output object right after xmlTPV is
     * built. opera, accion7 and accion8 reassign it from xmlTPV after parsing.
     */
    DatosTPVSalida salida = xmlTPV.getSalida();    
    DatosTPVTotales totales = new DatosTPVTotales();    
    DatosTPVConsultas consultas = new DatosTPVConsultas();
    
    /**
     * Static, so every instance shares it. Once one instance has started the library, later
     * instances skip fnDllIniSelvivikLatente until pararComunicacion clears the flag.
     */
    public static Boolean iniciada = false;    
    
    /**
     * Only loads the configuration and opens no link, for callers that use gestionXML, gestionTOT,
     * gestionCON, totales or consulta.
     */
    public GestionTPV (String fPropiedades){
        propis = abreYcarga(fPropiedades); 
    }
    
    /**
     * For actions without typed card data. A non-blank divisa makes accion0 take the DCC call.
     */
    public GestionTPV (String fPropiedades, Double importe, String factura, String divisa, int accion, int forma){
        propis = abreYcarga(fPropiedades); 
        this.importe = importe;
        this.factura = factura;
        this.accion = accion;
        this.forma = forma;
        this.divisa = divisa;
        gestiona();
    }

    /**
     * Carries card number, expiry and CVC for the manual actions 1, 6 and 8.
     */
    public GestionTPV (String fPropiedades, String tarjeta, String caducidad, String cvc, Double importe, String factura, String divisa, int accion, int forma){
        propis = abreYcarga(fPropiedades); 
        this.tarjeta = tarjeta;
        this.caducidad = caducidad;
        this.cvc = cvc;
        this.importe = importe;
        this.factura = factura;
        this.accion = accion;
        this.forma = forma;
        this.divisa = divisa;
        gestiona();
    }
    
    /**
     * For the contable actions. divisa stays empty here, so accion0 takes the plain call if it is
     * reached from this constructor.
     */
    public GestionTPV (String fPropiedades, String pedido, String identificadorRTS, Double importe, String factura, int accion, int forma, String otroTerminal){
        propis = abreYcarga(fPropiedades); 
        this.pedido = pedido;
        this.identificadorRTS = identificadorRTS;
        this.importe = importe;
        this.factura = factura;
        this.accion = accion;
        this.forma = forma;
        this.otroTerminal = otroTerminal;
        gestiona();
    }
        
    /**
     * If iniciarComunicacion returns false, no operation runs and salida keeps the init code and
     * its message.
     */
    private void gestiona(){        
        if(iniciarComunicacion()){
            opera();        
            terminarComunicacion();         
        }  
    }
    
    /**
     * Reparses a saved response file at rama plus fichero without contacting the pinpad.
     */
    public DatosTPVSalida gestionXML(String fichero){        
        xmlTPV.leeXML(rama+fichero);        
        return xmlTPV.getSalida();
    }
    
    /**
     * Unlike gestionXML and gestionCON, the file name is used as given, without the rama prefix.
     */
    public DatosTPVTotales gestionTOT(String fichero){
        xmlTPV.leeTOT(fichero);        
        return xmlTPV.getTotales();
    }
    
    public DatosTPVConsultas gestionCON(String fichero){
        xmlTPV.leeCON(rama+fichero);        
        return xmlTPV.getConsultas();
    }
        
    private boolean iniciarComunicacion(){
        if(iniciada) return true;        
        LOG.info("iniciaComunicacion  ");
        try{   
            // With puerto COM3, baudios 9600, paridad N, bitDatos 8 and bitParada 1, this yields
            // "COM3:,9600,N,8,1".
            String confPuerto = puerto+":,"+baudios+","+paridad+","+bitDatos+","+bitParada;            
            intRespuesta = SerClsSelvivikLatente.fnDllIniSelvivikLatente(comercio,terminal,clave,confPuerto,version);           
            // Math.abs makes both 40 and -40 log the notice. The code is still judged by its sign
            // below.
            if(Math.abs(intRespuesta)==40){
                LOG.info("IMPORTANTE : HAY QUE ACTUALIZAR LA LIBRERIA DEL PINPAD");
            }
        }catch(Exception e){
             if(LOG.isErrorEnabled()){
                   LOG.error("En linux desproteja el puerto "+e.toString());  
              }
             // Forces the negative path, so the caller skips the operation.
             intRespuesta = -1;
        }
        // The init result goes into salida on every path, so a failed start leaves its code and
        // message there.
        salida.setResultadoOperacion(intRespuesta);           
        salida.setMensajeOperacion(mTPV.msjLatente(intRespuesta));
        LOG.info("respuesta -> "+  intRespuesta);
        // Only an exact 0 marks the session as open. A positive code still lets the operation run
        // but forces a new init next time, and a negative code, also set when the library throws,
        // stops the operation.
        if(intRespuesta ==0) iniciada = true;
        return intRespuesta >=0; 
    }
    
    private void terminarComunicacion(){
    }
    
    /**
     * Because iniciada is static, any instance can stop a library started by another. The next
     * iniciarComunicacion will call fnDllIniSelvivikLatente again.
     */
    public void pararComunicacion(){
        if(iniciada){
            intRespuesta = SerClsSelvivikLatente.fnDllParaSelvivikLatente();
            iniciada = false;                
            LOG.info("detenida comunicación  ");
        }          
    }

    private void opera(){
        String lectura = ""; 
        // A fresh buffer for each operation, so no earlier reply is parsed again.
        cXMLResp = new StringBuffer(longitud);
        // An accion outside 0..9 matches no case. No library call is made, the buffer stays empty,
        // and intRespuesta keeps the init result.
        switch (getAccion()){
            case 0:  lectura = "operacion automatica";                    
                intRespuesta = accion0();
                // Only the automatic payment uses the static msjAccion0. Every other case goes
                // through msjAccion1al6.
                salida.setMensajeOperacion(MensajesTPV.msjAccion0(intRespuesta));
                break;
            case 1: lectura = "operacion manual";                    
                intRespuesta =  accion1();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 2: lectura = "rstdo confirmacion / devolucion = terminal";
                intRespuesta =  accion2();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 3: lectura = "rstdo confirmacion / devolucion <> terminal";
                intRespuesta =  accion3();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 4: lectura = "rstdo confirmacion / devolucion - Validando Tarjeta";
                intRespuesta =  accion4();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 5: lectura = "rstdo confirmacion / devolucion sin original";
                intRespuesta =  accion5();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 6: lectura = "rstdo confirmacion / devolucion sin original introduciendo tarjeta";
                intRespuesta =  accion6();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 7: lectura = "Operacion pago automatico DCC";                    
                intRespuesta = accion7();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 8: lectura = "Operacion pago manual DCC";                    
                intRespuesta = accion8();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
            case 9: lectura = "Repeticion pago con tarjeta";                    
                intRespuesta = accion9();
                salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
                break;
        }
        
        // Turns HTML entities in the reply, such as &amp; into &, back into plain characters
        // before the XML is parsed.
        String res = StringEscapeUtils.unescapeHtml4(cXMLResp.toString());                
        cXMLResp = new StringBuffer(res);
        salida.setResultadoOperacion(intRespuesta);
        // Mode 0 parses an operation reply. totales passes 1 and consulta passes 2.
        salida.setValido(xmlTPV.respPinPadXML(rama,cXMLResp,0));
        if(!salida.isValido()) LOG.info("NO SE HA REALIZADO LA OPERACIÓN "+lectura+" - "+salida.isValido());             
        // Switches to xmlTPV's output object so getSalida returns the parsed fields.
        salida = xmlTPV.getSalida();
    }
    
    public int accion0(){
        LOG.info("pago automático");
        // A forma outside 0..2 leaves texto as last set, which is the empty string on a fresh
        // instance.
        switch (forma) {
            case 0: texto = "PAGO"; 
            break;
            case 1: texto = "PREAUTORIZACION"; 
            break;
            case 2: texto = "PAGO_TJT_ARCHIVO"; 
            break;
        }           
        int resul = 0;
        // A null or blank divisa selects the plain payment. Any other value is sent as the DCC
        // currency.
        if(divisa!= null && !divisa.trim().isEmpty()){
            LOG.debug("Llamando a operación TPV fnDllOperPinPadDCC "+getFactura());
            resul = SerClsSelvivikLatente.fnDllOperPinPadDCC(getsImporte(),getFactura(),texto,divisa,cXMLResp,longitud);
            LOG.debug("Retorno a operación TPV Dcc"+getFactura());
        }else{
            LOG.debug("Llamando a operación TPV fnDllOperPinPad "+getFactura());
            resul = SerClsSelvivikLatente.fnDllOperPinPad(getsImporte(),getFactura(),texto,cXMLResp,longitud);
            LOG.debug("Retorno a operación TPV "+getFactura());
        }
        return resul;
    }
    
    public int accion1(){
        LOG.info("pago manual");
        switch (forma) {
            case 0: texto = "PAGO"; 
            break;
            case 1: texto = "PREAUTORIZACION"; 
            break;
            case 2: texto = "PAGO_TJT_ARCHIVO"; 
            break;
        }           
        // Card number, expiry and CVC go to the library as stored, with no checks here.
        return SerClsSelvivikLatente.fnDllOperManualExt(tarjeta,caducidad,cvc,getsImporte(),getFactura(),texto,cXMLResp,longitud);
    }
    
    public int accion2(){
        LOG.info("contable: Confirmación / Devolución = terminal");
        // Only 0 and 1 map here, so forma 2 keeps whatever texto was set last.
        switch (forma) {
            case 0: texto = "CONFIRMACION"; 
            break;
            case 1: texto = "DEVOLUCION"; 
            break;
        }      
        return SerClsSelvivikLatente.fnDllOperComContable(pedido,identificadorRTS,getsImporte(),getFactura(),texto,cXMLResp,longitud);
    }

    public int accion3(){
        LOG.info("contable diferente erminal: Confirmación / Devolución <> terminal");
        switch (forma) {
            case 0: texto = "CONFIRMACION"; 
            break;
            case 1: texto = "DEVOLUCION"; 
            break;
        }        
        // Same as accion2, but the operation is sent against otroTerminal instead of the
        // configured terminal.
        return SerClsSelvivikLatente.fnDllOperComContableTerminal(otroTerminal,pedido, identificadorRTS, getsImporte(), getFactura(), texto, cXMLResp, longitud);
    }
    
    public int accion4(){
        LOG.info("contable: Devolucion desde pinpad");
        // Actions 4, 5, 6 and 9 ignore forma and pass no operation text.
        return SerClsSelvivikLatente.fnDllComContableTrj(getsImporte(), getFactura(), pedido, identificadorRTS, cXMLResp, longitud);
    }
    
    public int accion5(){
        LOG.info("contable: Devolución sin original");
        return SerClsSelvivikLatente.fnDllDevSinOrigTrj(getsImporte(), getFactura(), cXMLResp, longitud);
    }
    
    public int accion6(){
        LOG.info("contable: Devolución contarjeta sin original");
        return SerClsSelvivikLatente.fnDllOperDevSinOrig(tarjeta, caducidad, getsImporte(), getFactura(), cXMLResp, longitud);
    }
    
    public int accion7(){
        LOG.info("pago automático DCC");
        // accion0 already makes the DCC payment, since divisa is set. Its response is checked here
        // and left in cXMLResp for opera, and its result is returned as is.
        intRespuesta = accion0();
        salida.setMensajeOperacion(MensajesTPV.msjAccion0(intRespuesta));
        salida.setResultadoOperacion(intRespuesta);
        salida.setValido(xmlTPV.respPinPadXML(rama,cXMLResp,0));
        salida = xmlTPV.getSalida();
        if(!salida.isValido()){
            LOG.info("Error en pago inicial automatico con divisa origen DCC - "+salida.isValido()); 
        }
        return intRespuesta;
    }
    
    public int accion8(){
        LOG.info("pago manual DCC");
        // Two steps: the manual payment first, and the DCC call only if its response parses as
        // valid. If it doesn't, its result is returned as is.
        intRespuesta = accion1();
        salida.setMensajeOperacion(mTPV.msjAccion1al6(intRespuesta));
        salida.setResultadoOperacion(intRespuesta);
        salida.setValido(xmlTPV.respPinPadXML(rama,cXMLResp,0));
        salida = xmlTPV.getSalida();
        if(!salida.isValido()){
            LOG.info("Eror en pago manual inicial con divisa origen DCC - "+salida.isValido()); 
            return intRespuesta;
        }
        // Replaces the buffer holding the manual payment's already parsed XML. opera then parses
        // only the DCC reply.
        cXMLResp = new StringBuffer(longitud);        
        return SerClsSelvivikLatente.fnDllOperManualDCC(divisa,cXMLResp, longitud);
    }
    
    public int accion9(){
        LOG.info("repetición pago con tarjeta");
        return SerClsSelvivikLatente.fnDllOperPagoTjtArchivo(pedido, identificadorRTS, getFactura(), cXMLResp, longitud);
    }
    
    /**
     * Runs a totals request through its own init. It returns xmlTPV.getFichero after parsing, or
     * null when the link could not be opened. Only the message and validity are stored on totales,
     * and the code is just logged.
     */
    public String totales(String fecha, String desgTipo, String desgMarca){
        cXMLResp = new StringBuffer(longitud);
        String res = null;
        if(iniciarComunicacion()){
            intRespuesta = SerClsSelvivikLatente.fnDllOperTotales(fecha, desgTipo, desgMarca, cXMLResp, longitud);
            totales.setMensajeOperacion(mTPV.msjTotCons(intRespuesta));
            totales.setValido(xmlTPV.respPinPadXML(rama,cXMLResp,1));
            res = xmlTPV.getFichero();

            LOG.info(intRespuesta);            
            terminarComunicacion();                                
        }        
        return res;
    }
    
    /**
     * Works like totales, but forwards the query filters and paging to fnDllOperConsulta and
     * parses the reply with mode 2 into consultas.
     */
    public String consulta(String pedido, String rts, String factura, String fechaI, String fechaF, String tipo, String resultado, String numPagina){
        cXMLResp = new StringBuffer(longitud);
        String res = null;
        if(iniciarComunicacion()){
            intRespuesta = SerClsSelvivikLatente.fnDllOperConsulta(pedido, rts, factura, fechaI, fechaF, tipo, resultado , numPagina, cXMLResp, longitud);
            consultas.setMensajeOperacion(mTPV.msjTotCons(intRespuesta));
            consultas.setValido(xmlTPV.respPinPadXML(rama,cXMLResp,2));
            res = xmlTPV.getFichero();

            LOG.info(intRespuesta);            
            terminarComunicacion();   
        }        
        return res;
    }
    
    /**
     * An IOException is logged and swallowed, so the connection fields keep their earlier values.
     */
    private Properties abreYcarga(String fPropiedades){
        
        try (InputStream is = new FileInputStream(fPropiedades)) {
            propis.load(is);
            comercio = propis.getProperty("selvivik_comercio");
            terminal = propis.getProperty("selvivik_terminal"); 
            clave = propis.getProperty("selvivik_clave");
            rama = propis.getProperty("tpvc_ramaRespuestas");
            puerto = propis.getProperty("selvivik_puerto");           
            baudios = propis.getProperty("selvivik_baudios"); 
            paridad = propis.getProperty("selvivik_paridad");
            bitDatos = propis.getProperty("selvivik_bitdatos");
            bitParada = propis.getProperty("selvivik_bitparada");
            version = propis.getProperty("selvivik_version");
            // tpvc_longitud must hold an integer, because the NumberFormatException from parseInt
            // is not caught here.
            longitud = Integer.parseInt(propis.getProperty("tpvc_longitud"));
        } catch (IOException e) {
            if(LOG.isErrorEnabled()){
                  LOG.error("Error en fichero de propiedades "+e.toString());  
             }
        }
        // Creates the response folder together with any missing parent folders.
        File miraExiste = new File(rama);
        if(!miraExiste.exists()) miraExiste.mkdirs();    
        return propis;
    }

    public Double getImporte() {
        return importe;
    }

    public void setImporte(Double importe) {
        this.importe = importe;
    }

      public String getsImporte() {
        // The amount is formatted with two decimals in the default locale, trimmed, and any comma
        // decimal mark turned into a dot. For example, 12.5 becomes "12,50" in a comma locale and
        // then "12.50".
        return String.format("%9.2f",getImporte()).trim().replace(",",".");
    }

    public String getFactura() {
        return factura;
    }

    public void setFactura(String factura) {
        this.factura = factura;
    }

    public int getForma() {
        return forma;
    }

    public void setForma(int forma) {
        this.forma = forma;
    }

    public int getAccion() {
        return accion;
    }

    public void setAccion(int accion) {
        this.accion = accion;
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String caducidad) {
        this.caducidad = caducidad;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public String getPedido() {
        return pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public String getIdentificadorRTS() {
        return identificadorRTS;
    }

    public void setIdentificadorRTS(String identificadorRTS) {
        this.identificadorRTS = identificadorRTS;
    }

    public String getOtroTerminal() {
        return otroTerminal;
    }

    public void setOtroTerminal(String otroTerminal) {
        this.otroTerminal = otroTerminal;
    }

    public DatosTPVSalida getSalida() {
        return salida;
    }

    public void setSalida(DatosTPVSalida salida) {
        this.salida = salida;
    }

}
