/*
 * Maps numeric result codes, and response text that carries such codes, onto fixed Spanish
 * messages, and logs them through Commons Logging at info level. The instance methods msjLatente,
 * msjAccion1al6 and msjXML store the code in nError and the text in sMensaje, then return that
 * text, so a caller can read both back through the getters until the next such call overwrites
 * them. msjTotCons stores only the code, and msjAccion0 is static and uses locals, so neither of
 * them changes the stored message. msjXML first picks one of five code tables from marker
 * substrings in its input, then parses the code from the first zero onward. traeTextoEstado and
 * traeTextoCR are plain lookups that touch no fields.
 */
package selvivik;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no configuration. The only per-instance state is the last code and message, so a fresh
 * instance starts at code 0 with an empty message.
 */
public class MensajesTPV {

    /**
     * Shared by all instances. msjLatente and msjAccion0 write to it on every call, msjAccion1al6
     * and msjXML only for non-zero codes, and the other methods never do.
     */
    private static final Log LOG = LogFactory.getLog(MensajesTPV.class);
    /**
     * Code from the last storing call. msjLatente, msjAccion1al6 and msjTotCons store the absolute
     * value of their argument, and msjXML stores the number it parsed. msjXML leaves this
     * unchanged when its input reaches no table.
     */
    int nError = 0;
    /**
     * Text from the last msjLatente, msjAccion1al6 or msjXML call. It is a plain field with no
     * synchronisation, so a code and text read back through the getters belong to one call only
     * while calls on the same instance don't overlap.
     */
    String sMensaje = "";

    /**
     * Genera el mensaje a partir del c\u00f3digo de error.
     */
    public String msjLatente(int mensaje) {
        // Math.abs makes -3 and 3 give the same message, and the stored code is the positive one.
        // Math.abs(Integer.MIN_VALUE) stays negative, so that input matches no case, reaches the
        // default text and is stored as a negative code.
        setnError(Math.abs(mensaje));
        // Codes with no case, such as 15, 17, 22 or 41, reach the default. Forty is the only
        // listed code above 21. For example, 17 returns "IniCom: Error desconocido" and leaves
        // nError at 17.
        switch (Math.abs(mensaje)) {
            case 0:
                setsMensaje("Inicom: operaci\u00f3n correcta");
                break;
            case 1:
                setsMensaje("IniCom: Error interno del sistema");
                break;
            case 2:
                setsMensaje("IniCom: Error al cargar el XML");
                break;
            case 3:
                setsMensaje("IniCom: Falta definir comercio");
                break;
            case 4:
                setsMensaje("IniCom: Falta definir terminal");
                break;
            case 5:
                setsMensaje("IniCom: Falta definir clave");
                break;
            case 6:
                setsMensaje("IniCom: Falta definir usuario");
                break;
            case 7:
                setsMensaje("IniCom: Falta definir clave de usuario");
                break;
            case 8:
                setsMensaje("IniCom: Falta definir modo");
                break;
            case 9:
                setsMensaje("IniCom: Falta especificar acceso");
                break;
            case 10:
                setsMensaje("IniCom: Encontrada definici\u00f3n dispositivo y no se ha definido el puerto");
                break;
            case 11:
                setsMensaje("IniCom: No se ha especificado versi\u00f3n");
                break;
            case 12:
                setsMensaje("IniCom: Error Interno del sistema");
                break;
            case 13:
                setsMensaje("IniCom: Superado TimeOut m\u00e1ximo");
                break;
            case 14:
                setsMensaje("IniCom: Error interfaz gr\u00e1fica ");
                break;
            case 16:
                setsMensaje("IniCom: Problema en el servidor WEB");
                break;
            case 18:
                setsMensaje("IniCom: Alg\u00fan dato de comunicaci\u00f3n es incorrecto");
                break;
            case 19:
                setsMensaje("IniCom: El Pinpad no est\u00e1 configurado ");
                break;
            case 20:
                setsMensaje("IniCom: Puerto de comunicaci\u00f3n incorrecto");
                break;
            case 21:
                setsMensaje("IniCom: Versi\u00f3n incompatible con el PinPad instalado");
                break;
            case 40:
                setsMensaje("IniCom: Versi\u00f3n librer\u00eda caducada");
                break;
            default:
                setsMensaje("IniCom: Error desconocido");
                break;
        }
        // Logs on every call, code 0 included, unlike msjAccion1al6 and msjXML, which skip zero.
        LOG.info(getnError() + " - " + getsMensaje());
        // Returns the field just set, so the result equals getsMensaje() until another storing
        // call runs.
        return getsMensaje();
    }

