/*
 * Holds one summary result as plain mutable state: a header of fecha, moneda and formatoMoneda
 * strings, a TreeMap of DatosTPVTotalesOper entries, four parallel groups of int counts and double
 * amounts, overall and named double totals, and a block of signature, validity and error strings.
 * No method computes anything. Every getter returns the field as stored and every setter assigns
 * its argument unchecked, so keeping the totals consistent with the map entries is up to whatever
 * code fills the object. Fields are package-private, so classes in selvivik can also read and
 * write them without the accessors.
 */
package selvivik;

import java.util.Map;
import java.util.TreeMap;

public class DatosTPVTotales {
    /**
     * Strings start as "" rather than null, so a newly built object can be concatenated or
     * compared with equals without null checks; passing null to a setter drops that guarantee for
     * its field.
     */
    String fecha = "";
    String moneda = "";
    String formatoMoneda = "";
    /**
     * TreeMap keeps keys in natural String order, so entries put in as "A", "2", "10" iterate as
     * "10", "2", "A", because comparison goes character by character rather than numerically;
     * putting a key that is already present replaces the earlier entry.
     */
    Map<String, DatosTPVTotalesOper> operaciones = new TreeMap<String, DatosTPVTotalesOper>();
    /**
     * Four groups (ta, td, tp, tc) share one pattern: Autorizadas and Denegadas int counts plus
     * ImpAutorizadas and DtoAutorizadas doubles; nothing here ties a group's values to each other
     * or to the map.
     */
    int taAutorizadas = 0;
    int taDenegadas = 0;
    double taImpAutorizadas = 0;
    double taDtoAutorizadas = 0;
    int tdAutorizadas = 0;
    int tdDenegadas = 0;
    double tdImpAutorizadas = 0;
    double tdDtoAutorizadas = 0;
    int tpAutorizadas = 0;
    int tpDenegadas = 0;
    double tpImpAutorizadas = 0;
    double tpDtoAutorizadas = 0;
    int tcAutorizadas = 0;
    int tcDenegadas = 0;
    double tcImpAutorizadas = 0;
    double tcDtoAutorizadas = 0;
    /**
     * These totals are set directly, not summed from the groups above or from operaciones, so
     * changing a group or a map entry leaves them as they were until they are set too.
     */
    double totalNeto = 0;
    double totalDto = 0;
    double totalNetoVM = 0;
    double totalDtoVM = 0;
    /**
     * Eight doubles in Tn/Td pairs; amounts kept as double carry binary rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004, and this class applies no rounding.
     */
    double tnAmex = 0;
    double tdAmex = 0;
    double tnDiners = 0;
    double tdDiners = 0;
    double tnJcb = 0;
    double tdJcb = 0;
    double tnCup = 0;
    double tdCup = 0;
    
    /**
     * desgVM and desgMarcas are free text with no link to the numeric fields; the class never
     * builds or parses them.
     */
    String desgVM = "";
    String desgMarcas = "";
    
    /**
     * timestamp, firma and archivo are kept as strings only; nothing here checks firma against the
     * other fields.
     */
    String timestamp = "";
    String firma = "";
    String archivo = "";
    /**
     * valido starts true, so isValido() reports true until something sets it false, and changing
     * it does not clear or fill the error strings.
     */
    boolean valido = true;
    String mensajeXML = "";
    String mensajeOperacion = "";
    /**
     * The error strings stay "" until set, and none is reset when valido changes.
     */
    String codigoNodoError = "";
    String descripcionNodoError = "";
    String codigoError = "";
    String textoError = "";
    
    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getFormatoMoneda() {
        return formatoMoneda;
    }

    public void setFormatoMoneda(String formatoMoneda) {
        this.formatoMoneda = formatoMoneda;
    }

    /**
     * Returns the live map, not a copy, so a caller's put or remove changes this object's
     * operaciones directly.
     */
    public Map<String, DatosTPVTotalesOper> getOperaciones() {
        return operaciones;
    }

    /**
     * Replaces the reference with the caller's map, so key order then follows that map's own type
     * and later changes the caller makes to it show up here; null is stored as given and
     * getOperaciones then returns null.
     */
    public void setOperaciones(Map<String, DatosTPVTotalesOper> operaciones) {
        this.operaciones = operaciones;
    }

    public int getTaAutorizadas() {
        return taAutorizadas;
    }

    public void setTaAutorizadas(int taAutorizadas) {
        this.taAutorizadas = taAutorizadas;
    }

    public int getTaDenegadas() {
        return taDenegadas;
    }

    public void setTaDenegadas(int taDenegadas) {
        this.taDenegadas = taDenegadas;
    }

    public double getTaImpAutorizadas() {
        return taImpAutorizadas;
    }

    public void setTaImpAutorizadas(double taImpAutorizadas) {
        this.taImpAutorizadas = taImpAutorizadas;
    }

    public double getTaDtoAutorizadas() {
        return taDtoAutorizadas;
    }

    public void setTaDtoAutorizadas(double taDtoAutorizadas) {
        this.taDtoAutorizadas = taDtoAutorizadas;
    }

