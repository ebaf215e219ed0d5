/*
 * Stores one entry's operacion and marca strings with Autorizadas and Denegadas int counts and
 * ImpAutorizadas and DtoAutorizadas doubles, the same quartet DatosTPVTotales keeps per group;
 * accessors only copy values and validate nothing.
 */
package selvivik;

public class DatosTPVTotalesOper {
    String operacion = "";
    String marca = "";
    /**
     * Counts and amounts start at 0 and are only ever set whole, so adding to one takes a get
     * followed by a set.
     */
    int autorizadas = 0;
    int denegadas = 0;
    double impAutorizadas = 0;
    double dtoAutorizadas = 0;

    public String getOperacion() {
        return operacion;
    }
    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }
    public String getMarca() {
        return marca;
    }
    public void setMarca(String marca) {
        this.marca = marca;
    }    
    public int getAutorizadas() {
        return autorizadas;
    }
    public void setAutorizadas(int autorizadas) {
        this.autorizadas = autorizadas;
    }
    public int getDenegadas() {
        return denegadas;
    }
    public void setDenegadas(int denegadas) {
        this.denegadas = denegadas;
    }
    public double getImpAutorizadas() {
        return impAutorizadas;
    }
    public void setImpAutorizadas(double impAutorizadas) {
        this.impAutorizadas = impAutorizadas;
    }
    public double getDtoAutorizadas() {
        return dtoAutorizadas;
    }
    public void setDtoAutorizadas(double dtoAutorizadas) {
        this.dtoAutorizadas = dtoAutorizadas;
    }
}