    /**
     * Genera el mensaje a partir del c\u00f3digo y acci\u00f3n devueltas por el Pinpad
     */
    public static String msjAccion0(int mensaje) {
        // Static and built only from locals: it neither reads nor writes nError or sMensaje, so
        // after calling it the getters still show the previous instance call.
        int nError = Math.abs(mensaje);
        String sMensaje = "";

        // Only 0 to 4, 13, 17 and 18 have texts. Codes 5 to 12, 14 to 16 and anything larger give
        // "Oppa: Error desconocido".
        switch (nError) {
            case 0:
                sMensaje = "Oppa: operaci\u00f3n correcta";
                break;
            case 1:
                sMensaje = "Oppa: Configuraci\u00f3n incorrecta. Reiniciar";
                break;
            case 2:
                sMensaje = "Oppa: Sobrepasado tiempo de espera";
                break;
            case 3:
                sMensaje = "Oppa: Reiniciar";
                break;
            case 4:
                sMensaje = "Oppa: Par\u00e1metros pago incorrectos";
                break;
            case 13:
                sMensaje = "Oppa: Alg\u00fan par\u00e1metro no es correcto";
                break;
            case 17:
                sMensaje = "Oppa: Tama\u00f1o buffer incorrecto";
                break;
            case 18:
                sMensaje = "Oppa: Formato de datos incorrecto";
                break;
            // Also reached by Integer.MIN_VALUE, whose absolute value stays negative and is logged
            // that way.
            default:
                sMensaje = "Oppa: Error desconocido";
                break;
        }


        // Logs every call, code 0 included, and logs the absolute value rather than the raw
        // argument.
        LOG.info(nError + " - " + sMensaje);
        return sMensaje;
    }

    /**
     * Genera el mensaje a partir del c\u00f3digo y acci\u00f3n devueltas por el Pinpad
     */
    public String msjAccion1al6(int mensaje) {
        // The absolute code is stored first so that the log test below can read it. The text is
        // stored by the switch.
        setnError(Math.abs(mensaje));
        // Besides the codes shared with msjAccion0, this table has 5 and 15, and its texts carry
        // the 16pp prefix. Missing codes such as 6 or 14 reach the default text.
        switch (Math.abs(mensaje)) {
            case 0:
                setsMensaje("16pp: operaci\u00f3n correcta");
                break;
            case 1:
                setsMensaje("16pp: Configuraci\u00f3n incorrecta. Reiniciar");
                break;
            case 2:
                setsMensaje("16pp: Sobrepasado tiempo de espera");
                break;
            case 3:
                setsMensaje("16pp: Reiniciar");
                break;
            case 4:
                setsMensaje("16pp: Par\u00e1metros pago con formato incorrectos");
                break;
            case 5:
                setsMensaje("16pp: Error en par\u00e1metros de entrada");
                break;
            case 13:
                setsMensaje("16pp: Alg\u00fan par\u00e1metro no es v\u00e1lido");
                break;
            case 15:
                setsMensaje("16pp: Operaci\u00f3n no soportada");
                break;
            case 17:
                setsMensaje("16pp: Tama\u00f1o buffer incorrecto");
                break;
            case 18:
                setsMensaje("16pp: Formato de datos incorrecto");
                break;
            // Reached for any code without a case, including Math.abs(Integer.MIN_VALUE), which
            // stays negative. That negative code is then stored and logged.
            default:
                setsMensaje("16pp: Error desconocido");
                break;
        }
        // Code 0 returns "16pp: operación correcta" with no log line. Any other value is logged,
        // even one that reached the default.
        if (getnError() != 0) {
            LOG.info(getnError() + " - " + getsMensaje());
        }
        return getsMensaje();
    }

