/*
 * Carries the fields of one operation result as a serializable bean. These include the amount and
 * its string form, card and receipt strings, fifteen tag values kept as raw strings, error
 * details, currency-conversion strings and several literal lines. The constructor sets every
 * String field to "", the ints to 0, the Boolean flags to false, valido to true, importe to 0 and
 * literales to an empty list. Only fechaOperacion starts null. Nearly every accessor passes its
 * field straight through. There are two exceptions: getsImporte builds its text from importe, and
 * getLiterales recreates its list when that list is null.
 */
package selvivik;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes it, and data serialized before such a change will then fail to
 * deserialize.
 */
public class DatosTPVSalida implements Serializable {

    int intRespuesta;
	String tipoPago;
	/**
	 * Held as a boxed Double, so it can be null after setImporte(null). getsImporte then returns
	 * the text "null" instead of throwing.
	 */
	Double importe;
	String sImporte;
	String moneda;
	String tarjetaClienteRecibo;
	String tarjetaComercioRecibo;
	String marcaTarjeta;
	String caducidad;
	String comercio;
	int terminal;
	String pedido;
	String pedidoBase;
	String tipoTadaAplicada;
	String identificadorRTS;
	String identificadorRTSBase;
	String factura;
	/**
	 * Only the date starts as null. Code that formats it must handle null until setFechaOperacion
	 * has been called.
	 */
	Date fechaOperacion;
	String titularTarjeta;
	String estado;
	String resultado;
	String codigoRespuesta;
	String firma;
	/**
	 * Boxed Boolean, like autenticadoPorPin, reciboOpcional and reciboSoloCliente. They start
	 * false, but a setter can store null, and unboxing that value in an if or a boolean assignment
	 * throws NullPointerException.
	 */
	Boolean opercionemv;
	String resverificacion;
	String conttrans;
	String sectarjeta;
	String idapp;
	String etiquetaApp;
	String operContactLess;
	Boolean autenticadoPorPin;

	/**
	 * Holds several strings in order, while literal and literalAPP below each hold a single
	 * string.
	 */
	ArrayList<String> literales;
	String literal;
	String literalAPP;
	String codrespauto;
	String textoEstado;
	String textoRespuesta;

	// tarjeta emv
	String Val5F20;
	/**
	 * These values are stored exactly as the caller sets them. Nothing in this class parses,
	 * checks length or converts them.
	 */
	String Val5F25;
	String Val5F2A;
	String Val82;
	String Val9A;
	String Val9C;
	String Val9F10;
	String Val9F1A;
	String Val9F17;
	String Val9F26;
	String Val9F27;
	String Val9F33;
	String Val9F40;
	String Val9F34;
	String Val9F37;

	// informacion respuesta cuando HAY ERROR

	String codigoNodoError;
	/**
	 * These four strings start empty. They are separate from valido, so a caller must check both
	 * the flag and these texts to see whether an error was recorded.
	 */
	String descripcionNodoError;
	String codigoError;
	String textoError;

	String pedidoAnterior;

	/**
	 * A plain int that starts at 0, kept apart from intRespuesta and from the String
	 * codigoRespuesta. No code here relates the three to one another.
	 */
	int resultadoOperacion;
	String mensajeOperacion;

	/**
	 * Primitive boolean, so it can never be null, unlike the Boolean flags above.
	 */
	boolean valido;
	String mensajeXML;

	String operacion;
	String archivo;

	Boolean reciboOpcional;
	Boolean reciboSoloCliente;

	String texto;
	String codigoDivisa;
	String importeDivisa;
	String tasaCambio;
	String tasaDivisaSinComision;
	String porcentajeComision;
	
	String linlitTrans; 
	String linlitDivisa; 
	String linMarca; 
	String linMarkUp; 
	String linLitComision; 
	String linLitEntidad; 
	String linCambio; 
	String linLitInf; 
	String nombreDivisa; 
	String simboloDivisa; 
	String formatoDivisa; 
	String csb;
	String tasaDivisaConComision;
	String nombreEntTermAct;
	String auxPaisTarjeta;
	String auxMarcaTarjeta;
	String auxTipoTarjeta;
	String auxNumeroTarjeta;
	String auxNombreMarcaTarjeta;

