/*
 * Stand-in for the vendor's pinpad library and the pinpad behind it: no registry serves the library
 * and no pinpad is attached here. It answers the calls of selvivik.GestionTPV from their inputs, the
 * card held to the pinpad (environment PINPAD_TARJETA, NUMBER/YYMM) and a journal of operations
 * (environment PINPAD_DIARIO, by default pinpad-diario.txt), one tab-separated line each.
 */
package es.sermepa.implantado;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class SerClsSelvivikLatente {

    /* columnas del diario */
    private static final int FECHA = 0, HORA = 1, TERMINAL = 2, TIPO = 3, TARJETA = 4, CADUCIDAD = 5, IMPORTE = 6,
            RESULTADO = 7, CODIGO = 8, PEDIDO = 9, RTS = 10, RTS_BASE = 11, FACTURA = 12, AUTORIZACION = 13;
    private static final int COLUMNAS = 14;

    /* prefijo de la tarjeta, código y nombre de la marca; la última fila vale para cualquier otra */
    private static final String[][] MARCAS = {{"4", "1", "VISA"}, {"5", "2", "MASTERCARD"}, {"36", "6", "DINERS"},
            {"38", "6", "DINERS"}, {"34", "8", "AMEX"}, {"37", "8", "AMEX"}, {"35", "9", "JCB"}, {"62", "22", "CUP"},
            {"", "99", "OTRAS"}};

    /* divisa y su cambio por euro, sin comisión */
    private static final String[][] CAMBIOS = {{"826", "0.85"}, {"840", "1.05"}, {"392", "160.00"}};
    private static final BigDecimal COMISION = new BigDecimal("3.00");

    /* secciones de los totales y los tipos de operación que suman en cada una */
    private static final String[][] SECCIONES = {{"Autorizaciones", "PAGO", "PAGO_TJT_ARCHIVO"},
            {"Devoluciones", "DEVOLUCION"}, {"PreAutorizaciones", "PREAUTORIZACION"}, {"Confirmaciones", "CONFIRMACION"}};

    private static String comercio;
    private static String terminal;
    private static String[] ultimaAutorizada;

    public static int fnDllIniSelvivikLatente(String comercio, String terminal, String clave, String confPuerto,
            String version) {
        if (vacio(comercio)) return -3;
        if (vacio(terminal)) return -4;
        if (vacio(clave)) return -5;
        if (vacio(version)) return -11;
        String puerto = String.valueOf(confPuerto).split(":", 2)[0];
        if (!Files.exists(Paths.get(puerto))) return -20;
        SerClsSelvivikLatente.comercio = comercio.trim();
        SerClsSelvivikLatente.terminal = terminal.trim();
        return 0;
    }

    public static int fnDllParaSelvivikLatente() {
        comercio = null;
        terminal = null;
        ultimaAutorizada = null;
        return 0;
    }

    public static int fnDllOperPinPad(String importe, String factura, String texto, StringBuffer sb, int longitud) {
        return fnDllOperPinPadDCC(importe, factura, texto, null, sb, longitud);
    }

    public static int fnDllOperPinPadDCC(String importe, String factura, String texto, String divisa, StringBuffer sb,
            int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        String[] tarjeta = tarjetaPinPad();
        if (tarjeta == null) return 2;
        return pago(texto, tarjeta[0], tarjeta[1], importe, factura, divisa, sb, longitud);
    }

    public static int fnDllOperManualExt(String tarjeta, String caducidad, String cvc, String importe, String factura,
            String texto, StringBuffer sb, int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        String[] error = revisaTarjeta(tarjeta, caducidad);
        if (error == null && !String.valueOf(cvc).matches("\\d{3,4}")) {
            error = new String[] {"TPV0072", "No se ha recibido el CVC2 de la tarjeta"};
        }
        if (error != null) return error(error[0], error[1], sb, longitud);
        return pago(texto, tarjeta, caducidad, importe, factura, null, sb, longitud);
    }

    public static int fnDllOperManualDCC(String divisa, StringBuffer sb, int longitud) {
        if (comercio == null) return 1;
        if (ultimaAutorizada == null) return sinOriginal(sb, longitud);
        String dcc = dcc(ultimaAutorizada[IMPORTE], divisa);
        if (dcc == null) return error("TPV0107", "Divisa no configurada", sb, longitud);
        return registra(null, "<resultadoOperacion>" + campos(ultimaAutorizada) + dcc + "</resultadoOperacion>", sb,
                longitud);
    }

    public static int fnDllOperPagoTjtArchivo(String pedido, String identificadorRTS, String factura, StringBuffer sb,
            int longitud) {
        if (comercio == null) return 1;
        String[] original = original(diario(), terminal, pedido, identificadorRTS);
        if (original == null || !"PAGO_TJT_ARCHIVO".equals(original[TIPO])) return sinOriginal(sb, longitud);
        return pago("PAGO", original[TARJETA], original[CADUCIDAD], original[IMPORTE], factura, null, sb, longitud);
    }

    public static int fnDllOperComContable(String pedido, String identificadorRTS, String importe, String factura,
            String texto, StringBuffer sb, int longitud) {
        return contable(terminal, pedido, identificadorRTS, importe, factura, texto, sb, longitud);
    }

    public static int fnDllOperComContableTerminal(String otroTerminal, String pedido, String identificadorRTS,
            String importe, String factura, String texto, StringBuffer sb, int longitud) {
        return contable(otroTerminal, pedido, identificadorRTS, importe, factura, texto, sb, longitud);
    }

    public static int fnDllComContableTrj(String importe, String factura, String pedido, String identificadorRTS,
            StringBuffer sb, int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        if (tarjetaPinPad() == null) return 2;
        return contable(terminal, pedido, identificadorRTS, importe, factura, "DEVOLUCION", sb, longitud);
    }

    public static int fnDllDevSinOrigTrj(String importe, String factura, StringBuffer sb, int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        String[] tarjeta = tarjetaPinPad();
        if (tarjeta == null) return 2;
        return comunica(linea(terminal, "DEVOLUCION", tarjeta[0], tarjeta[1], importe, factura, null, true), sb,
                longitud);
    }

    public static int fnDllOperDevSinOrig(String tarjeta, String caducidad, String importe, String factura,
            StringBuffer sb, int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        String[] error = revisaTarjeta(tarjeta, caducidad);
        if (error != null) return error(error[0], error[1], sb, longitud);
        return comunica(linea(terminal, "DEVOLUCION", tarjeta, caducidad, importe, factura, null, true), sb,
                longitud);
    }

    public static int fnDllOperTotales(String fecha, String desgTipo, String desgMarca, StringBuffer sb, int longitud) {
        if (comercio == null) return 1;
        if (!String.valueOf(fecha).matches("\\d{8}")) return errorFecha(sb, longitud);
        List<String[]> delDia = new ArrayList<String[]>();
        for (String[] linea : diario()) {
            if (linea[TERMINAL].equals(terminal) && linea[FECHA].equals(fecha)) delDia.add(linea);
        }
        BigDecimal neto = BigDecimal.ZERO;
        BigDecimal netoVisaMaster = BigDecimal.ZERO;
        StringBuilder secciones = new StringBuilder();
        for (String[] seccion : SECCIONES) {
            List<String[]> suyas = new ArrayList<String[]>();
            List<String[]> visaMaster = new ArrayList<String[]>();
            Map<String, List<String[]>> porMarca = new TreeMap<String, List<String[]>>();
            for (String[] linea : delDia) {
                if (!Arrays.asList(seccion).subList(1, seccion.length).contains(linea[TIPO])) continue;
                suyas.add(linea);
                String nombre = marca(linea[TARJETA])[2];
                if (nombre.equals("VISA") || nombre.equals("MASTERCARD")) visaMaster.add(linea);
                if (!porMarca.containsKey(nombre)) porMarca.put(nombre, new ArrayList<String[]>());
                porMarca.get(nombre).add(linea);
            }
            secciones.append("<").append(seccion[0]).append(">").append(totales(suyas)).append("<Marcas>");
            if ("S".equals(desgMarca)) {
                for (Map.Entry<String, List<String[]>> marca : porMarca.entrySet()) {
                    secciones.append(elemento(marca.getKey(), totales(marca.getValue())));
                }
            }
            secciones.append("</Marcas></").append(seccion[0]).append(">");
            int signo = seccion[0].equals("Devoluciones") ? -1 : seccion[0].equals("PreAutorizaciones") ? 0 : 1;
            neto = neto.add(importeAutorizado(suyas).multiply(BigDecimal.valueOf(signo)));
            netoVisaMaster = netoVisaMaster.add(importeAutorizado(visaMaster).multiply(BigDecimal.valueOf(signo)));
        }
        if (!"S".equals(desgTipo)) netoVisaMaster = BigDecimal.ZERO;
        return registra(null, "<resultadoConsultaTotales>" + elemento("timestamp", ahora()) + elemento("firma", "")
                + "<Totales>" + elemento("fecha", fecha) + elemento("moneda", "978") + elemento("formato_moneda", "2")
                + elemento("total_neto", neto.setScale(2).toPlainString()) + elemento("total_dto", "0.00")
                + elemento("total_neto_visa_master", netoVisaMaster.setScale(2).toPlainString())
                + elemento("total_dto_visa_master", "0.00") + elemento("desgloseVisaMaster", desgTipo)
                + elemento("desgloseMarcas", desgMarca) + secciones + "</Totales></resultadoConsultaTotales>", sb,
                longitud);
    }

    public static int fnDllOperConsulta(String pedido, String identificadorRTS, String factura, String fechaI,
            String fechaF, String tipo, String resultado, String numPagina, StringBuffer sb, int longitud) {
        if (comercio == null) return 1;
        if (!String.valueOf(fechaI).matches("\\d{8}") || !String.valueOf(fechaF).matches("\\d{8}")) {
            return errorFecha(sb, longitud);
        }
        long dias;
        try {
            dias = ChronoUnit.DAYS.between(LocalDate.parse(fechaI, DateTimeFormatter.BASIC_ISO_DATE),
                    LocalDate.parse(fechaF, DateTimeFormatter.BASIC_ISO_DATE));
        } catch (DateTimeParseException e) {
            return errorFecha(sb, longitud);
        }
        if (dias < 0) return errorFecha(sb, longitud);
        if (dias > 30) return error("TPV0930", "Diferencia entre fechas superior a 30 días", sb, longitud);
        List<String[]> halladas = new ArrayList<String[]>();
        for (String[] linea : diario()) {
            if (linea[TERMINAL].equals(terminal) && linea[FECHA].compareTo(fechaI) >= 0
                    && linea[FECHA].compareTo(fechaF) <= 0 && coincide(pedido, linea[PEDIDO])
                    && coincide(identificadorRTS, linea[RTS]) && coincide(factura, linea[FACTURA])
                    && coincide(tipo, linea[TIPO])
                    && (vacio(resultado) || resultado.trim().equalsIgnoreCase(linea[RESULTADO]))) {
                halladas.add(linea);
            }
        }
        int pagina = String.valueOf(numPagina).trim().matches("\\d+") ? Integer.parseInt(numPagina.trim()) : 0;
        StringBuilder operaciones = new StringBuilder();
        for (int i = pagina * 10; i < halladas.size() && i < pagina * 10 + 10; i++) {
            String[] linea = halladas.get(i);
            operaciones.append("<operacion>").append(elemento("tipoOper", linea[TIPO]))
                    .append(elemento("tarjeta", enmascara(linea[TARJETA])))
                    .append(elemento("caducidad", linea[CADUCIDAD])).append(elemento("importe", linea[IMPORTE]))
                    .append(elemento("moneda", "978")).append(elemento("terminal", linea[TERMINAL]))
                    .append(elemento("pedido", linea[PEDIDO])).append(elemento("identificadorRTS", linea[RTS]))
                    .append(elemento("fechaOperacion", fechaOperacion(linea)))
                    .append(elemento("factura", linea[FACTURA])).append(elemento("estado", "F"))
                    .append(elemento("resultado", linea[RESULTADO]))
                    .append(elemento("codigoRespuesta", linea[CODIGO]))
                    .append(elemento("marcaTarjeta", marca(linea[TARJETA])[1]))
                    .append(elemento("identificadorRTSBase", linea[RTS_BASE]))
                    .append(elemento("tipoTasaAplicada", "")).append(elemento("numAutorizacion", linea[AUTORIZACION]))
                    .append("</operacion>");
        }
        return registra(null, "<resultadoConsulta>" + elemento("numoperaciones", String.valueOf(halladas.size()))
                + elemento("numpagina", String.valueOf(pagina))
                + elemento("totalpaginas", String.valueOf((halladas.size() + 9) / 10)) + elemento("comercio", comercio)
                + elemento("timestamp", ahora()) + elemento("firma", "") + operaciones + "</resultadoConsulta>", sb,
                longitud);
    }

    /* 1 sin sesión, 4 si el importe no es un número mayor que 0 */
    private static int revisa(String importe) {
        if (comercio == null) return 1;
        try {
            return new BigDecimal(importe.trim()).signum() > 0 ? 0 : 4;
        } catch (NumberFormatException | NullPointerException e) {
            return 4;
        }
    }

    /* número y caducidad de la tarjeta del pinpad; null si no se ha presentado ninguna */
    private static String[] tarjetaPinPad() {
        String tarjeta = System.getenv("PINPAD_TARJETA");
        if (vacio(tarjeta)) return null;
        String[] partes = tarjeta.trim().split("/", 2);
        return new String[] {partes[0], partes.length > 1 ? partes[1] : ""};
    }

    /* código y descripción del error de una tarjeta tecleada, o null si es correcta */
    private static String[] revisaTarjeta(String tarjeta, String caducidad) {
        if (!String.valueOf(tarjeta).matches("\\d{12,19}")) {
            return new String[] {"TPV0025", "Formato de tarjeta no válido"};
        }
        if (!String.valueOf(caducidad).matches("\\d{4}")) {
            return new String[] {"TPV0027", "Formato de caducidad no válido"};
        }
        return null;
    }

    /* un pago, autorizado salvo con la tarjeta caducada */
    private static int pago(String texto, String tarjeta, String caducidad, String importe, String factura,
            String divisa, StringBuffer sb, int longitud) {
        String dcc = "";
        if (divisa != null) {
            dcc = dcc(importe, divisa);
            if (dcc == null) return error("TPV0107", "Divisa no configurada", sb, longitud);
        }
        boolean caducada = caducidad.compareTo(new SimpleDateFormat("yyMM").format(new Date())) < 0;
        String[] linea = linea(terminal, texto, tarjeta, caducidad, importe, factura, null, !caducada);
        return registra(linea, "<resultadoOperacion>" + campos(linea) + dcc + "</resultadoOperacion>", sb, longitud);
    }

    /* confirmación o devolución de la operación original, en el terminal dado */
    private static int contable(String terminal, String pedido, String identificadorRTS, String importe,
            String factura, String texto, StringBuffer sb, int longitud) {
        int r = revisa(importe);
        if (r != 0) return r;
        List<String[]> diario = diario();
        String[] original = original(diario, terminal, pedido, identificadorRTS);
        if (original == null) return sinOriginal(sb, longitud);
        if ("CONFIRMACION".equals(texto) && !"PREAUTORIZACION".equals(original[TIPO])) {
            return error("TPV0100", "No se puede confirmar la operación original", sb, longitud);
        }
        if ("DEVOLUCION".equals(texto)) {
            BigDecimal devuelto = new BigDecimal(importe.trim());
            for (String[] linea : diario) {
                if ("DEVOLUCION".equals(linea[TIPO]) && autorizada(linea) && original[RTS].equals(linea[RTS_BASE])
                        && original[TERMINAL].equals(linea[TERMINAL])) {
                    devuelto = devuelto.add(new BigDecimal(linea[IMPORTE]));
                }
            }
            if (devuelto.compareTo(new BigDecimal(original[IMPORTE])) > 0) {
                return error("TPV0009", "La devolución supera el importe original", sb, longitud);
            }
        }
        return comunica(linea(terminal, texto, original[TARJETA], original[CADUCIDAD], importe, factura, original,
                true), sb, longitud);
    }

    /* la operación autorizada del terminal con ese RTS, y ese pedido si no está en blanco */
    private static String[] original(List<String[]> diario, String terminal, String pedido, String identificadorRTS) {
        for (String[] linea : diario) {
            if (linea[TERMINAL].equals(terminal) && linea[RTS].equals(identificadorRTS) && autorizada(linea)
                    && (vacio(pedido) || linea[PEDIDO].equals(pedido.trim()))) {
                return linea;
            }
        }
        return null;
    }

    private static int sinOriginal(StringBuffer sb, int longitud) {
        return error("TPV0091", "La operación especificada no existe", sb, longitud);
    }

    private static int comunica(String[] linea, StringBuffer sb, int longitud) {
        return registra(linea, "<comunicacionContable tipo=\"" + linea[TIPO] + "\"><resultadoComunicacion>"
                + campos(linea) + "</resultadoComunicacion></comunicacionContable>", sb, longitud);
    }

    /* autorizadas, denegadas e importes de unas líneas, como los lee cargarTOT */
    private static String totales(List<String[]> lineas) {
        int autorizadas = 0;
        for (String[] linea : lineas) {
            if (autorizada(linea)) autorizadas++;
        }
        return elemento("autorizadas", String.valueOf(autorizadas))
                + elemento("denegadas", String.valueOf(lineas.size() - autorizadas))
                + elemento("importe_autorizadas", importeAutorizado(lineas).toPlainString())
                + elemento("dto_autorizadas", "0.00");
    }

    private static BigDecimal importeAutorizado(List<String[]> lineas) {
        BigDecimal importe = new BigDecimal("0.00");
        for (String[] linea : lineas) {
            if (autorizada(linea)) importe = importe.add(new BigDecimal(linea[IMPORTE]));
        }
        return importe;
    }

    private static int errorFecha(StringBuffer sb, int longitud) {
        return error("TPV0096", "El formato de la fecha no es correcto", sb, longitud);
    }

    private static boolean coincide(String filtro, String valor) {
        return vacio(filtro) || filtro.trim().equals(valor);
    }

    private static String ahora() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* los campos DCC del importe en la divisa, o null si la divisa no tiene cambio */
    private static String dcc(String importe, String divisa) {
        for (String[] cambio : CAMBIOS) {
            if (cambio[0].equals(divisa)) {
                BigDecimal tasa = new BigDecimal(cambio[1]);
                BigDecimal tasaCambio = tasa.multiply(BigDecimal.ONE.add(COMISION.movePointLeft(2)))
                        .setScale(4, RoundingMode.HALF_UP);
                return elemento("codigoDivisa", divisa)
                        + elemento("importeDivisa", tasaCambio.multiply(new BigDecimal(importe))
                                .setScale(2, RoundingMode.HALF_UP).toPlainString())
                        + elemento("tasaCambio", tasaCambio.toPlainString())
                        + elemento("tasaDivisaSinComision", tasa.setScale(4).toPlainString())
                        + elemento("porcentajeComision", COMISION.toPlainString());
            }
        }
        return null;
    }

    /* una línea nueva del diario; con original, conserva su tarjeta y pedido y lo toma como base */
    private static String[] linea(String terminal, String tipo, String tarjeta, String caducidad, String importe,
            String factura, String[] original, boolean autorizada) {
        Date ahora = new Date();
        String numero = String.valueOf(diario().size() + 1);
        String[] linea = new String[COLUMNAS];
        linea[FECHA] = new SimpleDateFormat("yyyyMMdd").format(ahora);
        linea[HORA] = new SimpleDateFormat("HHmmss").format(ahora);
        linea[TERMINAL] = terminal;
        linea[TIPO] = tipo;
        linea[TARJETA] = tarjeta;
        linea[CADUCIDAD] = caducidad;
        linea[IMPORTE] = new BigDecimal(importe.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        linea[RESULTADO] = autorizada ? "Autorizada" : "Denegada";
        linea[CODIGO] = autorizada ? "000" : "101";
        linea[PEDIDO] = original == null ? numero : original[PEDIDO];
        linea[RTS] = linea[FECHA] + linea[HORA] + numero;
        linea[RTS_BASE] = original == null ? "" : original[RTS];
        linea[FACTURA] = String.valueOf(factura);
        linea[AUTORIZACION] = autorizada ? String.format("%06d", new Random().nextInt(1000000)) : "";
        return linea;
    }

    /* los hijos de la respuesta de una operación del diario */
    private static String campos(String[] linea) {
        String tarjeta = enmascara(linea[TARJETA]);
        return elemento("tipoPago", linea[TIPO]) + elemento("importe", linea[IMPORTE]) + elemento("moneda", "978")
                + elemento("tarjetaClienteRecibo", tarjeta) + elemento("tarjetaComercioRecibo", tarjeta)
                + elemento("marcaTarjeta", marca(linea[TARJETA])[1]) + elemento("caducidad", linea[CADUCIDAD])
                + elemento("comercio", comercio) + elemento("terminal", linea[TERMINAL])
                + elemento("pedido", linea[PEDIDO]) + elemento("identificadorRTS", linea[RTS])
                + elemento("identificadorRTSBase", linea[RTS_BASE]) + elemento("factura", linea[FACTURA])
                + elemento("fechaOperacion", fechaOperacion(linea)) + elemento("estado", "F")
                + elemento("resultado", linea[RESULTADO]) + elemento("codigoRespuesta", linea[CODIGO])
                + elemento("numAutorizacion", linea[AUTORIZACION]);
    }

    private static int error(String codigo, String descripcion, StringBuffer sb, int longitud) {
        return registra(null, "<Error>" + elemento("codigo", codigo) + elemento("descripcion", descripcion)
                + "</Error>", sb, longitud);
    }

    /* responde con el documento; si hay línea, la anota en el diario. 17 si no cabe en longitud */
    private static int registra(String[] linea, String xml, StringBuffer sb, int longitud) {
        String respuesta = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><respuesta>" + xml + "</respuesta>";
        if (respuesta.length() > longitud) return 17;
        if (linea != null) {
            StringBuilder texto = new StringBuilder();
            for (String campo : linea) {
                texto.append(texto.length() == 0 ? "" : "\t").append(campo);
            }
            try {
                Files.write(diarioPath(), (texto + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (autorizada(linea)) ultimaAutorizada = linea;
        }
        sb.append(respuesta);
        return 0;
    }

    private static Path diarioPath() {
        String diario = System.getenv("PINPAD_DIARIO");
        return Paths.get(vacio(diario) ? "pinpad-diario.txt" : diario);
    }

    /* las líneas del diario, con las columnas que falten vacías */
    private static List<String[]> diario() {
        List<String[]> lineas = new ArrayList<String[]>();
        if (!Files.exists(diarioPath())) return lineas;
        try {
            for (String texto : Files.readAllLines(diarioPath(), StandardCharsets.UTF_8)) {
                if (texto.trim().isEmpty()) continue;
                String[] campos = texto.split("\t", -1);
                String[] linea = new String[COLUMNAS];
                for (int i = 0; i < COLUMNAS; i++) {
                    linea[i] = i < campos.length ? campos[i].trim() : "";
                }
                lineas.add(linea);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lineas;
    }

    private static boolean autorizada(String[] linea) {
        return "Autorizada".equalsIgnoreCase(linea[RESULTADO]);
    }

    /* fila de MARCAS de la tarjeta */
    private static String[] marca(String tarjeta) {
        for (String[] marca : MARCAS) {
            if (tarjeta.startsWith(marca[0])) return marca;
        }
        return MARCAS[MARCAS.length - 1];
    }

    /* los 6 primeros y los 4 últimos dígitos */
    private static String enmascara(String tarjeta) {
        if (tarjeta.length() <= 10) return tarjeta;
        StringBuilder mascara = new StringBuilder(tarjeta.substring(0, 6));
        for (int i = 10; i < tarjeta.length(); i++) {
            mascara.append('*');
        }
        return mascara.append(tarjeta.substring(tarjeta.length() - 4)).toString();
    }

    private static String fechaOperacion(String[] linea) {
        String f = linea[FECHA] + linea[HORA];
        if (f.length() < 14) return f;
        return f.substring(0, 4) + "-" + f.substring(4, 6) + "-" + f.substring(6, 8) + " " + f.substring(8, 10) + ":"
                + f.substring(10, 12) + ":" + f.substring(12, 14);
    }

    private static String elemento(String nombre, String valor) {
        return "<" + nombre + ">" + (valor == null ? "" : valor) + "</" + nombre + ">";
    }

    private static boolean vacio(String s) {
        return s == null || s.trim().isEmpty();
    }
}
