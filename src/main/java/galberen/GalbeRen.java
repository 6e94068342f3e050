/*
 * Reads Oracle connection settings from config.txt, connects over the JDBC thin driver, and checks
 * that each file path stored against product and person rows exists on disk. Two queries run one
 * after the other on a single Statement, and each row gives a label (trimmed path, then the
 * product or person number) and the raw path. Paths that do not exist are written to produtos.txt
 * or pessoas.txt as copy-command lines. Both output files are created and given their heading
 * before connecting, so earlier contents are replaced even if the connection later fails.
 */
package galberen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;

public class GalbeRen {

	public static void main(String[] args) throws SQLException, ClassNotFoundException, IOException, MessagingException {

		File arquivos = null;
		String enderecoOra = "";

		// config.txt is resolved against the working directory; HOST and SID are spliced into the
		// URL below, USU_ORA and PASS_ORA are passed as credentials.
		InputStream input = new FileInputStream("config.txt");
		Properties prop = new Properties();
		prop.load(input);
		input.close();
		String sid = prop.getProperty("SID");
		String usuOra = prop.getProperty("USU_ORA");
		String passOra = prop.getProperty("PASS_ORA");
		enderecoOra = prop.getProperty("HOST");

		FileWriter myWriter = new FileWriter("produtos.txt");
		FileWriter myWriter2 = new FileWriter("pessoas.txt");
		myWriter.write("Produtos"+"\n");

		myWriter2.write("Pessoas"+"\n");

		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(GalbeRen.class.getName()).log(Level.SEVERE, null, ex);
		}

		Class.forName("oracle.jdbc.driver.OracleDriver");
		// Port is fixed at 1521 and SID is used as the service name in the descriptor.
		String url = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)"
				+ "(HOST=" + enderecoOra + ")(PORT=1521))(CONNECT_DATA=" + "(SERVICE_NAME=" + sid + ")))";
		Connection con = DriverManager.getConnection(url, usuOra, passOra);
		// create a Statement object
		Statement stmt = con.createStatement();
	
		System.out.println("Iniciando Validação de Produtos");

		// Column 1 is a label such as "path;Produto = 42", column 2 the path; rows whose product
		// number or link ID is not positive are left out.
		ResultSet rs = stmt.executeQuery("SELECT TRIM(ARQUIVO)||';Produto = '||T1.PRODUTO,ARQUIVO FROM CAPRODUTOS T1 INNER JOIN CAPRODUTOXARQUIVOS T2 ON T1.PRODUTO=T2.PRODUTO WHERE T2.ID>0 AND T1.PRODUTO > 0 ORDER BY 1 ASC");
		while (rs.next()) {
			// Trimming removes padding around the stored path before the existence test.
			File file = new File(rs.getString(2).trim());
			arquivos = file;
			arquivos.listFiles();
			if (!file.exists()) {
				// record the missing file and a copy command to restore it
				myWriter.write(rs.getString(1)+'\n');
				// Example: path C:\img\a.jpg for product 42 gives "copy C:\img\a.jpg;Produto = 42;
				// c:\temp\imagens\ /y ; copy a.jpg   C:\img\ /y".
				myWriter.write("copy "+rs.getString(1).trim()+"; c:\\temp\\imagens\\ /y ; copy "+file.getName()+"   "+file.getParentFile()+"\\"+" /y" + '\n');
			}
		}
		myWriter.close();

		System.out.println("Terminou Validação de Produtos");
		System.out.println("Iniciando Validação de Pessoas");

		// Running a new query on the same Statement closes the product result set.
		rs = stmt.executeQuery("SELECT TRIM(ARQUIVO)||';Pessoa = '||T1.PESSOA,ARQUIVO FROM CAPESSOAS T1 INNER JOIN CAPESSOAXARQUIVOS T2 ON T1.PESSOA=T2.PESSOA WHERE T2.ID>0 AND T1.PESSOA > 0 ORDER BY 1 ASC");

		while (rs.next()) {
			File file = new File(rs.getString(2).trim());
			arquivos = file;
			arquivos.listFiles();
			if (!file.exists()) {
				// Unlike the product loop, only the copy-command line is written here, not the
				// label line.
				myWriter2.write("copy "+rs.getString(1).trim()+"; c:\\temp\\imagens\\ /y ; copy "+file.getName()+"   "+file.getParentFile()+"\\"+" /y" + '\n');
			}
		}
		myWriter2.close();
		con.close();
		System.out.println("Terminou Validação de Pessoas");
	}

}