	/**
	 * Gives every reference field a starting value except fechaOperacion. As a result, no getter
	 * returns null on a new object, except the date getter.
	 */
	public DatosTPVSalida() {
        intRespuesta = 0;
		tipoPago = "";
		// With importe at 0, getsImporte on a new object returns "0.0", not the "" stored in
		// sImporte.
		importe = new Double(0);
		sImporte = "";
		moneda = "";
		tarjetaClienteRecibo = "";
		tarjetaComercioRecibo = "";
		marcaTarjeta = "";
		caducidad = "";
		comercio = "";
		terminal = 0;
		pedido = "";
		pedidoBase = "";
		tipoTadaAplicada = "";
		identificadorRTS = "";
		identificadorRTSBase = "";
		factura = "";
		fechaOperacion = null;
		titularTarjeta = "";
		estado = "";
		resultado = "";
		codigoRespuesta = "";
		firma = "";
		opercionemv=false;
		resverificacion = "";
		conttrans = "";
		sectarjeta = "";
		idapp = "";
		etiquetaApp = "";
		operContactLess = "";
		autenticadoPorPin=false;
		// A fresh, empty list per object, so two objects never share the same list unless
		// setLiterales is used.
		literales = new ArrayList<String>();

		literal = "";
		literalAPP = "";
		codrespauto = "";
		textoEstado = "";
		textoRespuesta = "";

		Val5F20 = "";
		Val5F25 = "";
		Val5F2A = "";
		Val82 = "";
		Val9A = "";
		Val9C = "";
		Val9F10 = "";
		Val9F1A = "";
		Val9F17 = "";
		Val9F26 = "";
		Val9F27 = "";
		Val9F33 = "";
		Val9F40 = "";
		Val9F34 = "";
		Val9F37 = "";

		codigoNodoError="";
		descripcionNodoError = "";
		codigoError = "";
		textoError = "";

		pedidoAnterior = "";
		resultadoOperacion = 0;
		mensajeOperacion = "";

		// Starts true, so a new object is valid until setValido(false) is called.
		valido = true;
		mensajeXML = "";

		operacion = "";
		archivo = "";

		reciboOpcional = false;
		reciboSoloCliente = false;

		texto = "";
		codigoDivisa = "";
		importeDivisa = "";
		tasaCambio = "";
		tasaDivisaSinComision = "";
		porcentajeComision = "";
		
		linlitTrans="";
	    linlitDivisa="";
	    linMarca="";
	    linMarkUp="";
	    linLitComision="";
	    linLitEntidad="";
	    linCambio="";
	    linLitInf="";
	    nombreDivisa="";
	    simboloDivisa="";
	    formatoDivisa="";
	    csb="";
	    tasaDivisaConComision = "";
	    nombreEntTermAct = "";
		auxPaisTarjeta = "";
		auxMarcaTarjeta = "";
		auxTipoTarjeta = "";
		auxNumeroTarjeta = "";
		auxNombreMarcaTarjeta = "";

	}
	
	public int getIntRespuesta() {
		return intRespuesta;
	}

	public void setIntRespuesta(int intRespuesta) {
		this.intRespuesta = intRespuesta;
	}

	public String getTipoPago() {
		return tipoPago;
	}

	public void setTipoPago(String tipoPago) {
		this.tipoPago = tipoPago;
	}

	public Double getImporte() {
		return importe;
	}

	public void setImporte(Double importe) {
		this.importe = importe;
	}

	/**
	 * Derived from importe through String.valueOf, not read from the sImporte field. For example,
	 * 12.5 gives "12.5", 0 gives "0.0", 10000000 gives "1.0E7" (Double.toString switches to
	 * exponent form at 10^7), and null gives "null".
	 */
	public String getsImporte() {
		return String.valueOf(getImporte());
	}

