/*
 * Turns XML replies into Java objects in two ways. It can store the reply text in a dated file and
 * then parse that file, or it can parse a file already on disk. Either way it fills one of three
 * holders: salida for payment-style replies, totales for totals and consultas for lists of
 * operations. The file path travels through the fichero field: respPinPadXML and the lee methods
 * set it, and the cargar methods read it, so a direct call to a cargar method needs setFichero
 * first. cargarXml returns whether the reply shows a finished, authorised operation, while
 * cargarTOT and cargarCON return true whenever they run to the end, so their callers must look at
 * the holders instead.
 */
package selvivik;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Clase para procesar los XML de respuesta del TPV
 *
 */
public class ProcesaXMLtpvpc {

    /**
     * Commons-logging logger for I/O and XML errors; other errors in this class go to
     * java.util.logging under the class name, so its messages end up in two logging systems.
     */
    private static final Log LOG = LogFactory.getLog(ProcesaXMLtpvpc.class);

    /**
     * One instance keeps the result of its last load in salida, totales and consultas. These are
     * never reset here, but for the estado and resultado that cargarXml clears first, so any other
     * field a reply does not contain keeps the value from an earlier call.
     */
    String fichero = "";
    DatosTPVSalida salida = new DatosTPVSalida();
    DatosTPVTotales totales = new DatosTPVTotales();
    DatosTPVConsultas consultas = new DatosTPVConsultas();

    /**
     * Shared lookup used by the three loaders and by traspasa to attach texts to error, state and
     * response codes; nothing in this class replaces it after construction.
     */
    MensajesTPV mTPV = new MensajesTPV();

    /**
     * Guardar en un directorio predeterminado los ficheros XML de respuesta y devolver su resultado.
     * <p/>
     * Directorio_dado_por_parametro_+fecha(AAAAMMDD)+Nombre de fichero(0=XML, 1=TOT, 2=CON)+fecha y hora con milisegundos.xml
     *
     * @param rama rama raíz donde guardar el XML
     * @param sb   Información en XML
     * @param cual 0 = XML Pago
     *             1 = XML Totales
     *             2 = XML Consultas
     * @return el resultado de la carga del XML guardado
     */
    public boolean respPinPadXML(String rama, StringBuffer sb, int cual) {

        SimpleDateFormat sdf;
        String sFecha;
        File aux = null, fdir;
        // dir keeps the base folder and rama is rebuilt from it on each pass, so the date folder
        // is not appended twice when the loop repeats.
        String dir = rama;

        // Each pass takes a fresh 17-digit timestamp running from year to milliseconds. Its first
        // eight digits name the daily subfolder, and the whole value follows the XML, TOT or CON
        // prefix, so with base "out" a payment reply lands in out/<8 digits>/XML<17 digits>.xml.
        // The loop repeats only while that exact file already exists, as when two replies are
        // saved within the same millisecond.
        do {
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            sFecha = sdf.format(new Date());
            rama = dir;
            rama += "/" + sFecha.substring(0, 8);
            fdir = new File(rama);
            // mkdirs creates the base and daily folders if missing; a folder that cannot be
            // created shows up as the IOException caught below when the file is opened.
            fdir.mkdirs();
            //Nombre con fecha y milisegundos para evitar dos ficheros con el mismo nombre
            switch (cual) {
                case 0:
                    fichero = rama + "/XML" + sFecha + ".xml";
                    break;
                case 1:
                    fichero = rama + "/TOT" + sFecha + ".xml";
                    break;
                case 2:
                    fichero = rama + "/CON" + sFecha + ".xml";
                    break;
            }
            // For a cual other than 0, 1 or 2 no case matches and fichero keeps its previous
            // value.
            aux = new File(fichero);
        }
        while (aux.exists());
        try {

            // Written as UTF-8 whatever the platform default, matching the UTF-8 reader in
            // cargarXml; closing the BufferedWriter through try-with-resources flushes and closes
            // the wrapped stream too.
            Writer fstream = new OutputStreamWriter(new FileOutputStream(fichero), StandardCharsets.UTF_8);
            try (BufferedWriter datos = new BufferedWriter(fstream)) {
                datos.write(sb.toString());
            }

        } catch (IOException ex) {
            // A write failure is logged and reported as false without parsing anything, so the
            // holders keep their previous contents.
            LOG.info("Error en XML " + ex);
            return false;
        }

        // The same cual that chose the file prefix now chooses the loader, and only the payment
        // loader's result is a real verdict.
        switch (cual) {
            case 0:
                return cargarXml();
            case 1:
                return cargarTOT();
            case 2:
                return cargarCON();
        }

        // Reached only when cual is not 0, 1 or 2.
        return false;
    }