    /**
     * Genera el mensaje a partir de la respuesta devuelta por el PC Y/O Pinpad
     */
    public String msjXML(String selvivik) {
        // pos and cod are assigned only inside the branches that parse a code. The path through
        // the final else without "SOAP" never sets them.
        int pos;
        int cod;
        // The order of the tests decides which table is used. Text with none of "EMV", "AX-SELVIVIK"
        // or "SOAP" goes to the general table, and anything else goes to one of the smaller tables
        // below. A null argument throws NullPointerException here.
        if (!selvivik.contains("EMV") && !selvivik.contains("AX-SELVIVIK") && !selvivik.contains("SOAP")) {
            // The code starts at the first '0' character anywhere in the text. If the text has no
            // '0', indexOf gives -1, and substring(-1) throws StringIndexOutOfBoundsException
            // before any field changes.
            pos = selvivik.indexOf("0");
            // Everything from that zero to the end must parse as an int, or parseInt throws
            // NumberFormatException. Leading zeros drop out, so "E0018" gives 18. Digits before
            // the first zero are lost, so text ending in "1020" reads "020" and gives 20.
            cod = Integer.parseInt(selvivik.substring(pos));
            // The parsed code is stored whether or not a case matches, so an unlisted code still
            // reaches nError and the log.
            setnError(cod);
            // Cleared before the switch, which has no default. An unlisted code such as 10
            // therefore returns an empty string instead of the previous call's message.
            setsMensaje("");
            // Each text begins with the whole input followed by " rxml: ", so the caller's raw
            // response stays in the message. Several codes share a text, for example 26 and 85, or
            // 89, 92 and 93.
            switch (cod) {
                case 9:
                    setsMensaje(selvivik + " rxml: El importe de la devoluci\u00f3n supera el importe de la operaci\u00f3n original");
                    break;
                case 14:
                    setsMensaje(selvivik + " rxml: Se ha producido un error en el sistema. Int\u00e9ntelo m\u00e1s tarde, o p\u00f3ngase en contacto con el Administrador");
                    break;
                case 15:
                    setsMensaje(selvivik + " rxml: Faltan datos para llevar a cabo la operaci\u00f3n  solicitada");
                    break;
                case 16:
                    setsMensaje(selvivik + " rxml: El comercio no posee ning\u00fan terminal SELVIVIK  v\u00e1lido");
                    break;
                case 18:
                    setsMensaje(selvivik + " rxml: La tarjeta no se ha le\u00eddo correctamente Aseg\u00farese de que la asociaci\u00f3n lector/terminal es la correcta, e int\u00e9ntelo de nuevo.");
                    break;
                case 19:
                    setsMensaje(selvivik + " rxml: La tarjeta no se ha le\u00eddo correctamente. Aseg\u00farese de que la asociaci\u00f3n lector/terminal es la correcta, e int\u00e9ntelo de nuevo.");
                    break;
                case 20:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la operaci\u00f3nInt\u00e9ntelo de nuevo.");
                    break;
                case 21:
                    setsMensaje(selvivik + " rxml: No se han recibido todos los datos necesarios para modificar su contrase\u00f1a.");
                    break;
                case 24:
                    setsMensaje(selvivik + " rxml: La contrase\u00f1a especificada no puede ser utilizada por motivos de seguridad. Por favor indique otra.");
                    break;
                case 25:
                    setsMensaje(selvivik + " rxml: El formato del n\u00famero de tarjeta introducido no es v\u00e1lido.");
                    break;
                case 26:
                    setsMensaje(selvivik + " rxml: La tarjeta no se ha le\u00eddo correctamente. Aseg\u00farese de que la tarjeta est\u00e1 en buen estado, e int\u00e9ntelo de nuevo.");
                    break;
                case 27:
                    setsMensaje(selvivik + " rxml: El formato de la fecha de caducidad introducida no es v\u00e1lido.");
                    break;
                case 30:
                    setsMensaje(selvivik + " rxml: El sistema est\u00e1 ocupado. Reint\u00e9ntelo de nuevo en unos instantes. Si el problema persiste, p\u00f3ngase en contacto con su administrador.");
                    break;
                case 31:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la operaci\u00f3n Int\u00e9ntelo de nuevo.");
                    break;
                case 32:
                    setsMensaje(selvivik + " rxml: El sistema no puede acceder a las operaciones requeridas en este momento.");
                    break;
                case 33:
                    setsMensaje(selvivik + " rxml: Faltan datos para realizar la autenticaci\u00f3n.");
                    break;
                case 34:
                    setsMensaje(selvivik + " rxml: El usuario con el que intenta acceder ha sido bloqueado. P\u00f3ngase en contacto con su administrador para desbloquearlo..");
                    break;
                case 35:
                    setsMensaje(selvivik + " rxml: El usuario con el que intenta acceder est\u00e1 dado de baja. P\u00f3ngase en contacto con su administrador.");
                    break;
                case 36:
                    setsMensaje(selvivik + " rxml: Faltan datos para llevar a cabo la operaci\u00f3n solicitada.");
                    break;
                case 37:
                    setsMensaje(selvivik + " rxml: El sistema no puede acceder al usuario especificado en este momento.");
                    break;
                case 39:
                    setsMensaje(selvivik + " rxml: El perfil del usuario especificado s\u00f3lo tiene acceso al M\u00f3dulo de Administraci\u00f3n SELVIVIK. Porfavor, indique otro usuario.");
                    break;
                case 40:
                    setsMensaje(selvivik + " rxml: El sistema no ha podido completar la operaci\u00f3n especificada. Por favor, int\u00e9ntelo de nuevo.");
                    break;
                case 42:
                    setsMensaje(selvivik + " rxml: El sistema no soporta actualmente el m\u00e9todo de autenticaci\u00f3n especificado. Por favor, modif\u00edquelo en intente de nuevo la operaci\u00f3n.");
                    break;
                case 43:
                    setsMensaje(selvivik + " rxml: Est\u00e1 intentando realizar una operaci\u00f3n de alta sobre un usuario ya existenteEst\u00e1 intentando realizar una operaci\u00f3n de alta sobre un usuario ya existente.");
                    break;
                case 44:
                    setsMensaje(selvivik + " rxml: El formato del n\u00famero de tel\u00e9fono introducido no es v\u00e1lido.");
                    break;
                case 48:
                    setsMensaje(selvivik + " rxml: El medio de pago especificado no es v\u00e1lido, o no es soportado por el comercio. Por favor, p\u00f3ngase en contacto con su administrador.");
                    break;
                case 51:
                    setsMensaje(selvivik + " rxml: No se han definido criterios suficientes para realizar la operaci\u00f3n solicitada.");
                    break;
                case 52:
                    setsMensaje(selvivik + " rxml: La contrase\u00f1a no es correcta, int\u00e9ntelo de nuevo.");
                    break;
                case 53:
                    setsMensaje(selvivik + " rxml: El usuario especificado no existe.");
                    break;
                case 55:
                    setsMensaje(selvivik + " rxml: El comercio no tiene habilitada la operativa de Entrada Manual de datos.");
                    break;
                case 56:
                    setsMensaje(selvivik + " rxml: El usuario ha sido creado satisfactoriamente, pero se ha producido un error al t\u00e9rmino de la operaci\u00f3n. Si este problema persiste en el futuro, p\u00f3ngase en contacto con su administrador.");
                    break;
                case 57:
                    setsMensaje(selvivik + " rxml: El c\u00f3digo de entidad especificado no existe.");
                    break;
                case 58:
                    setsMensaje(selvivik + " rxml: La moneda especificada no coincide con la moneda del terminal.");
                    break;
                case 59:
                    setsMensaje(selvivik + " rxml: El sistema no puede acceder al terminal especificado. Aseg\u00farese de que el terminal existe, e intente de nuevo la operaci\u00f3n.");
                    break;
                case 60:
                    setsMensaje(selvivik + " rxml: No existe ning\u00fan terminal apropiado para tratar la marca de tarjeta introducida.");
                    break;
                case 61:
                    setsMensaje(selvivik + " rxml: El sistema no puede acceder al terminal especificado. Aseg\u00farese de que el terminal existe, e intente de nuevo la operaci\u00f3n.");
                    break;
                case 62:
                    setsMensaje(selvivik + " rxml: El usuario ha sido modificado satisfactoriamente, pero se ha producido un error al t\u00e9rmino de la operaci\u00f3n. Si este problema persiste en el futuro, p\u00f3ngase en contacto con su administrador.");
                    break;
                case 63:
                    setsMensaje(selvivik + " rxml: El sistema no ha podido completar la operaci\u00f3n especificada. Por favor, int\u00e9ntelo de nuevo.");
                    break;
                case 64:
                    setsMensaje(selvivik + " rxml: El usuario ha sido dado de baja satisfactoriamente, pero se ha producido un error al t\u00e9rmino de la operaci\u00f3n. Si este problema persiste en el futuro, p\u00f3ngase en contacto con su administrador.");
                    break;
                case 65:
                    setsMensaje(selvivik + " rxml: El usuario especificado ya est\u00e1 dado de baja.");
                    break;
                case 66:
                    setsMensaje(selvivik + " rxml: No se han encontrado usuarios que cumplan los criterios de b\u00fasqueda definidos.");
                    break;
                case 71:
                    setsMensaje(selvivik + " rxml: El comercio no tiene habilitada la operativa de Preautorizaciones.");
                    break;
                case 72:
                    setsMensaje(selvivik + " rxml: La operaci\u00f3n no puede completarse debido a que no se ha recibido el dato de autenticaci\u00f3n de la tarjeta: CVC2.");
                    break;
                case 74:
                    setsMensaje(selvivik + " rxml: El CVC2 introducido no coincide con el especificado en la tarjeta. Aseg\u00farese de que ha introducido correctamente los d\u00edgitos que figuran en el reverso de la tarjeta.");
                    break;
                case 75:
                    setsMensaje(selvivik + " rxml: El perfil del usuario especificado no tiene acceso al SELVIVIK.");
                    break;
                case 77:
                    setsMensaje(selvivik + " rxml: Acceso denegado al sistema. El mensaje de acceso no es v\u00e1lido. Comprueba el formato del mensaje, la firma y la fecha del mismo.");
                    break;
                case 78:
                    setsMensaje(selvivik + " rxml: Est\u00e1 intentando realizar una operaci\u00f3n sobre la que no tiene permisos asignados. Por favor, p\u00f3ngase en contacto con su Administrador.");
                    break;
                case 79:
                    setsMensaje(selvivik + " rxml: El comercio / terminal que ha especificado no existe. Aseg\u00farese de que ha introducido correctamente los datos y p\u00f3ngase en contacto con su Administrador.");
                    break;
                case 81:
                    setsMensaje(selvivik + " rxml: Contrase\u00f1a incorrecta. Para realizar la operaci\u00f3n requerida es necesario que especifique su contrase\u00f1a actual.");
                    break;
                case 83:
                    setsMensaje(selvivik + " rxml: La configuraci\u00f3n de su lector no es la correcta. Por favor, reintente la operaci\u00f3n y consulte con su Administrador.");
                    break;
                case 84:
                    setsMensaje(selvivik + " rxml: La tarjeta no se ha le\u00eddo correctamente. Compruebe el estado de la tarjeta y que el lector sea el correcto, o p\u00f3ngase en contacto con su Administrador");
                    break;
                case 85:
                    setsMensaje(selvivik + " rxml: La tarjeta no se ha le\u00eddo correctamente. Aseg\u00farese de que la tarjeta est\u00e1 en buen estado, e int\u00e9ntelo de nuevo.");
                    break;
                case 87:
                    setsMensaje(selvivik + " rxml: El sistema est\u00e1 ocupado. Reint\u00e9ntelo de nuevo en unos instantes. Si el problema persiste,"
                            + " p\u00f3ngase en contacto con su administrador.");
                    break;
                case 89:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la operaci\u00f3n. Int\u00e9ntelo de nuevo.");
                    break;
                case 90:
                    setsMensaje(selvivik + " rxml: El terminal no tiene asociado ning\u00fan lector v\u00e1lido. Por favor, configure el terminal o p\u00f3ngase en contacto con el Administrador.");
                    break;
                case 91:
                    setsMensaje(selvivik + " rxml: Se ha producido un error. La operaci\u00f3n especificada no existe.");
                    break;
                case 92:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la operaci\u00f3n. Int\u00e9ntelo de nuevo.");
                    break;
                case 93:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la operaci\u00f3n. Int\u00e9ntelo de nuevo.");
                    break;
                case 94:
                    setsMensaje(selvivik + " rxml: No es posible realizar m\u00e1s confirmaciones sobre la preautorizaci\u00f3n original.");
                    break;
                case 96:
                    setsMensaje(selvivik + " rxml: Se ha producido un error en el sistema. El formato de los datos pasados no es correcto.");
                    break;
                case 97:
                    setsMensaje(selvivik + " rxml: Su contrase\u00f1a no puede modificarse. Ya ha realizado las modificaciones permitidas para hoy.");
                    break;
                case 99:
                    setsMensaje(selvivik + " rxml: El comercio no est\u00e1 habilitado para operar con la tarjeta de fidelizaci\u00f3n indicada.");
                    break;
                case 100:
                    setsMensaje(selvivik + " rxml: No puede realizar una DEVOLUCION/CONFIRMACION sobre la operaci\u00f3n especificada.");
                    break;
                case 101:
                    setsMensaje(selvivik + " rxml: La firma no es correcta.");
                    break;
                case 102:
                    setsMensaje(selvivik + " rxml: El certificado no es v\u00e1lido o no est\u00e1 firmado por una CA en la que se conf\u00ede.");
                    break;
                case 103:
                    setsMensaje(selvivik + " rxml: El certificado que est\u00e1 intentando asociar ya est\u00e1 asociado a otro usuario.");
                    break;
                case 104:
                    setsMensaje(selvivik + " rxml: La tarjeta no est\u00e1 asociada a ning\u00fan usuario v\u00e1lido en TPV_PC.");
                    break;
                case 107:
                    setsMensaje(selvivik + " rxml: El comercio no tiene configurada la moneda especificada.");
                    break;
                case 108:
                    setsMensaje(selvivik + " rxml: Se ha producido un error al realizar la conversi\u00f3n de divisas.");
                    break;
                case 109:
                    setsMensaje(selvivik + " rxml: La tarjeta no admite el pago en la divisa especificada.");
                    break;
                case 110:
                    setsMensaje(selvivik + " rxml: El n\u00famero de plazos indicado no es v\u00e1lido. ");
                    break;
                case 112:
                    setsMensaje(selvivik + " rxml: El importe de una recarga para la operadora especificada debe ser m\u00faltiplo de 5.00 Euros.");
                    break;
                case 113:
                    setsMensaje(selvivik + " rxml: EEl importe de una recarga para la operadora especificada debe ser m\u00faltiplo de 10.00 Euros.");
                    break;
                case 114:
                    setsMensaje(selvivik + " rxml: El comercio no tiene habilitada la operativa de Entrada Manual de datos.");
                    break;
                case 115:
                    setsMensaje(selvivik + " rxml: La tarjeta utilizada no admite aplazamiento de pagos.");
                    break;
                case 117:
                    setsMensaje(selvivik + " rxml: El sistema ya est\u00e1 procesando una operaci\u00f3n con los mismos datos. Si desea realizar una nueva operaci\u00f3n, reint\u00e9ntelo en unos instantes.");
                    break;
                case 118:
                    setsMensaje(selvivik + " rxml: El sistema ha detectado que existe una operaci\u00f3n anterior con los mismos datos, con resultado AUTORIZADA. Si desea duplicar la operaci\u00f3n, reint\u00e9ntelo en unos instantes.");
                    break;
                case 119:
                    setsMensaje(selvivik + " rxml: El sistema ha detectado que existe una operaci\u00f3n anterior con los mismos datos, con resultado de ERROR. Si desea repetir de nuevo la operaci\u00f3n, reint\u00e9ntelo en unos instantes.");
                    break;
                case 120:
                    setsMensaje(selvivik + " rxml: El sistema ha detectado que existe una operaci\u00f3n anterior con los mismos datos, con resultado RECHAZADA. Si desea repetir de nuevo la operaci\u00f3n, reint\u00e9ntelo en unos instantes.");
                    break;
                case 121:
                    setsMensaje(selvivik + " rxml: No se puede realizar la acci\u00f3n requerida sobre la operaci\u00f3n.");
                    break;
                case 122:
                    setsMensaje(selvivik + " rxml: No se ha podido llevar a cabo la operaci\u00f3n solicitada debido a un error en el importe.");
                    break;
                case 123:
                    setsMensaje(selvivik + " rxml: No se puede realizar la acci\u00f3n requerida sobre una operaci\u00f3n que result\u00f3 err\u00f3nea o denegada.");
                    break;
                case 124:
                    setsMensaje(selvivik + " rxml: No se puede realizar la acci\u00f3n requerida debido a un error.");
                    break;
                case 126:
                    setsMensaje(selvivik + " rxml: La tarjeta utilizada no es v\u00e1lida. ");
                    break;
                case 127:
                    setsMensaje(selvivik + " rxml: No existe ninguna lista negra para el comercio especificado.");
                    break;
                case 128:
                    setsMensaje(selvivik + " rxml: No se puede actualizar la informaci\u00f3n de la descarga para el comercio.");
                    break;
                case 129:
                    setsMensaje(selvivik + " rxml: No se puede asignar la operativa de Lista Negra al comercio. No existe ninguna lista negra definida para ese comercio.");
                    break;
                case 131:
                    setsMensaje(selvivik + " rxml: El comercio no tiene activada esta operativa.");
                    break;
                case 135:
                    setsMensaje(selvivik + " rxml: Error al tratar mensaje PUP.");
                    break;
                case 148:
                    setsMensaje(selvivik + " rxml: No es posible realizar el aplazamiento del pago.");
                    break;
                // The largest code here: text ending in "0930" parses to 930 and lands in this
                // case. Text ending in "930" with no earlier zero parses only the final "0",
                // giving code 0, which has no case in this table.
                case 930:
                    setsMensaje(selvivik + " rxml: Diferencia entre fechas superior a 30 d?\u00edas.");
                    break;
            }
        } else {
            // As in the general branch, an unlisted code in any of the four tables below returns
            // an empty string rather than the text of an earlier call.
            setsMensaje("");
            // Text with neither "EMV" nor "SOAP" lands here. Text with "SOAP" and no "EMV" goes on
            // to the SOAP table at the end.
            if (!selvivik.contains("EMV") && !selvivik.contains("SOAP")) {
                // Reached only by text with "AX-SELVIVIK" and neither "EMV" nor "SOAP". Parsing
                // follows the same first-zero rule, so "AX-SELVIVIK0003" gives 3 and the PINPAD
                // connection text.
                pos = selvivik.indexOf("0");
                cod = Integer.parseInt(selvivik.substring(pos));
                setnError(cod);
                // Only 1 to 6 are listed. Code 0 and anything above 6 keep the empty message set
                // above, with the code still stored.
                switch (cod) {
                    case 1:
                        setsMensaje(selvivik + " rxml: La configuraci\u00f3n no es correcta ");
                        break;
                    case 2:
                        setsMensaje(selvivik + " rxml: Revisar conexi\u00f3n a internet");
                        break;
                    case 3:
                        setsMensaje(selvivik + " rxml: Revisar conexi\u00f3n f\u00edsica del PINPAD");
                        break;
                    case 4:
                        setsMensaje(selvivik + " rxml: Problema configuraci\u00f3n puerto");
                        break;
                    case 5:
                        setsMensaje(selvivik + " rxml: Error componente ActiveX - reinstalar");
                        break;
                    case 6:
                        setsMensaje(selvivik + " rxml: Error pinpad mensaje recibido no v\u00e1lidor");
                        break;
                }
            } else if (selvivik.contains("TPV-PC_EMV")) {
                pos = selvivik.indexOf("0");
                cod = Integer.parseInt(selvivik.substring(pos));
                setnError(cod);
                // Only codes 1 and 2 have texts. Other codes return an empty string, with the code
                // stored and, if non-zero, logged.
                switch (cod) {
                    case 1:
                        setsMensaje(selvivik + " rxml: La tarjeta leida no se corresponde con la Operaci\u00f3n Original");
                        break;
                    case 2:
                        setsMensaje(selvivik + " rxml: Operaci\u00f3n cancelada en el pinpad");
                        break;
                }
            } else if (selvivik.contains("SELVIVIK_EMV")) {
                pos = selvivik.indexOf("0");
                cod = Integer.parseInt(selvivik.substring(pos));
                setnError(cod);
                // Codes 0 to 3 share one text, 4 to 6 each have their own, and 7 or more give an
                // empty message.
                switch (cod) {
                    case 0:
                        setsMensaje(selvivik + " rxml: Error interno en el protocolo SELVIVIK EMV");
                        break;
                    case 1:
                        setsMensaje(selvivik + " rxml: Error interno en el protocolo SELVIVIK EMV");
                        break;
                    case 2:
                        setsMensaje(selvivik + " rxml: Error interno en el protocolo SELVIVIK EMV");
                        break;
                    case 3:
                        setsMensaje(selvivik + " rxml: Error interno en el protocolo SELVIVIK EMV");
                        break;
                    case 4:
                        setsMensaje(selvivik + " rxml: Error en proceso TLSV");
                        break;
                    case 5:
                        setsMensaje(selvivik + " rxml: Pin OnLine solicitado no Introducido");
                        break;
                    case 6:
                        setsMensaje(selvivik + " rxml: Terminal no operativa. Sin claves sim\u00e9tricas");
                        break;
                }
            } else {
                // Text that has "EMV" but neither known EMV marker and no "SOAP" skips this block.
                // No code is parsed, the message stays empty, and nError keeps the previous call's
                // value, which the log test below then uses.
                if (selvivik.contains("SOAP")) {
                    // Only text with "SOAP" gets here, with or without "EMV". The same first-zero
                    // parse applies, so text ending in "0002" gives 2 and "Firma incorrecta".
                    pos = selvivik.indexOf("0");
                    cod = Integer.parseInt(selvivik.substring(pos));
                    setnError(cod);
                    // Codes 0 to 10, 14 and 15 are listed. Codes 11 to 13 and anything above 15
                    // give an empty message.
                    switch (cod) {
                        case 0:
                            setsMensaje(selvivik + " rxml: Se ha producido un error al validar el mensaje");
                            break;
                        case 1:
                            setsMensaje(selvivik + " rxml: Error gen\u00e9rico");
                            break;
                        case 2:
                            setsMensaje(selvivik + " rxml: Firma incorrecta");
                            break;
                        case 3:
                            setsMensaje(selvivik + " rxml: La versi\u00f3n del mensaje no est\u00e1 soportada");
                            break;
                        case 4:
                            setsMensaje(selvivik + " rxml: El mensaje no contiene los elementos requeridos");
                            break;
                        case 5:
                            setsMensaje(selvivik + " rxml: Algunos elementos no contienen los valores esperados");
                            break;
                        case 6:
                            setsMensaje(selvivik + " rxml: El mensaje est\u00e1 caducado");
                            break;
                        case 7:
                            setsMensaje(selvivik + " rxml: Se ha producido un error desconocido");
                            break;
                        case 8:
                            setsMensaje(selvivik + " rxml: La vesi\u00f3n del mensaje no soporta la operativa especificada");
                            break;
                        case 9:
                            setsMensaje(selvivik + " rxml: El mensaje de petici\u00f3n de consulta no puede incluir banda y numero de tarjeta al mismo tiempo");
                            break;
                        case 10:
                            setsMensaje(selvivik + " rxml: El m\u00e9todo al que env\u00eda no es el adecuado");
                            break;
                        case 14:
                            setsMensaje(selvivik + " rxml: No existe una operaci\u00f3n con esos datos");
                            break;
                        case 15:
                            setsMensaje(selvivik + " rxml: Clave no localizada");
                            break;
                    }

                }
            }
        }
        // Only non-zero codes are logged. The zero cases of the SELVIVIK_EMV and SOAP tables produce
        // a message but no log line.
        if (getnError() != 0) {
            LOG.info(getnError() + " - " + getsMensaje());
        }
        // Returns the stored message, which is the empty string for any code not listed in the
        // chosen table.
        return getsMensaje();
    }