	/**
	 * Stores into sImporte. getsImporte does not read this field, so what it returns still depends
	 * only on importe.
	 */
	public void setsImporte(String sImporte) {
		this.sImporte = sImporte;
	}

	public String getMoneda() {
		return moneda;
	}

	public void setMoneda(String moneda) {
		this.moneda = moneda;
	}

	public String getTarjetaClienteRecibo() {
		return tarjetaClienteRecibo;
	}

	public void setTarjetaClienteRecibo(String tarjetaClienteRecibo) {
		this.tarjetaClienteRecibo = tarjetaClienteRecibo;
	}

	public String getTarjetaComercioRecibo() {
		return tarjetaComercioRecibo;
	}

	public void setTarjetaComercioRecibo(String tarjetaComercioRecibo) {
		this.tarjetaComercioRecibo = tarjetaComercioRecibo;
	}

	public String getMarcaTarjeta() {
		return marcaTarjeta;
	}

	public void setMarcaTarjeta(String marcaTarjeta) {
		this.marcaTarjeta = marcaTarjeta;
	}

	public String getCaducidad() {
		return caducidad;
	}

	public void setCaducidad(String caducidad) {
		this.caducidad = caducidad;
	}

	public String getComercio() {
		return comercio;
	}

	public void setComercio(String comercio) {
		this.comercio = comercio;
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

	public String getPedidoBase() {
		return pedidoBase;
	}

	public void setPedidoBase(String pedidoBase) {
		this.pedidoBase = pedidoBase;
	}

	public String getTipoTadaAplicada() {
		return tipoTadaAplicada;
	}

	public void setTipoTadaAplicada(String tipoTadaAplicada) {
		this.tipoTadaAplicada = tipoTadaAplicada;
	}

	public String getIdentificadorRTS() {
		return identificadorRTS;
	}

	public void setIdentificadorRTS(String identificadorRTS) {
		this.identificadorRTS = identificadorRTS;
	}

	public String getIdentificadorRTSBase() {
		return identificadorRTSBase;
	}

	public void setIdentificadorRTSBase(String identificadorRTSBase) {
		this.identificadorRTSBase = identificadorRTSBase;
	}

	public String getFactura() {
		return factura;
	}

	public void setFactura(String factura) {
		this.factura = factura;
	}

	/**
	 * Returns the stored Date itself, which is mutable, so calling setTime on the result changes
	 * this object as well.
	 */
	public Date getFechaOperacion() {
		return fechaOperacion;
	}

	public void setFechaOperacion(Date fechaOperacion) {
		this.fechaOperacion = fechaOperacion;
	}

	public String getTitularTarjeta() {
		return titularTarjeta;
	}

	public void setTitularTarjeta(String titularTarjeta) {
		this.titularTarjeta = titularTarjeta;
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

	public String getFirma() {
		return firma;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	/**
	 * Returns the boxed value as stored, which is null if setOpercionemv(null) was called.
	 */
	public Boolean getOpercionemv() {
		return opercionemv;
	}

	public void setOpercionemv(Boolean opercionemv) {
		this.opercionemv = opercionemv;
	}

	public String getResverificacion() {
		return resverificacion;
	}

	public void setResverificacion(String resverificacion) {
		this.resverificacion = resverificacion;
	}

	public String getConttrans() {
		return conttrans;
	}

	public void setConttrans(String conttrans) {
		this.conttrans = conttrans;
	}

	public String getSectarjeta() {
		return sectarjeta;
	}

	public void setSectarjeta(String sectarjeta) {
		this.sectarjeta = sectarjeta;
	}

	public String getIdapp() {
		return idapp;
	}

	public void setIdapp(String idapp) {
		this.idapp = idapp;
	}

	public String getEtiquetaApp() {
		return etiquetaApp;
	}

	public void setEtiquetaApp(String etiquetaApp) {
		this.etiquetaApp = etiquetaApp;
	}

	public String getOperContactLess() {
		return operContactLess;
	}

	public void setOperContactLess(String operContactLess) {
		this.operContactLess = operContactLess;
	}

	public Boolean getAutenticadoPorPin() {
		return autenticadoPorPin;
	}

	public void setAutenticadoPorPin(Boolean autenticadoPorPin) {
		this.autenticadoPorPin = autenticadoPorPin;
	}

	/**
	 * If setLiterales(null) left the field empty, a new empty list is created and kept. Because of
	 * this the getter never returns null, and callers can add to the list it returns.
	 */
	public ArrayList<String> getLiterales() {
		if (literales == null)
			literales = new ArrayList<String>();
		return literales;
	}

	/**
	 * Keeps the caller's list by reference. A null here is replaced lazily on the next
	 * getLiterales call.
	 */
	public void setLiterales(ArrayList<String> literales) {
		this.literales = literales;
	}

	public String getLiteral() {
		return literal;
	}

	public void setLiteral(String literal) {
		this.literal = literal;
	}

	public String getLiteralAPP() {
		return literalAPP;
	}

	public void setLiteralAPP(String literalAPP) {
		this.literalAPP = literalAPP;
	}

	public String getCodrespauto() {
		return codrespauto;
	}

	public void setCodrespauto(String codrespauto) {
		this.codrespauto = codrespauto;
	}

	public String getTextoEstado() {
		return textoEstado;
	}

	public void setTextoEstado(String textoEstado) {
		this.textoEstado = textoEstado;
	}

	public String getTextoRespuesta() {
		return textoRespuesta;
	}

	public void setTextoRespuesta(String textoRespuesta) {
		this.textoRespuesta = textoRespuesta;
	}

	
	public String getCodigoNodoError() {
		return codigoNodoError;
	}

	public void setCodigoNodoError(String codigoNodoError) {
		this.codigoNodoError = codigoNodoError;
	}

	public String getDescripcionNodoError() {
		return descripcionNodoError;
	}

	public void setDescripcionNodoError(String descripcionNodoError) {
		this.descripcionNodoError = descripcionNodoError;
	}

	public String getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(String codigoError) {
		this.codigoError = codigoError;
	}

	public String getTextoError() {
		return textoError;
	}

	public void setTextoError(String textoError) {
		this.textoError = textoError;
	}

	/**
	 * Reads the primitive flag directly. The error fields are not consulted.
	 */
	public boolean isValido() {
		return valido;
	}

	public void setValido(boolean valido) {
		this.valido = valido;
	}

	public String getPedidoAnterior() {
		return pedidoAnterior;
	}

	public void setPedidoAnterior(String pedidoAnterior) {
		this.pedidoAnterior = pedidoAnterior;
	}

	public int getResultadoOperacion() {
		return resultadoOperacion;
	}

	public void setResultadoOperacion(int resultadoOperacion) {
		this.resultadoOperacion = resultadoOperacion;
	}

	public String getMensajeOperacion() {
		return mensajeOperacion;
	}

	public void setMensajeOperacion(String mensajeOperacion) {
		this.mensajeOperacion = mensajeOperacion;
	}

	public String getMensajeXML() {
		return mensajeXML;
	}

	public void setMensajeXML(String mensajeXML) {
		this.mensajeXML = mensajeXML;
	}

	public String getVal5F20() {
		return Val5F20;
	}

	/**
	 * The parameter differs from the field only in letter case, and Java names are case-sensitive,
	 * so the assignment targets the field. The other tag setters below follow the same pattern.
	 */
	public void setVal5F20(String val5f20) {
		Val5F20 = val5f20;
	}

	public String getVal5F25() {
		return Val5F25;
	}

	public void setVal5F25(String val5f25) {
		Val5F25 = val5f25;
	}

	public String getVal5F2A() {
		return Val5F2A;
	}

	public void setVal5F2A(String val5f2a) {
		Val5F2A = val5f2a;
	}

	public String getVal82() {
		return Val82;
	}

	public void setVal82(String val82) {
		Val82 = val82;
	}

	public String getVal9A() {
		return Val9A;
	}

	public void setVal9A(String val9a) {
		Val9A = val9a;
	}

	public String getVal9C() {
		return Val9C;
	}

	public void setVal9C(String val9c) {
		Val9C = val9c;
	}

	public String getVal9F10() {
		return Val9F10;
	}

	public void setVal9F10(String val9f10) {
		Val9F10 = val9f10;
	}

	public String getVal9F1A() {
		return Val9F1A;
	}

	public void setVal9F1A(String val9f1a) {
		Val9F1A = val9f1a;
	}

	public String getVal9F17() {
		return Val9F17;
	}

	public void setVal9F17(String val9f17) {
		Val9F17 = val9f17;
	}

	public String getVal9F26() {
		return Val9F26;
	}

	public void setVal9F26(String val9f26) {
		Val9F26 = val9f26;
	}

	public String getVal9F27() {
		return Val9F27;
	}

	public void setVal9F27(String val9f27) {
		Val9F27 = val9f27;
	}

	public String getVal9F33() {
		return Val9F33;
	}

	public void setVal9F33(String val9f33) {
		Val9F33 = val9f33;
	}

	public String getVal9F40() {
		return Val9F40;
	}

	public void setVal9F40(String val9f40) {
		Val9F40 = val9f40;
	}

	public String getVal9F34() {
		return Val9F34;
	}

	public void setVal9F34(String val9f34) {
		Val9F34 = val9f34;
	}

	public String getVal9F37() {
		return Val9F37;
	}

	public void setVal9F37(String val9f37) {
		Val9F37 = val9f37;
	}

	
	public String getOperacion() {
		return operacion;
	}

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public String getArchivo() {
		return archivo;
	}

	public void setArchivo(String archivo) {
		this.archivo = archivo;
	}

	/**
	 * May return null if setReciboOpcional(null) was called, although the constructor starts it at
	 * false.
	 */
	public Boolean getReciboOpcional() {
		return reciboOpcional;
	}

	public void setReciboOpcional(Boolean reciboOpcional) {
		this.reciboOpcional = reciboOpcional;
	}

	/**
	 * Same rule as reciboOpcional: false after construction, null only if a caller sets null.
	 */
	public Boolean getReciboSoloCliente() {
		return reciboSoloCliente;
	}

	public void setReciboSoloCliente(Boolean reciboSoloCliente) {
		this.reciboSoloCliente = reciboSoloCliente;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getCodigoDivisa() {
		return codigoDivisa;
	}

	public void setCodigoDivisa(String codigoDivisa) {
		this.codigoDivisa = codigoDivisa;
	}

	/**
	 * Kept as text like the other conversion values. No arithmetic on importe or tasaCambio takes
	 * place in this class.
	 */
	public String getImporteDivisa() {
		return importeDivisa;
	}

	public void setImporteDivisa(String importeDivisa) {
		this.importeDivisa = importeDivisa;
	}

	public String getTasaCambio() {
		return tasaCambio;
	}

	public void setTasaCambio(String tasaCambio) {
		this.tasaCambio = tasaCambio;
	}

	public String getTasaDivisaSinComision() {
		return tasaDivisaSinComision;
	}

	public void setTasaDivisaSinComision(String tasaDivisaSinComision) {
		this.tasaDivisaSinComision = tasaDivisaSinComision;
	}

	public String getPorcentajeComision() {
		return porcentajeComision;
	}

	public void setPorcentajeComision(String porcentajeComision) {
		this.porcentajeComision = porcentajeComision;
	}

	/**
	 * The lin* strings and the currency name, symbol and format strings are plain holders that
	 * start as "". Nothing here combines them into printed lines.
	 */
	public String getLinlitTrans() {
		return linlitTrans;
	}

	public void setLinlitTrans(String linlitTrans) {
		this.linlitTrans = linlitTrans;
	}

	public String getLinlitDivisa() {
		return linlitDivisa;
	}

	public void setLinlitDivisa(String linlitDivisa) {
		this.linlitDivisa = linlitDivisa;
	}

	public String getLinMarca() {
		return linMarca;
	}

	public void setLinMarca(String linMarca) {
		this.linMarca = linMarca;
	}

	public String getLinMarkUp() {
		return linMarkUp;
	}

	public void setLinMarkUp(String linMarkUp) {
		this.linMarkUp = linMarkUp;
	}

	public String getLinLitComision() {
		return linLitComision;
	}

	public void setLinLitComision(String linLitComision) {
		this.linLitComision = linLitComision;
	}

	public String getLinLitEntidad() {
		return linLitEntidad;
	}

	public void setLinLitEntidad(String linLitEntidad) {
		this.linLitEntidad = linLitEntidad;
	}

	public String getLinCambio() {
		return linCambio;
	}

	public void setLinCambio(String linCambio) {
		this.linCambio = linCambio;
	}

	public String getLinLitInf() {
		return linLitInf;
	}

	public void setLinLitInf(String linLitInf) {
		this.linLitInf = linLitInf;
	}

	public String getNombreDivisa() {
		return nombreDivisa;
	}

	public void setNombreDivisa(String nombreDivisa) {
		this.nombreDivisa = nombreDivisa;
	}

	public String getSimboloDivisa() {
		return simboloDivisa;
	}

	public void setSimboloDivisa(String simboloDivisa) {
		this.simboloDivisa = simboloDivisa;
	}

	public String getFormatoDivisa() {
		return formatoDivisa;
	}

	public void setFormatoDivisa(String formatoDivisa) {
		this.formatoDivisa = formatoDivisa;
	}

	public String getCsb() {
		return csb;
	}

	public void setCsb(String csb) {
		this.csb = csb;
	}

	/**
	 * Stored independently of tasaDivisaSinComision and porcentajeComision. This class computes
	 * neither one from the others.
	 */
	public String getTasaDivisaConComision() {
		return tasaDivisaConComision;
	}

	public void setTasaDivisaConComision(String tasaDivisaConComision) {
		this.tasaDivisaConComision = tasaDivisaConComision;
	}

	public String getNombreEntTermAct() {
		return nombreEntTermAct;
	}

	public void setNombreEntTermAct(String nombreEntTermAct) {
		this.nombreEntTermAct = nombreEntTermAct;
	}

	/**
	 * The aux* fields start as "" and are only read or replaced through these accessors or by
	 * same-package code.
	 */
	public String getAuxPaisTarjeta() {
		return auxPaisTarjeta;
	}

	public void setAuxPaisTarjeta(String auxPaisTarjeta) {
		this.auxPaisTarjeta = auxPaisTarjeta;
	}

	public String getAuxMarcaTarjeta() {
		return auxMarcaTarjeta;
	}

	public void setAuxMarcaTarjeta(String auxMarcaTarjeta) {
		this.auxMarcaTarjeta = auxMarcaTarjeta;
	}

	public String getAuxTipoTarjeta() {
		return auxTipoTarjeta;
	}

	public void setAuxTipoTarjeta(String auxTipoTarjeta) {
		this.auxTipoTarjeta = auxTipoTarjeta;
	}

	public String getAuxNumeroTarjeta() {
		return auxNumeroTarjeta;
	}

	public void setAuxNumeroTarjeta(String auxNumeroTarjeta) {
		this.auxNumeroTarjeta = auxNumeroTarjeta;
	}

	public String getAuxNombreMarcaTarjeta() {
		return auxNombreMarcaTarjeta;
	}

	/**
	 * Replaces the field directly, and null is accepted. After that the getter returns null.
	 */
	public void setAuxNombreMarcaTarjeta(String auxNombreMarcaTarjeta) {
		this.auxNombreMarcaTarjeta = auxNombreMarcaTarjeta;
	}
}
