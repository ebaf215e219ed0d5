package selvivik;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Settings and journal of the tests. The pinpad stand-in reads the card and the journal from the
 * environment that the pom gives to surefire.
 */
class Entorno {

    static final String PROPIEDADES = "src/test/resources/pruebas.properties";

    /** The test settings with one key changed, written under target/. */
    static String propiedades(String clave, String valor) throws IOException {
        Properties propis = new Properties();
        try (InputStream is = new FileInputStream(PROPIEDADES)) {
            propis.load(is);
        }
        propis.setProperty(clave, valor);
        String fichero = "target/pruebas-" + clave + "-" + valor + ".properties";
        try (OutputStream os = new FileOutputStream(fichero)) {
            propis.store(os, null);
        }
        return fichero;
    }

    /** Closes the library session, so the next operation starts it with its own settings. */
    static void nuevaSesion() {
        new GestionTPV(PROPIEDADES).pararComunicacion();
    }

    static Path diario() {
        return Paths.get(System.getenv("PINPAD_DIARIO"));
    }

    static List<String> lineasDiario() throws IOException {
        if (!Files.exists(diario())) return Collections.<String>emptyList();
        return Files.readAllLines(diario(), StandardCharsets.UTF_8);
    }
}