    /**
     * Maps a one-letter status to its upper-case name by exact, case-sensitive comparison. Any
     * other string, "f" for example, returns null. A null argument throws NullPointerException at
     * the first equals call. No field is touched and nothing is logged.
     */
    public String traeTextoEstado(String codigo) {
        if (codigo.equals("F")) {
            return "FINALIZADA";
        } else if (codigo.equals("P")) {
            return "EN PROCESO";
        } else if (codigo.equals("T")) {
            return "FALLO TECNICO";
        } else if (codigo.equals("G")) {
            return "DENEGADA";
        }
        return null;
    }

    /**
     * Returns the text for a response code with the code in brackets, so 116 gives "[116]-Saldo
     * insuficiente". There is no Math.abs here, so -116 and any unlisted value return an empty
     * string. No field changes and nothing is logged.
     */
    public String traeTextoCR(int codigo) {
        String texto = "";

        // Listed codes run from 101 to 290, plus 912. Gaps such as 103, 105 or 211 to 279 keep the
        // initial empty text.
        switch (codigo) {
            case 101:
                texto = "[101]-La tarjeta est\u00e1 caducada";
                break;
            case 102:
                texto = "[102]-Tarjeta bloqueada por el banco emisor";
                break;
            case 104:
                texto = "[104]-Operaci\u00f3n no permitida para esa tarjeta o terminal";
                break;
            case 106:
                texto = "[106]-Intentos PIN excedidos";
                break;
            case 107:
                texto = "[107]-Por favor, contacte con el banco emisor de la tarjeta";
                break;
            case 109:
                texto = "[109]-Identificaci\u00f3n inv\u00e1lida de terminal o establecimiento";
                break;
            case 110:
                texto = "[110]-Importe inv\u00e1lido";
                break;
            case 112:
                texto = "[112]-Se requiere PIN obligatorio";
                break;
            case 114:
                texto = "[114]-Tarjeta no soporta el tipo de operaci\u00f3n solicitado";
                break;
            case 116:
                texto = "[116]-Saldo insuficiente";
                break;
            case 117:
                texto = "[117]-PIN incorrecto";
                break;
            case 118:
                texto = "[118]-Tarjeta no registrada";
                break;
            case 119:
                texto = "[119]-Desconocido";
                break;
            case 120:
                texto = "[120]-Operaciones denegadas por SIS";
                break;
            case 121:
                texto = "[121]-Excede l\u00edmite de importe en anticipos de efectivo";
                break;
            case 122:
                texto = "[122]-Denegaci\u00f3n por controles sobre el VCA";
                break;
            case 123:
                texto = "[123]-CAUV err\u00f3neo";
                break;
            case 124:
                texto = "[124]-Titular necesita cambio de PIN previo a operar";
                break;
            case 125:
                texto = "[125]-Tarjeta no efectiva";
                break;
            case 126:
                texto = "[126]-Bloque de PIN inv\u00e1lido";
                break;
            case 129:
                texto = "[129]-Tarjeta no operativa (error en CVC2";
                break;
            case 130:
                texto = "[130]-Moneda no soportada por el emisor";
                break;
            case 160:
                texto = "[160]-El terminal indica que la opeaci\u00f3n de consumo CEPS no ha finalizado correctamente";
                break;
            case 161:
                texto = "[161]-Marca no admitida por el emisor";
                break;
            case 167:
                texto = "[167]-Por favor, contacte con el banco emisor de la tarjeta";
                break;
            case 180:
                texto = "[180]-Tarjeta no soportada por el sistema";
                break;
            case 181:
                texto = "[181]-Tarjeta con restricciones d\u00e9bito";
                break;
            case 182:
                texto = "[182]-Tarjeta con restricciones cr\u00e9dito";
                break;
            case 183:
                texto = "[183]-Tarjeta con restricciones d\u00e9bito(cuenta de cr\u00e9dito)";
                break;
            case 184:
                texto = "[184]-Error en autenticaci\u00f3n";
                break;
            case 186:
                texto = "[186]-Control dispositivos no adaptados EMV";
                break;
            case 187:
                texto = "[187]-Error en criptograf\u00eda EMV";
                break;
            case 190:
                texto = "[190]-Denegada por el banco emisor de la tarjeta, por diversos motivos";
                break;
            case 191:
                texto = "[191]-Fecha de caducidad err\u00f3nea";
                break;
            case 192:
                texto = "[192]-Datos de case no encontrados";
                break;
            case 193:
                texto = "[193]-Importe excedido";
                break;
            case 194:
                texto = "[194]-Rechazo por el operador telef\u00f3nico";
                break;
            case 195:
                texto = "[195]-Obligatorio insertar Chip";
                break;
            case 198:
                texto = "[198]-Denegaci\u00f3n DCC para env\u00edo de contravalores";
                break;
            case 201:
                texto = "[201]-Tarjeta caducada. Orden de retirar la tarjeta";
                break;
            case 202:
                texto = "[202]-Tarjeta bloqueada por el banco emisor. Orden de retirar la tarjeta";
                break;
            case 204:
                texto = "[204]-Operaci\u00f3n no permitida para esa tarjeta o terminal";
                break;
            case 206:
                texto = "[206]-Intentos de PIN excedidos. Retener tarjeta";
                break;
            case 207:
                texto = "[207]-Tarjeta en condiciones especiales. Retener tarjeta";
                break;
            case 208:
                texto = "[208]-Tarjeta bloqueada por el banco emisor. Orden de retirar la tarjeta";
                break;
            case 209:
                texto = "[209]-Tarjeta bloqueada por el banco emisor. Orden de retirar la tarjeta";
                break;
            case 210:
                texto = "[210]-Retenci\u00f3n por controles sobre el VCA";
                break;
            case 280:
                texto = "[280]-CVV1/CVC1 \u00f3 CVV2/CVC2 err\u00f3neo. Retener tarjeta";
                break;
            case 290:
                texto = "[290]-Denegada por diversos motivos. Orden de retirar la tarjeta";
                break;
            case 912:
                texto = "[912]-Numero de tarjeta inexistente";
                break;
        }
        // Empty when no case matched, since the switch has no default.
        return texto;
    }

