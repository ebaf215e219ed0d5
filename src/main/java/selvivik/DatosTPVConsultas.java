/*
 * Holds the result of a paged query as a mutable bean: a list of DatosTPVConsultasOper entries,
 * page counters, header strings, the raw message, a validity flag and four error fields. The
 * constructor gives every field a non-null starting value, and each accessor then reads or
 * replaces its field directly with no checks. Fields are package-private, so code in the same
 * package can change them without going through the setters.
 */
package selvivik;

import java.util.ArrayList;
import java.util.List;

public class DatosTPVConsultas
{
    /**
     * Starts as an empty ArrayList. The counters below are stored on their own, so code that adds
     * entries must keep numOperaciones in step itself.
     */
    private List<DatosTPVConsultasOper> operaciones;

    /**
     * Not derived from operaciones.size(). Three entries added to the list still leave this at 0
     * unless setNumOperaciones is called.
     */
    int numOperaciones;
    int numPagina;
    int totPaginas;

    String comercio ;
    String timestamp;
    String firma ;

    String archivo;

    /**
     * Starts true, so an object is reported valid until something calls setValido(false).
     */
    boolean valido;

    String mensajeXML;
    String mensajeOperacion;

    String codigoNodoError;
    String descripcionNodoError;
    String codigoError;
    String textoError;

    /**
     * Every String starts as "" rather than null, so callers can compare or concatenate without
     * null checks, until a setter passes null.
     */
    public DatosTPVConsultas()
    {
        operaciones = new ArrayList<DatosTPVConsultasOper>();
        numOperaciones = 0;
        numPagina = 0;
        totPaginas = 0;
        comercio = "";
        timestamp = "";
        firma = "";
        archivo = "";
        valido = true;
        mensajeXML = "";
        mensajeOperacion = "";
        codigoNodoError="";
        descripcionNodoError = "";
        codigoError = "";
        textoError = "";
    }


    public int getNumOperaciones() {
        return numOperaciones;
    }

    public void setNumOperaciones(int numOperaciones) {
        this.numOperaciones = numOperaciones;
    }

    public int getNumPagina() {
        return numPagina;
    }

    public void setNumPagina(int numPagina) {
        this.numPagina = numPagina;
    }

    public int getTotPaginas() {
        return totPaginas;
    }

    public void setTotPaginas(int totPaginas) {
        this.totPaginas = totPaginas;
    }

    public String getComercio() {
        return comercio;
    }

    public void setComercio(String comercio) {
        this.comercio = comercio;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFirma() {
        return firma;
    }

    public void setFirma(String firma) {
        this.firma = firma;
    }

    public String getArchivo() {
        return archivo;
    }

    public void setArchivo(String archivo) {
        this.archivo = archivo;
    }

    public boolean isValido() {
        return valido;
    }

    public void setValido(boolean valido) {
        this.valido = valido;
    }

    public String getMensajeXML() {
        return mensajeXML;
    }

    public void setMensajeXML(String mensajeXML) {
        this.mensajeXML = mensajeXML;
    }

    public String getMensajeOperacion() {
        return mensajeOperacion;
    }

    public void setMensajeOperacion(String mensajeOperacion) {
        this.mensajeOperacion = mensajeOperacion;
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
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<DatosTPVConsultasOper> getOperaciones() {
        return operaciones;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here.
     * Passing null makes getOperaciones return null.
     */
    public void setOperaciones(List<DatosTPVConsultasOper> operaciones) {
        this.operaciones = operaciones;
    }

}
