/*
 * Drives the module through Runner.run with command-line style arguments, captures all it prints
 * and fails the test unless it exits with code 0. Every call carries one temporary database
 * folder, created once per JVM by the static initializer, and this instance's groupId, read from
 * System.nanoTime when JUnit builds the instance for a test method, so tests share a database but
 * write to different sites. importCsv feeds a portlet's configuration action three fixed tables
 * written by csv.
 */
package as.asac.ofertaeducativa.web.portlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;

import portal.Runner;

/**
 * Runs requests as the runner does, each test in a site of its own.
 */
public abstract class RunnerTestCase {

	protected String run(String... args) throws Exception {
		List<String> arguments = new ArrayList<>();

		arguments.add("--db=" + _DATABASE);
		arguments.add("--group=" + groupId);
		arguments.addAll(Arrays.asList(args));

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int exitCode = Runner.run(
			arguments.toArray(new String[0]), new PrintStream(out, true, "UTF-8"));

		String output = out.toString("UTF-8");

		// The captured output is the failure message, so a non-zero exit shows what the runner
		// printed.
		Assert.assertEquals(output, 0, exitCode);

		return output;
	}

	protected String csv(String... lines) throws Exception {
		// Lines are joined with \n and no trailing newline; the argument value is @ followed by
		// the temporary file's path.
		return "@" + Files.write(
			Files.createTempFile("import", ".csv"),
			String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	protected void importCsv(String portlet, String... parameters) throws Exception {
		List<String> arguments = new ArrayList<>(Arrays.asList(portlet, "configuration"));

		arguments.add("activities=" + csv("Actividad;CodActividad;TipoActividad", "Ajedrez;101;Deportes", "Teatro;102;Artes"));
		arguments.add("ActivitiesAndReceivers=" + csv("CursoAcademico;CodActividad;Actividad;Destinatario;CursoDestinatario;Ciclo", "2026;101;Ajedrez;1;3-4;Primaria", "2026;999;Nada;1;1;ESO"));
		arguments.add("schools=" + csv("TipoCentro;Centro;CodCentro", "CP;Norte;33001", "IES;Sur;33002"));
		arguments.addAll(Arrays.asList(parameters));

		run(arguments.toArray(new String[0]));
	}

	/**
	 * Final and per instance, so every run and import of one test uses the same site.
	 */
	protected final long groupId = System.nanoTime();

	private static final String _DATABASE;

	static {
		try {
			_DATABASE = Files.createTempDirectory("db").toString();
		}
		catch (Exception exception) {
			throw new ExceptionInInitializerError(exception);
		}
	}

}