    /**
     * Returns the text for a totals code but stores only the absolute code. sMensaje is not
     * updated and nothing is logged, so getsMensaje() still returns whatever an earlier call left
     * there.
     */
    public String msjTotCons(int mensaje) {
        setnError(Math.abs(mensaje));
        String texto = "";
        // Only 0 to 3, 12 and 15 have texts. Codes 4 to 11, 13, 14 and values above 15 return an
        // empty string.
        switch (Math.abs(mensaje)) {
            case 0:
                texto = "Informe datos totales";
                break;
            case 1:
                texto = "Mal datos de configuracion.";
                break;
            case 2:
                texto = "Error interno del sistema. Reiniciar";
                break;
            case 3:
                texto = "Error par\u00e1metros de entrada";
                break;
            case 12:
                texto = "Error interno del sistema";
                break;
            case 15:
                texto = "Operacion no soportada";
                break;
        }
        // Returns the local text, not the field.
        return texto;


    }

    /**
     * Read by msjLatente, msjAccion1al6 and msjXML right after they store the code: it builds
     * their log lines and, in the latter two, decides whether to log at all.
     */
    public int getnError() {
        return nError;
    }

    /**
     * Called by the storing methods. A value set from outside is overwritten by the next
     * msjLatente, msjAccion1al6 or msjTotCons call, and by msjXML whenever it parses a code.
     */
    public void setnError(int nError) {
        this.nError = nError;
    }

    /**
     * After msjTotCons or msjAccion0 this still returns the text of the last msjLatente,
     * msjAccion1al6 or msjXML call.
     */
    public String getsMensaje() {
        return sMensaje;
    }

    /**
     * msjXML passes "" here before its switches, so unmatched codes clear the previous text.
     * msjLatente and msjAccion1al6 always set a text, because their switches have defaults.
     */
    public void setsMensaje(String sMensaje) {
        this.sMensaje = sMensaje;
    }
}
