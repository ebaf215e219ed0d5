/*
 * Starts selvivik.Inicio in a separate JVM, in a folder of its own, with the test settings path,
 * option FC and a reply file that does not exist. Its combined output is captured in a file, and
 * the test checks that it never mentions selvivik.properties.
 */
package selvivik;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The start, run as its users run it, in a folder of its own. */
public class InicioTest {

    @Test
    public void leeSoloLasPropiedadesQueSeLeDan() throws Exception {
        File carpeta = new File("target/inicio-prueba");
        carpeta.mkdirs();
        File errores = new File(carpeta, "errores.txt");
        // The working directory is the new folder, so a default selvivik.properties could not be
        // picked up from the project folder by a relative path.
        Process inicio = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "selvivik.Inicio", new File(Entorno.PROPIEDADES).getAbsolutePath(), "-", "FC", "/no-existe.xml")
                .directory(carpeta).redirectErrorStream(true).redirectOutput(errores).start();
        inicio.waitFor();
        String salida = new String(Files.readAllBytes(errores.toPath()), StandardCharsets.UTF_8);
        assertFalse(salida, salida.contains("selvivik.properties"));
    }
}
