/*
 * Carries the seventeen values of one queried operation as independent mutable fields, each with
 * its own getter and setter. A reader can fill them one by one in any order. Nothing is derived
 * from or checked against another field, so a consumer gets back exactly what was last set.
 */
package selvivik;

/**
 * One operation of DatosTPVConsultas.operaciones, as cargarCON reads it from an operacion element
 * of a query reply. Fields start as "" and zero, and setters store values unchecked.
 */
public class DatosTPVConsultasOper {
    /**
     * Kind of operation as text, such as PAGO or DEVOLUCION in the query replies the tests read.
     */
    String tipoOper = "";
    /**
     * Card number as the reply gives it; in the query test it arrives masked as the first six and
     * last four digits with stars between, for example 454881******0004.
     */
    String tarjeta = "";
    String caducidad = "";
    /**
     * Amount held as a double, so equality checks need a tolerance; the tests compare it with a
     * margin of 0.001.
     */
    double importe = 0;
    int moneda = 0;
    /**
     * Terminal as a number, so a reply value that is not an integer cannot be stored here as text.
     */
    int terminal = 0;
    String pedido = "";
    String identificadorRTS = "";
    /**
     * Kept as the reply's text rather than parsed; the query test expects the form 2019-09-07
     * 10:15:00.
     */
    String fechaOperacion = "";
    String factura = "";
    String estado = "";
    String resultado = "";
    String codigoRespuesta = "";
    /**
     * Card brand code as text; in the query test a card starting with 4 gives "1" and one starting
     * with 5 gives "2".
     */
    String marca = "";
    /**
     * RTS identifier of the operation this one refers back to, such as the payment a refund was
     * made on; empty when there is none.
     */
    String identificadorRTSBase = "";
    String tipoTasaAplicada = "";
    String numAutorizacion = "";

    public String getTipoOper() {
        return tipoOper;
    }
    public void setTipoOper(String tipoOper) {
        this.tipoOper = tipoOper;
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
    public double getImporte() {
        return importe;
    }
    public void setImporte(double importe) {
        this.importe = importe;
    }
    public int getMoneda() {
        return moneda;
    }
    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }
    public int getTerminal() {
        return terminal;
    }
    public void setTerminal(int terminal) {
        this.terminal = terminal;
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
    public String getFechaOperacion() {
        return fechaOperacion;
    }
    public void setFechaOperacion(String fechaOperacion) {
        this.fechaOperacion = fechaOperacion;
    }
    public String getFactura() {
        return factura;
    }
    public void setFactura(String factura) {
        this.factura = factura;
    }
    public String getEstado() {
        return estado;
    }
    public void setEstado(String estado) {
        this.estado = estado;
    }
    public String getResultado() {
        return resultado;
    }
    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
    public String getCodigoRespuesta() {
        return codigoRespuesta;
    }
    public void setCodigoRespuesta(String codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }
    public String getMarca() {
        return marca;
    }
    public void setMarca(String marca) {
        this.marca = marca;
    }
    public String getIdentificadorRTSBase() {
        return identificadorRTSBase;
    }
    public void setIdentificadorRTSBase(String identificadorRTSBase) {
        this.identificadorRTSBase = identificadorRTSBase;
    }
    public String getTipoTasaAplicada() {
        return tipoTasaAplicada;
    }
    public void setTipoTasaAplicada(String tipoTasaAplicada) {
        this.tipoTasaAplicada = tipoTasaAplicada;
    }
    public String getNumAutorizacion() {
        return numAutorizacion;
    }
    public void setNumAutorizacion(String numAutorizacion) {
        this.numAutorizacion = numAutorizacion;
    }
}
