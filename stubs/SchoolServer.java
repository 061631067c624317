// Stand-in for the school's server, which can't be had here (not the real one): answers GET
// /app/comunicats.php, /app/agenda.php and /app/missatges.php with the items of stubs/data/<feed>.xml
// whose <tel> equals the query's tel. Run from the project's root: java stubs/SchoolServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SchoolServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        for (String feed : new String[] {"comunicats", "agenda", "missatges"}) {
            server.createContext("/app/" + feed + ".php", exchange -> {
                String query = exchange.getRequestURI().getQuery();
                String tel = query != null && query.startsWith("tel=") ? query.substring(4) : "";
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    Element items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new File("stubs/data/" + feed + ".xml")).getDocumentElement();
                    NodeList list = items.getElementsByTagName("item");
                    for (int i = list.getLength() - 1; i >= 0; i--) {
                        Element item = (Element) list.item(i);
                        if (!item.getElementsByTagName("tel").item(0).getTextContent().equals(tel))
                            items.removeChild(item);
                    }
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(items), new StreamResult(out));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, out.size());
                exchange.getResponseBody().write(out.toByteArray());
                exchange.close();
            });
        }
        server.start();
        System.out.println("School server stand-in on http://localhost:" + args[0] + "/app/");
    }
}