    public int getTdAutorizadas() {
        return tdAutorizadas;
    }

    public void setTdAutorizadas(int tdAutorizadas) {
        this.tdAutorizadas = tdAutorizadas;
    }

    public int getTdDenegadas() {
        return tdDenegadas;
    }

    public void setTdDenegadas(int tdDenegadas) {
        this.tdDenegadas = tdDenegadas;
    }

    public double getTdImpAutorizadas() {
        return tdImpAutorizadas;
    }

    public void setTdImpAutorizadas(double tdImpAutorizadas) {
        this.tdImpAutorizadas = tdImpAutorizadas;
    }

    public double getTdDtoAutorizadas() {
        return tdDtoAutorizadas;
    }

    public void setTdDtoAutorizadas(double tdDtoAutorizadas) {
        this.tdDtoAutorizadas = tdDtoAutorizadas;
    }

    public int getTpAutorizadas() {
        return tpAutorizadas;
    }

    public void setTpAutorizadas(int tpAutorizadas) {
        this.tpAutorizadas = tpAutorizadas;
    }

    public int getTpDenegadas() {
        return tpDenegadas;
    }

    public void setTpDenegadas(int tpDenegadas) {
        this.tpDenegadas = tpDenegadas;
    }

    public double getTpImpAutorizadas() {
        return tpImpAutorizadas;
    }

    public void setTpImpAutorizadas(double tpImpAutorizadas) {
        this.tpImpAutorizadas = tpImpAutorizadas;
    }

    public double getTpDtoAutorizadas() {
        return tpDtoAutorizadas;
    }

    public void setTpDtoAutorizadas(double tpDtoAutorizadas) {
        this.tpDtoAutorizadas = tpDtoAutorizadas;
    }

    public int getTcAutorizadas() {
        return tcAutorizadas;
    }

    public void setTcAutorizadas(int tcAutorizadas) {
        this.tcAutorizadas = tcAutorizadas;
    }

    public int getTcDenegadas() {
        return tcDenegadas;
    }

    public void setTcDenegadas(int tcDenegadas) {
        this.tcDenegadas = tcDenegadas;
    }

    public double getTcImpAutorizadas() {
        return tcImpAutorizadas;
    }

    public void setTcImpAutorizadas(double tcImpAutorizadas) {
        this.tcImpAutorizadas = tcImpAutorizadas;
    }

    public double getTcDtoAutorizadas() {
        return tcDtoAutorizadas;
    }

    public void setTcDtoAutorizadas(double tcDtoAutorizadas) {
        this.tcDtoAutorizadas = tcDtoAutorizadas;
    }

    /**
     * Returns whatever was last set, 0 by default, never a sum derived from other fields.
     */
    public double getTotalNeto() {
        return totalNeto;
    }

    public void setTotalNeto(double totalNeto) {
        this.totalNeto = totalNeto;
    }

    public double getTotalDto() {
        return totalDto;
    }

    public void setTotalDto(double totalDto) {
        this.totalDto = totalDto;
    }

    public double getTotalNetoVM() {
        return totalNetoVM;
    }

    public void setTotalNetoVM(double totalNetoVM) {
        this.totalNetoVM = totalNetoVM;
    }

    public double getTotalDtoVM() {
        return totalDtoVM;
    }

    public void setTotalDtoVM(double totalDtoVM) {
        this.totalDtoVM = totalDtoVM;
    }

    public String getDesgVM() {
        return desgVM;
    }

    public void setDesgVM(String desgVM) {
        this.desgVM = desgVM;
    }

    public double getTnAmex() {
        return tnAmex;
    }

    public void setTnAmex(double tnAmex) {
        this.tnAmex = tnAmex;
    }

    public double getTdAmex() {
        return tdAmex;
    }

    public void setTdAmex(double tdAmex) {
        this.tdAmex = tdAmex;
    }

    public double getTnDiners() {
        return tnDiners;
    }

    public void setTnDiners(double tnDiners) {
        this.tnDiners = tnDiners;
    }

    public double getTdDiners() {
        return tdDiners;
    }

    public void setTdDiners(double tdDiners) {
        this.tdDiners = tdDiners;
    }

    public double getTnJcb() {
        return tnJcb;
    }

    public void setTnJcb(double tnJcb) {
        this.tnJcb = tnJcb;
    }

    public double getTdJcb() {
        return tdJcb;
    }

    public void setTdJcb(double tdJcb) {
        this.tdJcb = tdJcb;
    }

    public double getTnCup() {
        return tnCup;
    }

    public void setTnCup(double tnCup) {
        this.tnCup = tnCup;
    }

    public double getTdCup() {
        return tdCup;
    }

    public void setTdCup(double tdCup) {
        this.tdCup = tdCup;
    }

    public String getDesgMarcas() {
        return desgMarcas;
    }

    public void setDesgMarcas(String desgMarcas) {
        this.desgMarcas = desgMarcas;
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

    /**
     * Reads the flag only; true does not imply the error fields are empty.
     */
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

    /**
     * Like every setter in the class, stores the argument unchecked, null included.
     */
    public void setTextoError(String textoError) {
        this.textoError = textoError;
    }
}
