/*
 * Maps numeric card-type codes to display names, with T_99 for any unmatched code.
 */
package selvivik;

public enum TipoTarjeta {
    T_01("VISA"),
    T_02("MASTERCARD"),
    T_06("DINERS"),
    T_08("AMEX"),
    T_09("JCB"),
    T_22("CUP"),
    T_99("Otras"),
    ;
    
    
    private String texto;

    TipoTarjeta(String texto) {
        this.texto = texto;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }
    
    
    /**
     * Pads the parsed code to two digits, so "1" and "01" both give T_01 and "5" gives T_99; a
     * non-numeric code throws NumberFormatException.
     */
    public TipoTarjeta getTipo(String cod) {
        String car = "T_" + String.format("%02d", Integer.parseInt(cod));
        TipoTarjeta ret;
        try {
            ret = TipoTarjeta.valueOf(car);
        } catch (IllegalArgumentException e) {
            ret = null;
        }
        if (ret == null) {
            ret = T_99;
        }
        return ret;
     }
}
