/*
 * Checks GalbeRen end to end: a one-time setup builds a temp folder, seeds four tables and runs
 * GalbeRen.main once, then each test compares a text file it wrote with the expected output.
 */
package galberen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class GalbeRenTest {

	static String pasta;

	@BeforeClass
	public static void valida() throws Exception {
		pasta = Files.createTempDirectory("galberen").toString();
		// Only a.jpg and p.jpg exist on disk; neither appears in the expected output.
		new File(pasta, "a.jpg").createNewFile();
		new File(pasta, "p.jpg").createNewFile();
		Properties prop = new Properties();
		prop.load(new FileInputStream("config.txt"));
		// Connection settings come from config.txt in the working directory.
		Connection con = DriverManager.getConnection("jdbc:postgresql://" + prop.getProperty("HOST") + ":1521/" + prop.getProperty("SID"), prop.getProperty("USU_ORA"), prop.getProperty("PASS_ORA"));
		// Clearing all four tables first makes the rows inserted below the only data GalbeRen
		// reads.
		con.createStatement().execute("DELETE FROM CAPRODUTOS; DELETE FROM CAPRODUTOXARQUIVOS; DELETE FROM CAPESSOAS; DELETE FROM CAPESSOAXARQUIVOS");
		String p = pasta + "/";
		insere(con, "CAPRODUTOS VALUES (?), (?)", 7, 0);
		insere(con, "CAPRODUTOXARQUIVOS VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?)",
				1, 7, p + "c.jpg", 2, 7, p + "a.jpg", 3, 7, p + "b.jpg", 0, 7, p + "d.jpg", 4, 0, p + "e.jpg");
		insere(con, "CAPESSOAS VALUES (?)", 5);
		// The p.jpg path is padded with spaces on both sides.
		insere(con, "CAPESSOAXARQUIVOS VALUES (?, ?, ?), (?, ?, ?)", 1, 5, p + "q.jpg", 2, 5, " " + p + "p.jpg ");
		con.close();
		// Runs before any test; both tests only read the files this call leaves in the working
		// directory.
		GalbeRen.main(new String[0]);
	}

	static void insere(Connection con, String sql, Object... valores) throws Exception {
		PreparedStatement ps = con.prepareStatement("INSERT INTO " + sql);
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		ps.execute();
	}

	static String copia(String nome, String tag) {
		// Example: copia("c.jpg", ";Produto = 7") gives "copy <pasta>/c.jpg;Produto = 7;
		// c:\temp\imagens\ /y ; copy c.jpg   <pasta>\ /y" plus a newline.
		return "copy " + pasta + "/" + nome + tag + "; c:\\temp\\imagens\\ /y ; copy " + nome + "   " + pasta + "\\ /y\n";
	}

	static String le(String arquivo) throws Exception {
		return new String(Files.readAllBytes(Paths.get(arquivo)));
	}

	@Test
	public void produtos() throws Exception {
		// Of product 7's files, only b.jpg and c.jpg are expected, in that order.
		assertEquals("Produtos\n" + pasta + "/b.jpg;Produto = 7\n" + copia("b.jpg", ";Produto = 7")
				+ pasta + "/c.jpg;Produto = 7\n" + copia("c.jpg", ";Produto = 7"), le("produtos.txt"));
	}

	@Test
	public void pessoas() throws Exception {
		assertEquals("Pessoas\n" + copia("q.jpg", ";Pessoa = 5"), le("pessoas.txt"));
	}
}