    /**
     * Leer XML desde un fichero de pago
     *
     * @param fichero fichero a leer
     * @return Verdadero si la operación leída está autorizada. Falso cualquier otro caso
     */
    public boolean leeXML(String fichero) {
        // fichero is set before the size check, so getFichero reports this path even when the
        // method returns false.
        this.fichero = fichero;

        //Comprobar que el fichero existe y tiene longitud
        File f = new File(fichero);
        // A missing or empty file gives false at once, without parsing, leaving salida exactly as
        // the previous load left it, archivo included.
        if (!f.exists() || f.length() < 1)
            return false;

        return cargarXml();
    }

    /**
     * Leer XML desde un fichero con datos totales
     *
     * @param fichero fichero a leer
     */
    public boolean leeTOT(String fichero) {
        // Same precondition as leeXML; a true result here only means the file existed, was not
        // empty and cargarTOT ran to its end.
        this.fichero = fichero;

        //Comprobar que el fichero existe y tiene longitud
        File f = new File(fichero);
        if (!f.exists() || f.length() < 1)
            return false;

        return cargarTOT();
    }

    /**
     * Leer XML desde un fichero con datos de consultas
     *
     * @param fichero fichero a leer
     */
    public boolean leeCON(String fichero) {
        // As in leeTOT, true means the file existed, was non-empty and cargarCON ran to its end.
        this.fichero = fichero;

        //Comprobar que el fichero existe y tiene longitud
        File f = new File(fichero);
        if (!f.exists() || f.length() < 1)
            return false;

        return cargarCON();
    }

