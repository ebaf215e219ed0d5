/*
 * Groups the inputs of one terminal request together with connection settings read from a
 * properties file. Callers set the path with setfPropiedades and then call getPropis, which
 * reloads the file through abreYcarga on every call. That load fills the same Properties object,
 * copies the merchant, terminal, serial-port, version and response-directory keys into fields, and
 * creates the response directory when it is missing. The remaining fields are plain request values
 * held with getters and setters, except getsImporte, which formats the amount itself instead of
 * returning the stored sImporte.
 */
package selvivik;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TPVEntrada {
    /* se agrupan los campos de entrada en esta clase */

    private static final Log LOG = LogFactory.getLog(TPVEntrada.class);
    private String fPropiedades;
    /**
     * One Properties instance is kept and reloaded in place, so keys from earlier loads remain
     * unless the file overwrites them; setPropis replaces the instance, and the next getPropis
     * loads into that replacement.
     */
    Properties propis = new Properties();
    String comercio = "";
    String terminal = "";
    String clave = "";
    String puerto = "";
    String baudios = "";
    String paridad = "";
    String bitDatos = "";
    String bitParada = "";
    String version = "";
    String rama = "";
    /**
     * Parsed from tpvc_longitud on each load; it stays 0 until a load reaches that key.
     */
    int longitud = 0;
    Double importe = new Double(0.0);
    /**
     * Written only by setsImporte; getsImporte never reads it.
     */
    String sImporte = "";
    String factura = "";
    String divisa = "";
    int forma = 1;
    int accion = 0;
    String texto = "";
    String tarjeta = ""; //solo para pagos manuales
    String caducidad = "";//solo para pagos manuales
    String cvc = "";//solo para pagos manuales
    String pedido = "";
    String identificadorRTS = "";
    String otroTerminal = "";
    String sFactura = "";
    /**
     * Unlike the other reference fields this one has no initial value, so it is null until
     * setcXMLRespE is called.
     */
    StringBuffer cXMLRespE;
    String desgloseTipo = "";
    String desgloseMarca = "";
    String fechaPeticion = "";
    String fechaPeticionI = "";
    String fechaPeticionF = "";
    String numPagina = "";
    String tipo = "";
    String resultado = "";

    public String getfPropiedades() {
        return fPropiedades;
    }

    public void setfPropiedades(String fPropiedades) {
        this.fPropiedades = fPropiedades;
    }

    public Properties getPropis() {
        // Rereads the file on every call, so values set earlier through setComercio, setTerminal
        // and the other configuration setters are replaced by the file's values each time.
        propis=abreYcarga(getfPropiedades());
        return propis;
    }

    public void setPropis(Properties propis) {
        this.propis = propis;
    }

    public String getComercio() {
        return comercio;
    }

    public void setComercio(String comercio) {
        this.comercio = comercio;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getPuerto() {
        return puerto;
    }

    public void setPuerto(String puerto) {
        this.puerto = puerto;
    }

    public String getBaudios() {
        return baudios;
    }

    public void setBaudios(String baudios) {
        this.baudios = baudios;
    }

    public String getParidad() {
        return paridad;
    }

    public void setParidad(String paridad) {
        this.paridad = paridad;
    }

    public String getBitDatos() {
        return bitDatos;
    }

    public void setBitDatos(String bitDatos) {
        this.bitDatos = bitDatos;
    }

    public String getBitParada() {
        return bitParada;
    }

    public void setBitParada(String bitParada) {
        this.bitParada = bitParada;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRama() {
        return rama;
    }

    public void setRama(String rama) {
        this.rama = rama;
    }

    public int getLongitud() {
        return longitud;
    }

    public void setLongitud(int longitud) {
        this.longitud = longitud;
    }

    public Double getImporte() {
        return importe;
    }

    public void setImporte(Double importe) {
        this.importe = importe;
    }

    public String getFactura() {
        return factura;
    }

    public void setFactura(String factura) {
        this.factura = factura;
    }

    public String getDivisa() {
        return divisa;
    }

    public void setDivisa(String divisa) {
        this.divisa = divisa;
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

    /**
     * Formats the amount with two decimals and turns a comma decimal separator into a point, so
     * 40.4 gives "    40.40" or "    40,40" depending on locale, and trimming and replacing yields
     * "40.40". The width of 9 only pads, so 1234567.5 still comes out whole as "1234567.50".
     */
    public String getsImporte() {
        return String.format("%9.2f", getImporte()).trim().replace(",", ".");
    }

    public void setsImporte(String sImporte) {
        this.sImporte = sImporte;
    }

    public String getsFactura() {
        return sFactura;
    }

    public void setsFactura(String sFactura) {
        this.sFactura = sFactura;
    }

    public StringBuffer getcXMLRespE() {
        return cXMLRespE;
    }

    public void setcXMLRespE(StringBuffer cXMLRespE) {
        this.cXMLRespE = cXMLRespE;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getDesgloseTipo() {
        return desgloseTipo;
    }

    public void setDesgloseTipo(String desgloseTipo) {
        this.desgloseTipo = desgloseTipo;
    }

    public String getDesgloseMarca() {
        return desgloseMarca;
    }

    public void setDesgloseMarca(String desgloseMarca) {
        this.desgloseMarca = desgloseMarca;
    }

    public String getFechaPeticion() {
        return fechaPeticion;
    }

    public void setFechaPeticion(String fechaPeticion) {
        this.fechaPeticion = fechaPeticion;
    }

    public String getFechaPeticionI() {
        return fechaPeticionI;
    }

    public void setFechaPeticionI(String fechaPeticionI) {
        this.fechaPeticionI = fechaPeticionI;
    }

    public String getFechaPeticionF() {
        return fechaPeticionF;
    }

    public void setFechaPeticionF(String fechaPeticionF) {
        this.fechaPeticionF = fechaPeticionF;
    }

    public String getNumPagina() {
        return numPagina;
    }

    public void setNumPagina(String numPagina) {
        this.numPagina = numPagina;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    /**
     * Only IOException is caught; it is logged, and the fields then keep their earlier values. A
     * null path makes the FileInputStream constructor throw NullPointerException, and a missing or
     * non-numeric tpvc_longitud makes parseInt throw NumberFormatException, both leaving the
     * method after the finally block closes any open stream.
     */
    private Properties abreYcarga(String fPropiedades) {
        InputStream is = null;
        try {
            /* abrimos el fichero de las propiedades necesarias para el funcionamiento */
            is = new FileInputStream(fPropiedades);
            /* las leemos todas */
            propis.load(is);
            // getProperty returns null for a missing key, so each of these fields can become null.
            comercio = propis.getProperty("selvivik_comercio");
            terminal = propis.getProperty("selvivik_terminal");
            clave = propis.getProperty("selvivik_clave");
            // This key and tpvc_longitud use the tpvc_ prefix, while the other keys use selvivik_.
            rama = propis.getProperty("tpvc_ramaRespuestas");
            puerto = propis.getProperty("selvivik_puerto");
            baudios = propis.getProperty("selvivik_baudios");
            paridad = propis.getProperty("selvivik_paridad");
            bitDatos = propis.getProperty("selvivik_bitdatos");
            bitParada = propis.getProperty("selvivik_bitparada");
            version = propis.getProperty("selvivik_version");
            longitud = Integer.parseInt(propis.getProperty("tpvc_longitud"));
        } catch (IOException e) {
            if (LOG.isErrorEnabled()) {
                LOG.error("Error en fichero de propiedades " + e.toString());
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.error("Error al cerrar el fichero de propiedades " + e.toString());
                }
            }
        }
        // Runs even after a failed load and creates any missing parent directories too. If
        // tpvc_ramaRespuestas was absent, rama is null and new File throws NullPointerException.
        File miraExiste = new File(rama);
        if (!miraExiste.exists()) {
            miraExiste.mkdirs();
        }
        return propis;
    }

}