    /**
     * Cargar fichero XML
     *
     * @return Verdadero si la operación está finalizada y autorizada
     */
    public boolean cargarXml() {
        // archivo is recorded before parsing, so salida names this file even when the parse fails.
        salida.setArchivo(fichero);
        salida.setEstado("");
        salida.setResultado("");
        SAXBuilder builder = new SAXBuilder();
        // These three features stop the parser from reading external entities or an external DTD
        // named in the reply while building the document.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Reader fstream = null;

        try {
            // The explicit UTF-8 reader means the bytes are decoded as UTF-8 whatever encoding the
            // XML declaration names.
            fstream = new InputStreamReader(new FileInputStream(fichero), StandardCharsets.UTF_8);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ProcesaXMLtpvpc.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            Document document = builder.build(fstream);

            Element rootNode = document.getRootElement();
            // Root children are tried in a fixed order: resultadoOperacion, then Error, then
            // comunicacionContable, then resultadoConsulta. Only the first name present is
            // processed. When several elements share that name, each is copied in turn into the
            // same salida, so the last one's values win.
            List<Element> list = rootNode.getChildren("resultadoOperacion");
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element campo = list.get(i);
                    traspasa(campo);
                }
            } else {
                list = rootNode.getChildren("Error");
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Element campo = list.get(i);
                        salida.setCodigoNodoError(campo.getChildTextTrim("codigo"));
                        salida.setDescripcionNodoError(campo.getChildTextTrim("descripcion"));
                        // The message text is looked up from the trimmed error code; the valido
                        // set here is superseded by the final check below.
                        salida.setMensajeXML(mTPV.msjXML(salida.getCodigoNodoError()));
                        salida.setValido(false);
                    }
                } else {
                    list = rootNode.getChildren("comunicacionContable");
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Element campo = list.get(i);
                            // The operation name is the value of the element's first attribute, so
                            // a comunicacionContable without attributes raises an
                            // IndexOutOfBoundsException that the catch below does not handle; the
                            // result fields then come from the nested resultadoComunicacion.
                            salida.setOperacion(campo.getAttributes().get(0).getValue());
                            Element campoM = campo.getChild("resultadoComunicacion");
                            traspasa(campoM);
                        }
                    } else {
                        list = rootNode.getChildren("resultadoConsulta");
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Element campo = list.get(i);
                                // A currency query is tagged "divisas" and copied by traspasaDCC,
                                // which sets neither estado nor resultado, so this branch ends
                                // with the method returning false.
                                salida.setOperacion("divisas");
                                traspasaDCC(campo);
                            }
                        }
                    }
                }
            }
        } catch (IOException | JDOMException io) {
            // Only I/O and XML syntax errors are caught here; number-format or missing-element
            // exceptions from traspasa or traspasaDCC pass on to the caller and skip the close and
            // the verdict below.
            LOG.error(io.getMessage());
        }

        try {
            fstream.close();
        } catch (IOException ex) {
            Logger.getLogger(ProcesaXMLtpvpc.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The verdict rests only on estado and resultado. estado must be exactly "F" after
        // trimming, and resultado must be "autorizada" in any case. Both were cleared above, so an
        // Error reply, a parse failure or a reply without them gives false.
        if (salida.getEstado() != null && salida.getResultado() != null
                && salida.getEstado().trim().equals("F") && salida.getResultado().trim().equalsIgnoreCase("autorizada")) {
            salida.setValido(true);
            return true;
        }
        salida.setValido(false);
        return false;

    }

    /**
     * Cargar fichero TOT
     *
     */
    public boolean cargarTOT() {
        // Unlike cargarXml, nothing in totales is cleared first, and the file goes to the parser
        // directly, so its encoding comes from the XML declaration.
        totales.setArchivo(fichero);
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        File xmlFile = new File(fichero);

        try {
            Document document = builder.build(xmlFile);
            Element rootNode = document.getRootElement();
            List<Element> list = rootNode.getChildren("resultadoConsultaTotales");
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element campo = list.get(i);
                    // Each resultadoConsultaTotales overwrites the same totales fields, so with
                    // several the last wins. Totales and its four sections Autorizaciones,
                    // Devoluciones, PreAutorizaciones and Confirmaciones, each with a Marcas
                    // child, must all be present, or getChild returns null and a
                    // NullPointerException escapes the catch.
                    totales.setTimestamp(campo.getChildText("timestamp"));
                    totales.setFirma(campo.getChildText("firma"));
                    campo = campo.getChild("Totales");
                    totales.setFecha(campo.getChildTextTrim("fecha"));
                    totales.setMoneda(campo.getChildTextTrim("moneda"));
                    totales.setFormatoMoneda(campo.getChildTextTrim("formato_moneda"));
                    totales.setTotalNeto(Double.valueOf(campo.getChildTextTrim("total_neto")));
                    totales.setTotalDto(Double.valueOf(campo.getChildTextTrim("total_dto")));
                    totales.setTotalNetoVM(Double.valueOf(campo.getChildTextTrim("total_neto_visa_master")));
                    totales.setTotalDtoVM(Double.valueOf(campo.getChildTextTrim("total_dto_visa_master")));
                    totales.setDesgVM(campo.getChildTextTrim("desgloseVisaMaster"));
                    totales.setDesgMarcas(campo.getChildTextTrim("desgloseMarcas"));
                    //Autorizaciones
                    Element campoA = campo.getChild("Autorizaciones");
                    // Counts use getChildText, which is not trimmed, and Integer.parseInt rejects
                    // spaces, so an autorizadas text of " 3" throws NumberFormatException. Amounts
                    // go through Double.valueOf, which ignores surrounding whitespace, so " 12.50"
                    // still parses.
                    totales.setTaAutorizadas(Integer.parseInt(campoA.getChildText("autorizadas")));
                    totales.setTaDenegadas(Integer.parseInt(campoA.getChildText("denegadas")));
                    totales.setTaImpAutorizadas(Double.valueOf(campoA.getChildText("importe_autorizadas")));
                    totales.setTaDtoAutorizadas(Double.valueOf(campoA.getChildText("dto_autorizadas")));
                    Element tMarcas = campoA.getChild("Marcas");
                    // Every child of Marcas, whatever its name, is read as one per-brand record
                    // with the same four values.
                    List<Element> listaMarcas = tMarcas.getChildren();
                    for (int x = 0; x < listaMarcas.size(); x++) {
                        DatosTPVTotalesOper oper = new DatosTPVTotalesOper();
                        Element campoMarcas = listaMarcas.get(x);
                        oper.setAutorizadas(Integer.parseInt(campoMarcas.getChildText("autorizadas")));
                        oper.setDenegadas(Integer.parseInt(campoMarcas.getChildText("denegadas")));
                        oper.setImpAutorizadas(Double.valueOf(campoMarcas.getChildText("importe_autorizadas")));
                        oper.setDtoAutorizadas(Double.valueOf(campoMarcas.getChildText("dto_autorizadas")));
                        // The key is a section letter plus the child's element name: A for
                        // Autorizaciones, D for Devoluciones, P for PreAutorizaciones and C for
                        // Confirmaciones. A child named MARCA1 under Devoluciones is therefore
                        // stored as "DMARCA1", and one brand keeps a separate entry per section.
                        totales.operaciones.put("A" + campoMarcas.getName(), oper);
                    }
                    //Devoluciones
                    campoA = campo.getChild("Devoluciones");
                    totales.setTdAutorizadas(Integer.parseInt(campoA.getChildText("autorizadas")));
                    totales.setTdDenegadas(Integer.parseInt(campoA.getChildText("denegadas")));
                    totales.setTdImpAutorizadas(Double.valueOf(campoA.getChildText("importe_autorizadas")));
                    totales.setTdDtoAutorizadas(Double.valueOf(campoA.getChildText("dto_autorizadas")));
                    tMarcas = campoA.getChild("Marcas");
                    listaMarcas = tMarcas.getChildren();
                    for (int x = 0; x < listaMarcas.size(); x++) {
                        DatosTPVTotalesOper oper = new DatosTPVTotalesOper();
                        Element campoMarcas = listaMarcas.get(x);
                        oper.setAutorizadas(Integer.parseInt(campoMarcas.getChildText("autorizadas")));
                        oper.setDenegadas(Integer.parseInt(campoMarcas.getChildText("denegadas")));
                        oper.setImpAutorizadas(Double.valueOf(campoMarcas.getChildText("importe_autorizadas")));
                        oper.setDtoAutorizadas(Double.valueOf(campoMarcas.getChildText("dto_autorizadas")));
                        totales.operaciones.put("D" + campoMarcas.getName(), oper);
                    }
                    //PreAutorizaciones
                    campoA = campo.getChild("PreAutorizaciones");
                    totales.setTpAutorizadas(Integer.parseInt(campoA.getChildText("autorizadas")));
                    totales.setTpDenegadas(Integer.parseInt(campoA.getChildText("denegadas")));
                    totales.setTpImpAutorizadas(Double.valueOf(campoA.getChildText("importe_autorizadas")));
                    totales.setTpDtoAutorizadas(Double.valueOf(campoA.getChildText("dto_autorizadas")));
                    tMarcas = campoA.getChild("Marcas");
                    listaMarcas = tMarcas.getChildren();
                    for (int x = 0; x < listaMarcas.size(); x++) {
                        DatosTPVTotalesOper oper = new DatosTPVTotalesOper();
                        Element campoMarcas = listaMarcas.get(x);
                        oper.setAutorizadas(Integer.parseInt(campoMarcas.getChildText("autorizadas")));
                        oper.setDenegadas(Integer.parseInt(campoMarcas.getChildText("denegadas")));
                        oper.setImpAutorizadas(Double.valueOf(campoMarcas.getChildText("importe_autorizadas")));
                        oper.setDtoAutorizadas(Double.valueOf(campoMarcas.getChildText("dto_autorizadas")));
                        totales.operaciones.put("P" + campoMarcas.getName(), oper);
                    }
                    //Confirmaciones
                    campoA = campo.getChild("Confirmaciones");
                    totales.setTcAutorizadas(Integer.parseInt(campoA.getChildText("autorizadas")));
                    totales.setTcDenegadas(Integer.parseInt(campoA.getChildText("denegadas")));
                    totales.setTcImpAutorizadas(Double.valueOf(campoA.getChildText("importe_autorizadas")));
                    totales.setTcDtoAutorizadas(Double.valueOf(campoA.getChildText("dto_autorizadas")));
                    tMarcas = campoA.getChild("Marcas");
                    listaMarcas = tMarcas.getChildren();
                    for (int x = 0; x < listaMarcas.size(); x++) {
                        DatosTPVTotalesOper oper = new DatosTPVTotalesOper();
                        Element campoMarcas = listaMarcas.get(x);
                        oper.setAutorizadas(Integer.parseInt(campoMarcas.getChildText("autorizadas")));
                        oper.setDenegadas(Integer.parseInt(campoMarcas.getChildText("denegadas")));
                        oper.setImpAutorizadas(Double.valueOf(campoMarcas.getChildText("importe_autorizadas")));
                        oper.setDtoAutorizadas(Double.valueOf(campoMarcas.getChildText("dto_autorizadas")));
                        totales.operaciones.put("C" + campoMarcas.getName(), oper);
                    }
                }
            } else {
                list = rootNode.getChildren("Error");
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Element campo = list.get(i);
                        // Here the message lookup runs even when codigo is missing or blank,
                        // unlike cargarCON.
                        totales.setCodigoNodoError(campo.getChildTextTrim("codigo"));
                        totales.setDescripcionNodoError(campo.getChildTextTrim("descripcion"));
                        totales.setMensajeXML(mTPV.msjXML(totales.getCodigoNodoError()));
                        totales.setValido(false);
                    }
                }
            }
        } catch (IOException | JDOMException io) {
            LOG.error(io.getMessage());
        }
        // Returns true for an Error reply or an XML parse failure alike, so callers must read
        // totales to learn the outcome.
        return true;
    }

    /**
     * Cargar XML de consultas
     *
     */
    public boolean cargarCON() {
        // As in cargarTOT, nothing in consultas is cleared first and the parser reads the file
        // directly.
        consultas.setArchivo(fichero);
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        File xmlFile = new File(fichero);

        try {
            Document document = builder.build(xmlFile);
            Element rootNode = document.getRootElement();
            List<Element> list = rootNode.getChildren("resultadoConsulta");
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element campo = list.get(i);
                    // numoperaciones, numpagina and totalpaginas must be present and hold integers
                    // without surrounding spaces, or a NumberFormatException escapes the catch
                    // below.
                    consultas.setNumOperaciones(Integer.parseInt(campo.getChildText("numoperaciones")));
                    consultas.setNumPagina(Integer.parseInt(campo.getChildText("numpagina")));
                    consultas.setTotPaginas(Integer.parseInt(campo.getChildText("totalpaginas")));
                    consultas.setComercio(campo.getChildText("comercio"));
                    consultas.setTimestamp(campo.getChildText("timestamp"));
                    consultas.setFirma(campo.getChildText("firma"));
                    List<Element> listaOperaciones = campo.getChildren("operacion");
                    // Each operacion child becomes one record added to whatever getOperaciones
                    // already holds; this method does not clear it.
                    for (int x = 0; x < listaOperaciones.size(); x++) {
                        Element operacion = listaOperaciones.get(x);
                        DatosTPVConsultasOper oper = new DatosTPVConsultasOper();
                        oper.setTipoOper(operacion.getChildText("tipoOper"));
                        oper.setTarjeta(operacion.getChildText("tarjeta"));
                        oper.setCaducidad(operacion.getChildText("caducidad"));
                        oper.setImporte(Double.valueOf(operacion.getChildText("importe")));
                        // moneda and terminal are kept as ints, so a moneda text of "050" is
                        // stored as 50 and loses its leading zero; importe uses Double.valueOf,
                        // which tolerates surrounding spaces.
                        oper.setMoneda(Integer.parseInt(operacion.getChildText("moneda")));
                        oper.setTerminal(Integer.parseInt(operacion.getChildText("terminal")));
                        oper.setPedido(operacion.getChildText("pedido"));
                        oper.setIdentificadorRTS(operacion.getChildText("identificadorRTS"));
                        oper.setFechaOperacion(operacion.getChildText("fechaOperacion"));
                        oper.setFactura(operacion.getChildText("factura"));
                        oper.setEstado(operacion.getChildText("estado"));
                        oper.setResultado(operacion.getChildText("resultado"));
                        oper.setCodigoRespuesta(operacion.getChildText("codigoRespuesta"));
                        oper.setMarca(operacion.getChildText("marcaTarjeta"));
                        oper.setIdentificadorRTSBase(operacion.getChildText("identificadorRTSBase"));
                        oper.setTipoTasaAplicada(operacion.getChildText("tipoTasaAplicada"));
                        oper.setNumAutorizacion(operacion.getChildText("numAutorizacion"));
                        consultas.getOperaciones().add(oper);
                    }
                }
            } else {
                list = rootNode.getChildren("Error");
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Element campo = list.get(i);
                        consultas.setCodigoNodoError(campo.getChildTextTrim("codigo"));
                        consultas.setDescripcionNodoError(campo.getChildTextTrim("descripcion"));
                        // The message lookup runs only for a non-blank code, so an Error with an
                        // empty codigo leaves mensajeXML as it was.
                        if (consultas.getCodigoNodoError() != null && !consultas.getCodigoNodoError().trim().isEmpty()) {
                            consultas.setMensajeXML(mTPV.msjXML(consultas.getCodigoNodoError()));
                        }
                        consultas.setValido(false);
                    }
                }
            }
        } catch (IOException | JDOMException io) {
            LOG.error(io.getMessage());
        }
        // As in cargarTOT, true is returned whatever the reply contained.
        return true;
    }

    /**
     * Traspasar información de un elemento
     *
     * @param campo elemento con el resultado de la operación
     */
    public void traspasa(Element campo) {

        // Copies one result element into salida field by field for the resultadoOperacion and
        // comunicacionContable branches. importe and terminal must be present and numeric: a
        // missing one hands null to parseDouble or parseInt, and the exception leaves cargarXml.
        // Every other field read here is overwritten, with null when its tag is absent.
        salida.setTipoPago(campo.getChildTextTrim("tipoPago"));
        salida.setImporte(Double.parseDouble(campo.getChildTextTrim("importe")));
        salida.setMoneda(campo.getChildTextTrim("moneda"));
        salida.setTarjetaClienteRecibo(campo.getChildTextTrim("tarjetaClienteRecibo"));
        salida.setTarjetaComercioRecibo(campo.getChildTextTrim("tarjetaComercioRecibo"));
        salida.setMarcaTarjeta(campo.getChildTextTrim("marcaTarjeta"));
        salida.setCaducidad(campo.getChildTextTrim("caducidad"));
        salida.setComercio(campo.getChildTextTrim("comercio"));
        salida.setTerminal(Integer.parseInt(campo.getChildTextTrim("terminal")));
        salida.setPedido(campo.getChildTextTrim("pedido"));
        salida.setTipoTadaAplicada(campo.getChildTextTrim("tipoTasaAplicada"));
        salida.setIdentificadorRTS(campo.getChildTextTrim("identificadorRTS"));
        salida.setIdentificadorRTSBase(campo.getChildTextTrim("identificadorRTSBase"));
        salida.setFactura(campo.getChildTextTrim("factura"));
        // SimpleDateFormat parses leniently by default, so an out-of-range month or day rolls over
        // into the next unit instead of being rejected.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            salida.setFechaOperacion(sdf.parse(campo.getChildTextTrim("fechaOperacion")));
        } catch (ParseException ex) {
            // An unparseable date is logged, and fechaOperacion keeps whatever it held before
            // while the remaining fields are still copied.
            Logger.getLogger(ProcesaXMLtpvpc.class.getName()).log(Level.SEVERE, null, ex);
        }

        salida.setTitularTarjeta(campo.getChildTextTrim("titularTarjeta"));
        salida.setEstado(campo.getChildTextTrim("estado"));
        salida.setResultado(campo.getChildTextTrim("resultado"));
        salida.setCodigoRespuesta(campo.getChildTextTrim("codigoRespuesta"));
        salida.setFirma(campo.getChildTextTrim("firma"));

        // textoEstado is refreshed only when estado is present; otherwise it keeps the text from
        // an earlier reply.
        if (salida.getEstado() != null) {
            salida.setTextoEstado(mTPV.traeTextoEstado(salida.getEstado()));
        }

        try {
            if (salida.getCodigoRespuesta() != null) {
                // The response code is read as an int, so "0190" and "190" look up the same text;
                // a non-numeric code is swallowed and textoRespuesta keeps its previous value.
                salida.setTextoRespuesta(mTPV.traeTextoCR(Integer.parseInt(salida.getCodigoRespuesta())));
            }
        } catch (Exception e) {
        }

        //Datos EMV
        salida.setOpercionemv(Boolean.parseBoolean(campo.getChildText("operacionemv")));
        // Boolean.parseBoolean gives true only for "true" in any letter case, so an absent value
        // or "1" reads as false; these EMV fields, unlike most above, are taken untrimmed.
        salida.setResverificacion(campo.getChildText("resverificacion"));
        salida.setConttrans(campo.getChildText("conttrans"));
        salida.setSectarjeta(campo.getChildText("sectarjeta"));
        salida.setIdapp(campo.getChildText("idapp"));
        salida.setEtiquetaApp(campo.getChildText("etiquetaApp"));
        salida.setOperContactLess(campo.getChildText("operContactLess"));
        salida.setAutenticadoPorPin(Boolean.parseBoolean(campo.getChildText("autenticadoPorPin")));
        salida.setCodrespauto(campo.getChildText("codrespauto"));

        salida.setPedidoBase(campo.getChildText("pedidoBase"));
        salida.setVal5F20(campo.getChildText("Val5F20"));
        salida.setVal5F25(campo.getChildText("Val5F25"));
        salida.setVal5F2A(campo.getChildText("Val5F2A"));
        salida.setVal82(campo.getChildText("Val82"));
        salida.setVal9A(campo.getChildText("Val9A"));
        salida.setVal9C(campo.getChildText("Val9C"));
        salida.setVal9F10(campo.getChildText("Val9F10"));

        salida.setVal9F1A(campo.getChildText("Val9F1A"));
        salida.setVal9F17(campo.getChildText("Val9F17"));
        salida.setVal9F26(campo.getChildText("Val9F26"));
        salida.setVal9F27(campo.getChildText("Val9F27"));
        salida.setVal9F33(campo.getChildText("Val9F33"));
        salida.setVal9F40(campo.getChildText("Val9F40"));

        salida.setVal9F34(campo.getChildText("Val9F34"));
        salida.setVal9F37(campo.getChildText("Val9F37"));
        salida.setReciboOpcional(Boolean.parseBoolean(campo.getChildText("reciboOpcional")));
        // Same parseBoolean rule for the two receipt flags; the tag ReciboSoloCliente starts with
        // a capital R and must match exactly.
        salida.setReciboSoloCliente(Boolean.parseBoolean(campo.getChildText("ReciboSoloCliente")));
        
        
        // The currency fields stay as trimmed text, not numbers, so a missing or odd value here
        // cannot raise a parse error.
        salida.setCodigoDivisa(campo.getChildTextTrim("codigoDivisa"));
        salida.setImporteDivisa(campo.getChildTextTrim("importeDivisa"));
        salida.setTasaCambio(campo.getChildTextTrim("tasaCambio"));
        salida.setTasaDivisaSinComision(campo.getChildTextTrim("tasaDivisaSinComision"));
        
        salida.setPorcentajeComision(campo.getChildTextTrim("porcentajeComision"));
        
        // literal is rebuilt from empty on every call, but literalAPP and the datosDCC lines
        // change only when a Literales element is present, and with several the last one wins.
        List<Element> liter = campo.getChildren("Literales");
        salida.setLiteral("");
        for (Element subcampo : liter) {
            //Listado de literales
            List<Element> auxLiter = subcampo.getChildren("literal");
            for (Element subcampo2 : auxLiter) {
                if (subcampo2.getText() != null && !subcampo2.getText().trim().isEmpty()) {
                    // Each non-blank literal is appended as a space, its text and a full stop,
                    // then the whole is trimmed, so literals "Gracias" and "Copia" give "Gracias."
                    // and then "Gracias. Copia."; literals from several Literales elements
                    // accumulate in the same string.
                    salida.setLiteral((salida.getLiteral() + " " + subcampo2.getText() + ".").trim());
                }
            }
            salida.setLiteralAPP(subcampo.getChildText("literalAPP"));
            Element hayDcc = subcampo.getChild("datosDCC");

            // The eight DCC receipt lines are copied only when datosDCC exists; otherwise they
            // keep their earlier values.
            if (hayDcc != null) {
                salida.setLinlitTrans(hayDcc.getChildText("linLitTrans"));
                salida.setLinlitDivisa(hayDcc.getChildText("linLitDivisa"));
                salida.setLinMarca(hayDcc.getChildText("linMarca"));
                salida.setLinMarkUp(hayDcc.getChildText("linMarkUp"));
                salida.setLinLitComision(hayDcc.getChildText("linLitComision"));
                salida.setLinLitEntidad(hayDcc.getChildText("linLitEntidad"));
                salida.setLinCambio(hayDcc.getChildText("linCambio"));
                salida.setLinLitInf(hayDcc.getChildText("linLitInfCambio"));
            }
        }

    }

    /**
     * Traspasar información de un elemento (Divisas)
     *
     * @param campo elemento con el resultado de la consulta de divisas
     */
    public void traspasaDCC(Element campo) {

        // Fills salida from a currency query. divisas and InfoAuxiliar must both be present, and
        // importeOriginal and terminal must be numeric, or the exception leaves cargarXml. The
        // other amounts and rates stay as text, and estado and resultado are not touched.
        salida.setFirma(campo.getChildTextTrim("firma"));

        //DESGLOSE DE DIVISAS
        Element campoD = campo.getChild("divisas");
        Element campoA = campo.getChild("InfoAuxiliar");

        salida.setImporte(Double.parseDouble(campoD.getChildTextTrim("importeOriginal")));
        salida.setMoneda(campoD.getChildTextTrim("monedaOriginal"));
        salida.setCodigoDivisa(campoD.getChildTextTrim("codigoDivisa"));
        salida.setImporteDivisa(campoD.getChildTextTrim("importeDivisa"));
        salida.setNombreDivisa(campoD.getChildTextTrim("nombreDivisa"));
        salida.setSimboloDivisa(campoD.getChildTextTrim("simboloDivisa"));
        salida.setFormatoDivisa(campoD.getChildTextTrim("formatoDivisa"));
        salida.setPorcentajeComision(campoD.getChildTextTrim("porcentajeComision"));
        salida.setTasaDivisaConComision(campoD.getChildTextTrim("tasaDivisaConComision"));
        salida.setTasaDivisaSinComision(campoD.getChildTextTrim("tasaDivisaSinComision"));

        salida.setComercio(campoD.getChildTextTrim("comercio"));
        salida.setTerminal(Integer.parseInt(campoD.getChildTextTrim("terminal")));
        salida.setCsb(campoD.getChildTextTrim("csb"));
        salida.setNombreEntTermAct(campoD.getChildTextTrim("nombreEntTermAct"));

        //INFORMACION AUXILIAR
        salida.setAuxPaisTarjeta(campoA.getChildTextTrim("aux.PaisTarjeta"));
        // These tag names contain a dot, as in aux.PaisTarjeta above, and must match the reply
        // exactly; an absent one stores null.
        salida.setAuxMarcaTarjeta(campoA.getChildTextTrim("aux.MarcaTarjeta"));
        salida.setAuxTipoTarjeta(campoA.getChildTextTrim("aux.TipoTarjeta"));
        salida.setAuxNumeroTarjeta(campoA.getChildTextTrim("aux.NumeroTarjeta"));
        salida.setAuxNombreMarcaTarjeta(campoA.getChildTextTrim("aux.NombreMarcaTarjeta"));

    }

    /**
     * Devuelve una cadena con 0s a la izquierda
     *
     * @param dato Valor a convertir
     * @param n    Número de caracteres de la respuesta
     */
    public String pasaRightN(int dato, int n) {
        // Right-aligns the number in a field of n characters, then turns the padding spaces into
        // zeros: 42 with n 5 becomes "   42" and then "00042". A longer number is cut to its first
        // n characters, so 123456 with n 4 gives "1234". A negative number keeps its sign after
        // the zeros, so -5 with n 4 gives "00-5".
        String s = String.valueOf(dato);
        return String.format("%1$" + n + "s", s).substring(0, n).replace(" ", "0");
    }

    /**
     * Fichero Leído / Escrito
     *
     * @return the fichero
     */
    public String getFichero() {
        // Path passed to the last respPinPadXML, lee method or setFichero call, whether or not
        // that file loaded.
        return fichero;
    }

    /**
     * @param fichero the fichero to set
     */
    public void setFichero(String fichero) {
        // Lets a caller point the cargar methods at a file without the existence and size check of
        // the lee methods.
        this.fichero = fichero;
    }

    /**
     * @return the salida
     */
    public DatosTPVSalida getSalida() {
        // Returns the live holder, not a copy, so its values change on the next payment load.
        return salida;
    }

    /**
     * @param salida the salida to set
     */
    public void setSalida(DatosTPVSalida salida) {
        // Later loads write into the object passed here, so a caller keeping that reference sees
        // each load's values.
        this.salida = salida;
    }

    /**
     * @return the totales
     */
    public DatosTPVTotales getTotales() {
        // Returns the live totals holder, which the next cargarTOT writes into.
        return totales;
    }

    /**
     * @param totales the totales to set
     */
    public void setTotales(DatosTPVTotales totales) {
        // Later cargarTOT calls fill the object passed here.
        this.totales = totales;
    }

    /**
     * @return the consultas
     */
    public DatosTPVConsultas getConsultas() {
        // Returns the live queries holder, which the next cargarCON writes into.
        return consultas;
    }

    /**
     * @param consultas the consultas to set
     */
    public void setConsultas(DatosTPVConsultas consultas) {
        // Later cargarCON calls fill the object passed here and add to its operations.
        this.consultas = consultas;
    }

}
